/*
 * Adapts the base check-in entity widget to check-ins made against a folder. The model id and name
 * come from the activity's folder fields, and the opportunities table name is reported to the base
 * class. The folder field is read-only and the company field optional. Any activity passed in is
 * marked as a folder check-in.
 */
package com.veldatia.forcemanager.ui.crud.views_widget

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.Activities.ACTIVITY_GESTION_TYPE
import com.veldatia.forcemanager.model.Activities.ACTIVITY_TYPE
import com.veldatia.forcemanager.model.cache.tables.Opportunities
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IDependenciesDynamicsViews

/**
 * Widget to perform a check-in on a folder.
 */
class ActivityCheckInFolderCrudEntityWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseActivityCheckinCrudEntityWidget(context, attrs, defStyleAttr) {

    override fun getModelId(activities: Activities?): Long {
        // Falls back to -1 when the activity or its folder id is null.
        return activities?.idExpediente ?: -1
    }

    override fun getEntityName(activities: Activities?): String {
        return activities?.expediente ?: ""
    }

    /**
     * Gets the opportunities table name.
     *
     * @return Table name.
     */
    override fun getTableName(): String {
        return Opportunities.getInstance().name
    }

    override fun getCompanyDynamicDependencies(): ArrayList<IDependenciesDynamicsViews> {
        // Only the contact widget is listed as a dynamic dependency, unlike the company variant,
        // which also lists the folder.
        val dynamicDependencies = ArrayList<IDependenciesDynamicsViews>()
        dynamicDependencies.add(entityContacto)
        return dynamicDependencies
    }

    override fun configView() {
        super.configView()
        // The reverse of the company widget: here the folder is fixed and the company is not
        // required.
        entityFolder.setReadOnlyXml(true)
        entityCompany.setRequired(false)
    }

    override fun setActivityData(act: Activities?) {
        act?.let {
            with(act) {
                // Always overwrites the management type with CHECK_IN_FOLDER, while the company
                // widget keeps the type from activitiesUpdate.
                tipoGestionSFM = ACTIVITY_TYPE.CHECK_IN_FOLDER
                setGestiones_IsCheckin(true)
                setCheckinType(ACTIVITY_GESTION_TYPE.IS_FOLDER_CHECKIN, true)
            }
        }
    }

    /**
     * Related entity type is 3 here; the company widget returns 1.
     */
    override fun getRelatedEntityType(): Int = 3
}
