package com.veldatia.forcemanager2.ui.views.activities.filters

import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager2.ui.views.fragments.filters.BaseFilterFragment
import com.veldatia.forcemanager2.ui.views.fragments.filters.FilterActivityFragment
import com.veldatia.forcemanager2.ui.views.fragments.filters.FilterAgendaFragment
import com.veldatia.forcemanager2.ui.views.fragments.filters.FilterAgendaTaskFragment
import com.veldatia.forcemanager2.ui.views.fragments.filters.FilterCampaignFragment
import com.veldatia.forcemanager2.ui.views.fragments.filters.FilterCompanyFragment
import com.veldatia.forcemanager2.ui.views.fragments.filters.FilterContactFragment
import com.veldatia.forcemanager2.ui.views.fragments.filters.FilterConversationFragment
import com.veldatia.forcemanager2.ui.views.fragments.filters.FilterFolderFragment
import com.veldatia.forcemanager2.ui.views.fragments.filters.FilterFolderPipelineFragment
import com.veldatia.forcemanager2.ui.views.model.filters.BaseFilterModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterAgendaDetailModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterAgendaModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterAgendaTaskDetailModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterAgendaTaskModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCompanyDetailModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCompanyModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterContactDetailModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterContactModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterFolderDetailModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterFolderModel

/**
 * Filter screen of the entities without a screen of their own (companies, contacts,
 * opportunities, activities, calendar, tasks, campaigns, conversations). The entity comes in the
 * ARG_ENTITY_TYPE extra.
 */
class FiltersActivity : BaseTabFilterActivity<BaseFilterFragment<*>>() {

    override fun getEntityId(): Int = intent.getIntExtra(ARG_ENTITY_TYPE, -1)

    override fun getDefaultFilterFragment(): BaseFilterFragment<*> = when (entityId) {
        1 -> FilterCompanyFragment.newInstance(entityId, isDetail, mDetailEntityType)
        2 -> FilterContactFragment.newInstance(entityId, isDetail, mDetailEntityType)
        3 -> FilterFolderFragment.newInstance(entityId, isDetail, false, mDetailEntityType)
        24 -> FilterFolderPipelineFragment.newInstance(entityId, isDetail, mDetailEntityType)
        16 -> FilterAgendaFragment.newInstance(entityId, isDetail, mDetailEntityType)
        160 -> FilterAgendaTaskFragment.newInstance(entityId, isDetail, mDetailEntityType)
        43 -> FilterCampaignFragment.newInstance(entityId, isDetail, mDetailEntityType)
        45 -> FilterConversationFragment.newInstance(entityId)
        else -> FilterActivityFragment.newInstance(entityId, isDetail, mDetailEntityType)
    }

    override fun getActionBarTitle(): String = StringsManager.getString(this, R.string.key_title_filters)

    /**
     * In a detail screen the filter is stored, as a detail filter, under the detail entity id.
     */
    override fun getWidgetData() {
        val data = filterFragment?.filterWidgetsData ?: return
        if (isDetail) {
            App.setBaseFilterModel(detailEntityId, toDetailModel(data))
        } else {
            App.setBaseFilterModel(entityId, data)
        }
    }

    private fun toDetailModel(model: BaseFilterModel): BaseFilterModel = when (model) {
        is FilterCompanyModel -> FilterCompanyDetailModel().copyFilter(model)
        is FilterContactModel -> FilterContactDetailModel().copyFilter(model)
        is FilterFolderModel -> FilterFolderDetailModel().copyFilter(model)
        is FilterAgendaTaskModel -> FilterAgendaTaskDetailModel().copyFilter(model)
        is FilterAgendaModel -> FilterAgendaDetailModel().copyFilter(model)
        else -> model
    }

    companion object {
        const val ARG_ENTITY_TYPE = "entityType"
    }
}
