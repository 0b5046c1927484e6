/*
 * Drives the activity create and edit form. It binds the date, time, type, company, contact,
 * folder, comment, camera and document views from widget_crud_activity, and shows or hides some of
 * them according to permission checks. The form is filled either from an existing Activities model
 * or from the JSON text in danaJson. On save it builds an Activities model from the fields,
 * joining the date picker and time picker values. mActivityDateView and mActivityTimeView are
 * written by the fill methods and read back in getModel, and coordinates come from the edited
 * activity or else from the last known device location.
 */
package com.veldatia.forcemanager.ui.crud.views_widget

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.managers.LocationManager
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.DTO.Activity
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.crud.components_widget.CrudActivityTypeValueList
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCameraView
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDateView
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTimeView
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IDependenciesDynamicsViews
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.utils.DateUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toAnotherDateFormat
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

open class ActivityDefaultCrudEntityWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseActivityCrudEntityWidget(context, attrs, defStyleAttr) {
    /**
     * Must be assigned in findViewsCustom before setDataModel, setDataWithEmptyObject or getModel
     * run, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var mActivityDateView: CrudDateView
    /**
     * Nullable and used only through safe calls, so a layout without a time view skips every time
     * step and getModel stores the date text alone.
     */
    private var mActivityTimeView: CrudTimeView? = null

    override fun findViewsCustom() {
        tipoGestion = findViewById(R.id.tipoGestion) as CrudActivityTypeValueList
        mActivityDateView = findViewById(R.id.fecha) as CrudDateView
        mActivityTimeView = findViewById(R.id.time)
        entityCompany = findViewById(R.id.entityCompany) as CrudEntityView
        entityContacto = findViewById(R.id.entityContacto)
        entityFolder = findViewById(R.id.entityFolder) as CrudEntityView
        comentarios = findViewById(R.id.comentarios) as CrudTextView
        buttonAgenda = findViewById(R.id.button2)
        crudCameraView = findViewById(R.id.camera) as CrudCameraView
        crudCameraView.setFromActivityTab(true)
        crudDocumentSelectionView = findViewById(R.id.document)
    }

    override fun getLayout(): Int = R.layout.widget_crud_activity

    override fun configView() {
        super.configView()
        // The listener is attached even when the permission check hides the button.
        buttonAgenda?.run {
            if (PermissionsManager.createEntity(context, 16)) {
                toVisible()
            } else {
                toGone()
            }
            setListener(this@ActivityDefaultCrudEntityWidget)
        }
        entityContacto?.run {
            if (PermissionsManager.allowedRoot(context, 2)) {
                toVisible()
            } else {
                toGone()
            }
        }
        entityFolder?.run {
            if (PermissionsManager.allowedRoot(context, 3)) {
                toVisible()
            } else {
                toGone()
            }
            // Called whether or not the folder view is shown.
            setActivitiesSpecialFoldersCase(true)
        }
    }

    override fun setDataModel(activity: Activities) {
        super.setDataModel(activity)
        // The same millisecond string goes to both the date view and the time view.
        val fechaGestionLong = activity.gestiones_FechaGestionLong.toString()
        mActivityDateView.setData(StringMediator(fechaGestionLong))
        mActivityTimeView?.run {
            setData(StringMediator(fechaGestionLong))
            // For an existing model the time picker's upper bound is the current moment.
            setMaxHourTime(System.currentTimeMillis())
        }
    }

    override fun showCopilotGradientFields(model: JSONObject) {
        super.showCopilotGradientFields(model)
        // optJSONObject returns null when "date" is missing or is not a JSON object, and then no
        // divider is drawn.
        model.optJSONObject("date")?.let {
            mActivityDateView.showCopilotDivider()
            mActivityTimeView?.showCopilotDivider()
        }
    }

    override fun setDataWithEmptyObject() {
        // Stays at the current time unless the payload has a "date" that parses.
        var millisToDatePicker = System.currentTimeMillis()
        if (danaJson != null) {
            try {
                val `object` = JSONObject(danaJson)
                val camposSse: HashMap<Int, String> = HashMap()
                val activityModel = Activity.getActivities(`object`, camposSse, true)
                // For each key in the payload, the matching view's field id goes into
                // fieldsLoadedDana; views with a null fieldEntry are skipped.
                if (`object`.has("typeId")) {
                    tipoGestion.fieldEntry?.let {
                        fieldsLoadedDana.add(it.fieldId)
                    }
                }
                if (`object`.has("accountId")) {
                    entityCompany.fieldEntry?.let {
                        fieldsLoadedDana.add(it.fieldId)
                    }
                }
                if (`object`.has("opportunityId")) {
                    entityFolder.fieldEntry?.let {
                        fieldsLoadedDana.add(it.fieldId)
                    }
                }
                if (`object`.has("contactId")) {
                    entityContacto.fieldEntry?.let {
                        fieldsLoadedDana.add(it.fieldId)
                    }
                }
                refreshSetData(activityModel)
                showCopilotGradientFields(`object`)
                if (`object`.has("date")) {
                    val dateFromWS = `object`.getString("date")
                    // dateStringToMillis is given three patterns; if it returns null, the current
                    // time is used instead.
                    val millis = DateUtils.dateStringToMillis(dateFromWS, true,
                        UtilsFunctions.dd_MM_yy_HH_mm_ss, UtilsFunctions.dd_MM_yyyy_HH_mm, UtilsFunctions.yyyy_MM_ddTHH_mm_ss
                    )
                    millisToDatePicker = millis ?: System.currentTimeMillis()
                }
                if (statView != null) {
                    statView.statsDana = ListMediator(activityModel.stats)
                    statView.setDataDana(statView.statsDana)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Also runs when danaJson is null, so an empty form opens at the current date and time.
        mActivityDateView.setData(StringMediator(millisToDatePicker.toString()))
        mActivityTimeView?.run {
            setData(StringMediator(millisToDatePicker.toString()))
            // Here the time picker's upper bound is the prefilled moment, not the current time.
            setMaxHourTime(millisToDatePicker)
        }

    }

    override fun isStoreInMainThread(): Boolean = true

    override fun fillCustomDynamicFieldsMap() {
        customDynamicsMap.let {
            // Registers entityContacto as a dependent view of entityCompany.
            it[entityCompany] = arrayListOf<IDependenciesDynamicsViews>(entityContacto)
        }
    }

    @Throws(ValueCrudException::class)
    override fun getModel(checkConditions: Boolean): Activities? {
        // The base model may be null, and every later step guards for that.
        var modelCasted = super.getModel(checkConditions)
        val time = mActivityTimeView?.getData(checkConditions)?.text
        modelCasted?.let {
            // When editing, the original activity's type is kept; otherwise GESTION is used.
            it.tipoGestionSFM = activitiesUpdate?.tipoGestionSFM ?: Activities.ACTIVITY_TYPE.GESTION
        }
        modelCasted?.let {
            it.gestiones_HoraGestion = time
        }

        // Example: date text "d1Tt1" and time text "d2Tt2" combine into "d1Tt2". Both texts must
        // contain a "T".
        if (!time.isNullOrEmpty()) {
            var dateFromPicker = mActivityDateView.getData(checkConditions).text
            if (dateFromPicker != null && time != null) {
                // Date part from the date picker, time part from the time picker
                val dateTimes = dateFromPicker.split("T".toRegex()).toTypedArray()
                val times = time.split("T".toRegex()).toTypedArray()
                dateFromPicker = dateTimes[0] + "T" + times[1]
            }
            val newDate: String?
            newDate = if(dateFromPicker != null) {
                // Input and output use the same pattern; the result is stored both as the activity
                // date and as orderDateColumn.
                dateFromPicker.toAnotherDateFormat(
                    UtilsFunctions.yyyy_MM_ddTHH_mm_ss,
                    UtilsFunctions.yyyy_MM_ddTHH_mm_ss,
                    false,
                    true
                )
            } else null
            modelCasted?.let {
                it.gestiones_FechaGestion = newDate
                it.orderDateColumn = newDate
            }

        } else {
            // With no time value, the raw date text is stored and orderDateColumn is not set.
            modelCasted?.gestiones_FechaGestion = mActivityDateView.getData(checkConditions).text
        }

        // When editing, the creator and owner fields are carried over. Returning early keeps the
        // device location from replacing the activity's stored position.
        if (activitiesUpdate != null) {
            modelCasted?.let {
                // Coordinates are copied only when both lat and lon are nonzero, so zero stored
                // values are not carried over.
                if ((activitiesUpdate!!.lon > 0 || activitiesUpdate!!.lon < 0) &&
                    (activitiesUpdate!!.lat > 0 || activitiesUpdate!!.lat < 0)) {
                    it.gestiones_Lat = activitiesUpdate!!.gestiones_Lat
                    it.gestiones_Lon = activitiesUpdate!!.gestiones_Lon
                    it.setGestiones_GeoAccuracy(activitiesUpdate!!.accuracy)
                }
                it.userCreado = activitiesUpdate!!.userCreado
                it.usrCreadorName = activitiesUpdate!!.usrCreadorName
                it.activityOwner = activitiesUpdate!!.activityOwner
            }
            // A null model falls through to the location step, which then changes nothing and
            // returns null.
            if (modelCasted != null) {
                return modelCasted
            }
        }
        // For a new activity, a null last-known location leaves coordinates unset; accuracy is
        // truncated from Float to Int.
        val log = LocationManager.getLastKnownLocation(context)
        if (log != null) {
            modelCasted?.let {
                it.gestiones_Lat = log.latitude
                it.gestiones_Lon = log.longitude
                it.setGestiones_GeoAccuracy(log.accuracy.toInt())
            }
        }
        return modelCasted
    }

    override fun onSaveSuccess(entityObject: IModel) {
        super.onSaveSuccess(entityObject)
        // Runs after the base class has handled the successful save.
        refreshCompany(entityObject)
    }
}
