/*
 * Manages check-in and check-out activities and maps activity types to server ids, icons and
 * labels. checkOut reads the stored check-in info and loads the check-in activity through
 * EntitiesManager. When the local copy is empty, it refetches the activity from the server.
 * updateCheckout then stamps the checkout, caches the activity, clears the stored check-in info
 * and starts a pending-CRUD sync. prepareCheckInWithoutView builds a new check-in activity in
 * memory without storing it. The remaining methods read fixed mappings or the
 * tblTiposGestionGeneral value list.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import android.location.Location

import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.managers.tracking.TraceLogger
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.Activities.ACTIVITY_GESTION_TYPE
import com.veldatia.forcemanager.model.Activities.ACTIVITY_TYPE
import com.veldatia.forcemanager.model.CheckinInfo
import com.veldatia.forcemanager.model.Expediente
import com.veldatia.forcemanager.model.ValuesListManager
import com.veldatia.forcemanager.model.ValuesListManager.TypeGestion
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.shareProjectClasses.Callback
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toStringFormat

import org.joda.time.DateTime

object ActivitiesManager {

    /**
     * When no check-in info is stored for this entity type and id, nothing happens and completion
     * is never called. Otherwise, completion receives false with an exception in three cases: the
     * load fails, the model is null, or an empty check-in cannot be refetched.
     */
    @JvmStatic
    fun checkOut(
        context: Context?,
        entityId: Long,
        entityType: Int,
        completion: Callback.SuccessException
    ) {
        val checkinInfo: CheckinInfo? = Settings.getCheckinInfo(context, entityType, entityId)
        TraceLogger.getInstance().append(
            "ActivitiesManager",
            "checkout, checkinInfo == null? --> " + (checkinInfo == null)
        )
        if (checkinInfo != null) {
            TraceLogger.getInstance().append(
                "ActivitiesManager",
                "checkin info: activityCheckinID = " + checkinInfo.getIdActivityCheckin()
            )
            val breadcrumb = EntityBreadCrumb()
            // The breadcrumb targets the stored check-in activity id. typeId selects the folder
            // check-in type for entity type 3 and the plain check-in type for every other entity
            // type.
            breadcrumb.setCurrentEntity(5, checkinInfo.getIdActivityCheckin())
            breadcrumb.put("typeId", if (entityType == 3) Activities.ACTIVITY_TYPE.CHECK_IN_FOLDER.id else Activities.ACTIVITY_TYPE.CHECK_IN.id)

            EntitiesManager.getInstance().getModelById(context, breadcrumb) { success, model, ex ->
                if (success) {
                    val activityCheckin = model as Activities?
                    if (activityCheckin != null) {
                        // An empty check-in has no local data and must be refetched from the
                        // server. That refetch is only attempted when crudStatus is 0 and the id
                        // is not fake.
                        if (activityCheckin.isEmptyCheckin) {
                            if (activityCheckin.crudStatus != 0) {
                                completion.completion(false, Exception("activities has no data, it is pending CRUD, I cannot request activity to backend"))
                            } else if (activityCheckin.hasFakeId()) {
                                completion.completion(false, Exception("activities has no data, it has fakeId, I cannot request activity to backend"))
                            } else {
                                EntitiesManager.getInstance().getModelServer(context, breadcrumb) { success2, model2, error2 ->
                                    if (success2) {
                                        // On server success the checkout is applied to the server
                                        // model, or to the local activityCheckin when none is
                                        // returned, and success2/error2 are passed on.
                                        updateCheckout(context, (model2 as? Activities) ?: activityCheckin, entityType)
                                        completion.completion(success2, error2)
                                    } else {
                                        completion.completion(false, Exception("Cannot do checkout"))
                                    }
                                }
                            }
                        } else {
                            // A complete local copy is checked out directly, and the original
                            // success flag and exception are passed on.
                            updateCheckout(context, activityCheckin, entityType)
                            completion.completion(success, ex)
                        }
                    } else {
                        completion.completion(false, Exception("Cannot do checkout"))
                    }
                } else {
                    completion.completion(success, ex)
                }

            }
        }
    }

    /**
     * Sets checkOutTime to the current time, sets crudStatus to 1 and marks the activity as a
     * check-in of the entity's type. It then writes the activity to EntitiesCache and calls
     * syncPendingCrud only after that write and after the check-in info is cleared.
     */
    private fun updateCheckout(context: Context?, activities: Activities, entityType: Int) {
        activities.checkOutTime = System.currentTimeMillis()

        activities.crudStatus = 1
        activities.gestiones_IsCheckin = true
        val gestionType = getCheckInType(entityType)
        activities.setCheckinType(gestionType, true)
        TraceLogger.getInstance().append(
            "ActivitiesManager",
            "activities toString --> $activities" + "gestion type --> " + gestionType.name
        )

        EntitiesCache.createEntity(context, activities, true)

        // After this, a later checkOut for this entity type finds no check-in info and returns
        // without calling completion.
        Settings.setCheckinInfo(context, null, entityType)
        TraceLogger.getInstance().append("ActivitiesManager", "setting checkinInfo a null")
        SyncManager.syncPendingCrud(context)
    }

    /**
     * Returns null when model is null. Otherwise it returns a new, unsaved check-in activity
     * stamped with the current time, linked to a company or folder, with an optional location and
     * a check-in type.
     */
    @JvmStatic
    fun prepareCheckInWithoutView(
        context: Context?,
        location: Location?,
        model: IModel?,
        filter: EntityBreadCrumb?
    ): Activities? {
        var checkInActivity: Activities? = null
        if (model != null) {
            val date: DateTime = DateTime.now()
            // One timestamp string fills the action date, the action hour and the ordering column,
            // so all three always match.
            val dateTimeString: String = date.toStringFormat(UtilsFunctions.yyyy_MM_ddTHH_mm_ss, true)
            checkInActivity = Activities()

            // Entity type 1 links the company. Type 3 links the folder and its company, which
            // requires model to be an Expediente. Other types link neither, though the filter
            // below can still set them.
            if (model.entityType == 1) {
                checkInActivity.idEmpresa = model.id
            } else if (model.entityType == 3) {
                checkInActivity.idExpediente = model.id
                checkInActivity.idEmpresa = (model as Expediente).idEmpresa
            }

            if (location != null) {
                checkInActivity.gestiones_Lat = location.latitude
                checkInActivity.gestiones_Lon = location.longitude
                // The float accuracy is truncated to Int, so 12.8 becomes 12.
                checkInActivity.setGestiones_GeoAccuracy(location.accuracy.toInt())
            }

            checkInActivity.gestiones_FechaGestion = dateTimeString
            checkInActivity.gestiones_HoraGestion = dateTimeString
            checkInActivity.orderDateColumn = dateTimeString

            checkInActivity.gestiones_IsCheckin = true

            checkInActivity.setCheckinType(getCheckInType(model.entityType), true)

            checkInActivity.userCreado = Settings.getUserId(context)
            checkInActivity.isCheckinWithoutFormFinalized =
                Activities.CHECKIN_WITHOUT_FORM_FINALIZED.NO

            // The action type is set only when the check-in-filtered tblTiposGestion list has
            // exactly one entry; with zero or several entries it stays unset. Any exception is
            // printed and ignored, so the activity is still returned.
            try {
                val values =
                    ValuesListManager.getInstance(context).load(
                        "tblTiposGestion"
                    )

                if (values != null) {

                    val filteredValues =
                        ValuesListManager.getActivitiesFilteredValues(values, TypeGestion.CHECKIN)

                    if (filteredValues.size == 1) {
                        val item = filteredValues[0]
                        checkInActivity.setGestiones_IDTipoGestion(item as Int)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }


            // Positive filter values override the links set above: key 16 sets the calendar, key 1
            // the company and key 3 the folder. Zero or negative values change nothing.
            if (filter != null) {
                if (filter.getLong(16) > 0) {
                    checkInActivity.idCalendar =
                        filter.getLong(16)
                }
                if (filter.getLong(1) > 0) {
                    checkInActivity.idEmpresa = filter.getLong(1)
                }
                if (filter.getLong(3) > 0) {
                    checkInActivity.idExpediente = filter.getLong(3)
                }
            }
        }
        return checkInActivity
    }

    /**
     * Every entity type other than 3, including unknown ones, maps to company check-in.
     */
    fun getCheckInType(entityType: Int): ACTIVITY_GESTION_TYPE {
        return when(entityType){
            1 -> ACTIVITY_GESTION_TYPE.IS_COMPANY_CHECKIN
            3 -> ACTIVITY_GESTION_TYPE.IS_FOLDER_CHECKIN
            else -> ACTIVITY_GESTION_TYPE.IS_COMPANY_CHECKIN
        }
    }

    @JvmStatic
    fun getCustomActivitiesIcons(context: Context?): HashMap<Int, String?> {
        val cusIcon = HashMap<Int, String?>()

        val tiposGestionGeneral = ValuesListManager.getInstance(context).load("tblTiposGestionGeneral", false, false)
        if(tiposGestionGeneral != null){
            for (entry in tiposGestionGeneral.allValues()) {
                cusIcon[entry.id] = entry.iconUrl
            }
        }

        return cusIcon
    }

    /**
     * Returns the label of the first entry with a matching id. Returns an empty string when no
     * entry matches or the list cannot be loaded.
     */
    fun getCustomActivityLabel(context: Context?, id: Int): String{
        val tiposGestionGeneral = ValuesListManager.getInstance(context).load("tblTiposGestionGeneral", false, false)
        if(tiposGestionGeneral != null) {
            for (entry in tiposGestionGeneral.allValues()) {
                if (entry.id == id)
                    return entry.label
            }
        }
        return ""
    }

    @JvmStatic
    fun getActivityServerIdFromActivitySubtype(activityType: ACTIVITY_TYPE?): Int {
        var activityId = 4
        when (activityType) {
            ACTIVITY_TYPE.PHONE_CALL -> activityId = 15
            ACTIVITY_TYPE.EMAIL -> activityId = 23
            ACTIVITY_TYPE.SALESFORCE,
            ACTIVITY_TYPE.HUBSPOT,
            ACTIVITY_TYPE.ZENDESK,
            ACTIVITY_TYPE.MAILCHIMP -> activityId = 63
            else -> activityId = 4
        }
        return activityId
    }

    @JvmStatic
    fun getActivityType(value: Int): ACTIVITY_TYPE? {
        for (activityType in ACTIVITY_TYPE.values()) {
            if (activityType.id == value) {
                return activityType
            }
        }
        return null
    }

    @JvmStatic
    fun getActivityServerIdFromActivitySubtypeId(subtypeId: Int): Int {
        // A subtype id with no matching ACTIVITY_TYPE becomes null and therefore maps to 4.
        return getActivityServerIdFromActivitySubtype(getActivityType(subtypeId))
    }

    /**
     * Phone calls choose their icon by subtype: 0 outgoing, 1 incoming, 2 missed. Emails use 0
     * send and 1 receive. Any other subtype for those two types returns -1. Unknown types get the
     * generic activity icon.
     */
    fun getActivityImageFromTypeSFM(activityTypeSFM: Int, activitySubtypeSFM: Int): Int {
        var imageRes = -1
        when (getActivityType(activityTypeSFM)) {
            ACTIVITY_TYPE.PHONE_CALL -> if (activitySubtypeSFM == 0) {
                imageRes = R.drawable.ic_phone_outgoing
            } else if (activitySubtypeSFM == 1) {
                imageRes = R.drawable.ic_phone_incoming
            } else if (activitySubtypeSFM == 2) {
                imageRes = R.drawable.ic_phone_missed
            }
            ACTIVITY_TYPE.EMAIL -> if (activitySubtypeSFM == 0) {
                imageRes = R.drawable.ic_email_send
            } else if (activitySubtypeSFM == 1) {
                imageRes = R.drawable.ic_email_receive
            }
            ACTIVITY_TYPE.ZENDESK -> imageRes = R.drawable.ic_list_zendesk
            ACTIVITY_TYPE.CHECK_IN -> imageRes = R.drawable.ic_account_checkin
            ACTIVITY_TYPE.CHECK_IN_FOLDER -> imageRes = R.drawable.ic_opportunity_checkin
            ACTIVITY_TYPE.FAST_CHECKIN -> imageRes = R.drawable.ic_fast_checkin
            ACTIVITY_TYPE.VIDEOGESTION -> imageRes = R.drawable.ic_videocam
            ACTIVITY_TYPE.VIDEOCHECKIN -> imageRes = R.drawable.ic_video_checkin
            ACTIVITY_TYPE.WHATSAPP -> imageRes = R.drawable.ic_whatsapp_green
            else -> imageRes = R.drawable.ic_activities_generic
        }
        return imageRes
    }

}
