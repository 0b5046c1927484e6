/*
 * Adapts the base check-in entity widget to check-ins made against a company. The company field
 * becomes read-only and the folder field optional. The model id and name come from the activity's
 * company fields, and the accounts table name is reported to the base class. When the base class
 * hands over the retrieved company, the company gets a last-check-in timestamp before the base
 * handling runs. Observers of that account and of the activities table are then notified. The
 * class is open, so it can be specialized further.
 */
package com.veldatia.forcemanager.ui.crud.views_widget

import android.content.ContentResolver
import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.Activities.ACTIVITY_GESTION_TYPE
import com.veldatia.forcemanager.model.Activities.ACTIVITY_TYPE
import com.veldatia.forcemanager.model.Company
import com.veldatia.forcemanager.model.cache.CacheOpenHelper
import com.veldatia.forcemanager.model.cache.tables.Accounts
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IDependenciesDynamicsViews
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toStringFormat

import org.joda.time.DateTime

/**
 * Widget to perform a check-in on a company.
 */
open class ActivityCheckInCompanyCrudEntityWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseActivityCheckinCrudEntityWidget(context, attrs, defStyleAttr) {

    override fun configView() {
        super.configView()
        entityCompany.setReadOnlyXml(true)
        entityFolder.setRequired(false)
        crudCameraView.setFromActivityTab(true)

    }

    override fun getModelId(activities: Activities?): Long {
        // Returns -1 when the activity or its company id is null, so callers get a number instead
        // of null.
        return activities?.idEmpresa ?: -1
    }

    override fun getEntityName(activities: Activities?): String {
        // Returns an empty name when the activity or its company name is absent.
        return activities?.empresa ?: ""
    }

    /**
     * Gets the accounts table name.
     *
     * @return Table name.
     */
    override fun getTableName(): String {
        return Accounts.getInstance().name
    }

    /**
     * Lists the contact and folder widgets as dynamic dependencies of the company; the folder
     * variant of this widget lists only the contact.
     */
    override fun getCompanyDynamicDependencies(): ArrayList<IDependenciesDynamicsViews> {
        val dynamicDependencies = ArrayList<IDependenciesDynamicsViews>()
        dynamicDependencies.add(entityContacto)
        dynamicDependencies.add(entityFolder)
        return dynamicDependencies
    }

    override fun setActivityData(activities: Activities?) {
        activities?.let {
            // Keeps the management type already set on activitiesUpdate; only when
            // activitiesUpdate or its type is null does CHECK_IN apply.
            activities.tipoGestionSFM = activitiesUpdate?.tipoGestionSFM ?: ACTIVITY_TYPE.CHECK_IN
            activities.setGestiones_IsCheckin(true)
            // Marks the activity as a company check-in; the folder widget passes true as the
            // second argument, this one passes false.
            activities.setCheckinType(ACTIVITY_GESTION_TYPE.IS_COMPANY_CHECKIN, false)
        }
    }

    override fun onCompanyRetrieved(company: Company, activities: IModel) {
        // Stamps the company with the current time in the dd_MM_yyyy_HH_mm_ss format before
        // calling super, so the base handling sees the new value.
        company.lastCheckinUserDate = DateTime.now().toStringFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss)
        super.onCompanyRetrieved(company, activities)

        // activities must be an Activities instance, or the cast below throws. Observers
        // registered for this company's account URI are notified first, then those for the whole
        // activities table.
        val resolver: ContentResolver = fragmentActivity.contentResolver
        resolver.notifyChange(
            CacheOpenHelper.getContentUri(
                Accounts.getInstance().name,
                (activities as Activities).idEmpresa
            ), null
        )
        resolver.notifyChange(
            CacheOpenHelper.getContentUri(
                com.veldatia.forcemanager.model.cache.tables.Activities.getInstance().name
            ), null
        )
    }

    /**
     * Related entity type is 1 here; the folder widget returns 3.
     */
    override fun getRelatedEntityType(): Int = 1
}
