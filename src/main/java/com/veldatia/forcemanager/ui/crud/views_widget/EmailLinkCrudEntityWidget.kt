/*
 * Form widget for an email activity that shows its linked companies, contacts and folder from a
 * stored activity. setDataModel fills the multiple-company and multiple-contact views from the
 * activity's email lists and locks them read-only, keeping the activity's user id. getModel
 * returns the superclass model with that user id and the EMAIL type, and sends a tracking event
 * each time it is called.
 */
package com.veldatia.forcemanager.ui.crud.views_widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView
import com.veldatia.forcemanager.ui.crud.components_widget.CrudMultipleEntityView
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator

class EmailLinkCrudEntityWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseActivityCrudEntityWidget(context,attrs) {

    /**
     * Both are null until findViewsCustom runs, and are only used through safe calls.
     */
    private var mMultipleCompanies: CrudMultipleEntityView? = null
    private var mMultipleContacts: CrudMultipleEntityView? = null
    /**
     * User id from the activity given to setDataModel; stays -1 when no activity was set.
     */
    private var mOriginalUserIdValue: Long = -1

    /**
     * Does not call super; each cast throws ClassCastException if the view found under that id has
     * another type.
     */
    override fun findViewsCustom() {
        mMultipleContacts = findViewById<View>(R.id.entityContact) as CrudMultipleEntityView
        mMultipleCompanies = findViewById<View>(R.id.entityCompany) as CrudMultipleEntityView
        entityFolder = findViewById<View>(R.id.entityFolder) as CrudEntityView
    }

    /**
     * A null activity leaves the form and mOriginalUserIdValue unchanged.
     */
    override fun setDataModel(activity: Activities?) {
        if (activity != null) {
            this.activitiesUpdate = activity
            mOriginalUserIdValue = activity.idUsuario.toLong()

            mMultipleCompanies?.let{
                it.setData(ListMediator<IdValueMediator>(activity.idValueEmailAccounts))
                it.setReadOnlyLock(true)
            }

            entityFolder.setData(activity.idExpediente.toString(), activity.expediente)

            mMultipleContacts?.let{
                it.setData(ListMediator<IdValueMediator>(activity.idValueEmailContacts))
                it.setReadOnlyLock(true)
            }
        }
    }

    /**
     * A non-null model gets the stored user id and the EMAIL type; the Mixpanel event is sent even
     * when the model is null, built from the entity type and the subtype id.
     */
    override fun getModel(checkConditions: Boolean): Activities? {
        val toReturn = super.getModel(checkConditions)
        toReturn?.apply {
            idUsuario = mOriginalUserIdValue
            tipoGestionSFM = activitySubtype
        }

        TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.getLinkCallOrEmailEvent(TrackerMixPanelManager.getAnalyticsIdFromEntityType(entityType), activitySubtype.id), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
        return toReturn
    }

    override fun getLayout(): Int = R.layout.widget_crud_activity_email

    /**
     * Always EMAIL for this form, and also used for the tracking event id.
     */
    val activitySubtype: Activities.ACTIVITY_TYPE
        get() = Activities.ACTIVITY_TYPE.EMAIL

    /**
     * Saving for this form is not stored on the main thread.
     */
    override fun isStoreInMainThread():Boolean = false
}
