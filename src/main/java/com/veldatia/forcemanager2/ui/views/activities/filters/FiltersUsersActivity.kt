/*
 * Stores the users filter from the single current filterFragment in App under entityId. It builds
 * that fragment from entityId, isDetail and mDetailEntityType, and does not go through the tab
 * list.
 */
package com.veldatia.forcemanager2.ui.views.activities.filters

import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager2.ui.views.fragments.filters.FilterUsersFragment
import com.veldatia.forcemanager2.ui.views.model.filters.FilterUsersModel

class FiltersUsersActivity: BaseTabFilterActivity<FilterUsersFragment>() {

    override
    fun getEntityId(): Int = 12

    override
    fun getWidgetData() {
        // Returns without storing when filterFragment is null or yields null data; a result of
        // another type throws ClassCastException.
        val model = this.filterFragment?.getFilterWidgetsData() as FilterUsersModel? ?: return
        App.setBaseFilterModel(
            entityId,
            model
        )
    }

    override
    fun getDefaultFilterFragment(): FilterUsersFragment = FilterUsersFragment.newInstance(
        this.entityId,
        isDetail,
        mDetailEntityType
    )

    override
    fun getActionBarTitle(): String = StringsManager.getString(this, R.string.key_title_filters)
}
