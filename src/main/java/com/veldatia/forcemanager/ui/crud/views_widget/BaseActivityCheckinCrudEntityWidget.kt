/*
 * Abstract form widget for check-in and checkout activities tied to a related entity, with
 * subclasses supplying that entity's id, table, type and dependent views through the abstract
 * hooks. When opened from Dana, setDataWithEmptyObject preloads fields from the danaJson text and
 * records which field ids it filled. getModel completes the activity with subclass data, the
 * calendar id and a checkout time, using the Dana checkout time when one was parsed. After a save,
 * onSaveSuccess either stores a CheckinInfo for a new check-in or removes it on checkout, then
 * notifies the cache URIs, refreshes the company and stores the check-in time.
 */
package com.veldatia.forcemanager.ui.crud.views_widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.managers.tracking.IntercomManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.CheckinInfo
import com.veldatia.forcemanager.model.DTO.Activity
import com.veldatia.forcemanager.model.ValueList
import com.veldatia.forcemanager.model.cache.CacheOpenHelper
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IDependenciesDynamicsViews
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.toMillis

import org.json.JSONException
import org.json.JSONObject

abstract class BaseActivityCheckinCrudEntityWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseActivityCrudEntityWidget(context, attrs, defStyleAttr) {

    /**
     * Checkout time in milliseconds parsed from the Dana "dateCheckout" value; 0 means none was
     * given, and getModel then falls back to the current time.
     */
    var finalDanaCheckout: Long = 0

    /**
     * Does not call super, so every view the base form needs is bound here; the camera view is
     * switched to its activity-tab mode.
     */
    override fun findViewsCustom() {
        tipoGestion = findViewById(R.id.tipoGestion)
        entityCompany = findViewById(R.id.entityCompany)

        entityContacto = findViewById(R.id.entityContacto)
        entityFolder = findViewById(R.id.entityFolder)
        comentarios = findViewById(R.id.comentarios)
        buttonAgenda = findViewById(R.id.button2)
        crudCameraView = findViewById(R.id.camera)
        crudCameraView.setFromActivityTab(true)
        crudDocumentSelectionView = findViewById(R.id.document)
    }

    /**
     * Uses only the subclass list for the company field and does not call super.
     */
    override fun fillCustomDynamicFieldsMap() {
        customDynamicsMap[entityCompany] = getCompanyDynamicDependencies()
    }

    override fun setDataWithEmptyObject() {
        super.setDataWithEmptyObject()

        // Runs only when Dana text is present; a JSONException anywhere is caught and printed, and
        // whatever was applied before it stays applied.
        if (danaJson != null) {
            try {
                val json = JSONObject(danaJson)
                val activity: Activities = Activity.getActivities(json, HashMap(), true)
                setDataInfo(activity)
                showCopilotGradientFields(json)

                if (json.has("distanceCheckin")) {
                    activity.distanceCheckin = json.getString("distanceCheckin")
                }

                // For each key present in the JSON, the id of the matching field is added to
                // fieldsLoadedDana, but only when that view has a fieldEntry.
                if (json.has("typeId")) {
                    val tipoGestion = tipoGestion.fieldEntry
                    if (tipoGestion != null) fieldsLoadedDana.add(tipoGestion.fieldId)
                }

                if (json.has("accountId")) {
                    val entityCompany = entityCompany.fieldEntry
                    if (entityCompany != null) fieldsLoadedDana.add(entityCompany.fieldId)
                }

                if (json.has("opportunityId")) {
                    val entityFolder = entityFolder.fieldEntry
                    if (entityFolder != null) fieldsLoadedDana.add(entityFolder.fieldId)
                }

                if (json.has("contactId")) {
                    val entityContacto = entityContacto.fieldEntry
                    if (entityContacto != null) fieldsLoadedDana.add(entityContacto.fieldId)
                }

                if (json.has("dateCheckout")) {
                    val checkoutDate = json.getString("dateCheckout")
                    // The text is read as "dd/MM/yyyy HH:mm" in UTC and stored for getModel to use
                    // as the checkout time.
                    finalDanaCheckout = checkoutDate.toMillis("dd/MM/yyyy HH:mm", inputUTC = true)
                }

                // Each array entry needs an int "id" and a "description"; each one becomes a
                // selected ValueList, and the campaigns view is preloaded and shown.
                if (json.has("campaignListIds")) {
                    val selected = mutableListOf<ValueList>()

                    val selectedIds = json.getJSONArray("campaignListIds")
                    for (i in 0 until selectedIds.length()) {
                        val vl = selectedIds.getJSONObject(i)
                        val valueList = ValueList(vl.getInt("id"), vl.getString("description"), true)
                        selected.add(valueList)
                    }

                    crudCampaignsMultipleValueList.setPreloadData(selected)
                    crudCampaignsMultipleValueList.visibility = View.VISIBLE
                }

                tipoGestion.setData(IdValueMediator())

                // The stats of the parsed activity are kept on the stats view and then shown from
                // there.
                statView.statsDana = ListMediator(activity.stats)
                statView.setDataDana(statView.statsDana)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Default values get the special handling only when the form was opened from Dana.
     */
    override fun hasToSetDefaultValuesSpecialCondition(): Boolean {
        return isFromDana
    }

    override fun configView() {
        super.configView()

        buttonAgenda.setListener(this)
        // The contact, folder and agenda button are shown only when their PermissionsManager
        // checks pass, otherwise they are hidden.
        entityContacto.visibility = if (PermissionsManager.allowedRoot(context, 2)) View.VISIBLE else View.GONE
        entityFolder?.setActivitiesSpecialFoldersCase(true)
        entityFolder.visibility = if (PermissionsManager.allowedRoot(context, 3)) View.VISIBLE else View.GONE
        buttonAgenda.visibility = if (PermissionsManager.createEntity(context, 16)) View.VISIBLE else View.GONE
    }

    /**
     * The subclass id decides handleCompanyCase: it gets true only for a non-null id of 0 or less.
     * When editing without checkout, the calendar and checkout fields come from activitiesUpdate;
     * on checkout with no checkout date or a negative checkOutTime, the time becomes
     * finalDanaCheckout or now, e.g. an empty date with finalDanaCheckout 0 gives
     * System.currentTimeMillis().
     */
    @Throws(ValueCrudException::class)
    override fun getModel(checkConditions: Boolean) : Activities? {
        val model = super.getModel(checkConditions)

        val id = getModelId(model)

        handleCompanyCase(id != null && id <= 0L)

        setActivityData(model)

        if (activitiesUpdate != null && !isCheckout) {
            model?.let {
                it.idCalendar = this.activitiesUpdate.idCalendar
                it.fechaCheckOut = this.activitiesUpdate.fechaCheckOut
                it.checkOutTime = this.activitiesUpdate.checkOutTime
            }
        } else if (model != null && isCheckout && (model.fechaCheckOut == null || model.fechaCheckOut.isEmpty() || model.checkOutTime < 0)) {
            model.checkOutTime = if (finalDanaCheckout != 0L ) finalDanaCheckout else System.currentTimeMillis()
        }

        // Runs after both branches, so a non-null model is always returned with the widget's own
        // idCalendar.
        model?.let { it.idCalendar = this.idCalendar }

        return model
    }

    /**
     * Acts only when the saved model is an Activities; other models get just the superclass
     * handling.
     */
    override fun onSaveSuccess(act: IModel) {
        super.onSaveSuccess(act)

        if (act is Activities) {
            if (!isCheckout) {

                // On check-in, the Intercom event is logged only when the blnAllowCheckout
                // permission is off; a CheckinInfo linking the entity and the activity is saved
                // only for a new activity, not an edit.
                if(!Settings.getPermissionValue(context, "blnAllowCheckout")) {
                    IntercomManager.logEvent(context, IntercomManager.INTERCOM_EVENT_NAME.CHECKIN_DONE.eventName, true)
                }

                if (activitiesUpdate == null) {
                    val checkinInfo = CheckinInfo()

                    checkinInfo.idEntityCheckin = getModelId(act)
                    checkinInfo.idActivityCheckin = act.id
                    checkinInfo.setEntityType(getRelatedEntityType())
                    checkinInfo.setEntityName(getEntityName(act))
                    checkinInfo.save(context)
                }

            } else {

                // On checkout, the event is always logged, the stored check-in for this entity is
                // removed, and the entity's cache URI is notified; getModelId must return non-null
                // here because of the !!.
                IntercomManager.logEvent(context, IntercomManager.INTERCOM_EVENT_NAME.CHECKIN_DONE.eventName, true)

                Settings.removeCheckinInfo(context, act.checkinEntityId, getRelatedEntityType())

                fragmentActivity.contentResolver.notifyChange(
                        CacheOpenHelper.getContentUri(getTableName(), getModelId(act)!!), null
                        )
            }

            // Both paths then notify the activities table URI, refresh the company, store the
            // current time as the last check-in and show the saved toast.
            fragmentActivity.contentResolver.notifyChange(
                    CacheOpenHelper.getContentUri(com.veldatia.forcemanager.model.cache.tables.Activities.getInstance().name), null
            )
            refreshCompany(act)

            Settings.setLastUserCheckinInMillis(fragmentActivity, System.currentTimeMillis())

            ToastUtils.makeTextAndShowShort(context, R.string.key_dialog_data_saved)
        }
    }

    /**
     * Hooks each subclass implements to bind the form to its related entity: its id, cache table
     * name, entity type code, display name, the views depending on the company field, and extra
     * data written into the model.
     */
    protected abstract fun getModelId(activity: Activities?) : Long?
    protected abstract fun getTableName() : String
    protected abstract fun getRelatedEntityType(): Int
    protected abstract fun getCompanyDynamicDependencies(): ArrayList<IDependenciesDynamicsViews>
    protected abstract fun setActivityData(activity: Activities?)
    protected abstract fun getEntityName(activity: Activities?) : String
    /**
     * Saving for this form is stored on the main thread.
     */
    override fun isStoreInMainThread(): Boolean = true

    override fun getLayout(): Int = R.layout.widget_crud_activity_base_checkin_company_and_folder
}
