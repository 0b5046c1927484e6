/*
 * Gathers the choices needed to schedule meetings for a list of companies and hands them back to
 * the host as extras on an Intent. On view creation it fills in defaults and copies one stored
 * filter model into another. On save it checks for a data connection and rejects lists of 24 or
 * more accounts. It then builds a JSON payload with getDataAsJson, which also sets selectedDate
 * and selectedMeetingType, logs a tracking event and passes all three values to crudSave. getData
 * and setData do nothing, and onActivityResult shows or hides the duration field based on the
 * chosen activity type.
 */
package com.veldatia.forcemanager.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.FragmentScheduleCampaignsBinding
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.ValueList
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.Util
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toMillis
import com.veldatia.forcemanager.utils.kotlin_extensions.toStringFormat
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCompanyDetailModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCompanyModel
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import org.json.JSONArray
import org.json.JSONObject

/**
 * The String? type argument is what getData and setData exchange, but both are no-ops here, so the
 * real result is the Intent built in onSaveClicked.
 */
class ScheduleCompaniesFragment : BasicCrudFragment<String?>() {


    private lateinit var binding: FragmentScheduleCampaignsBinding

    /**
     * Assigned in onCreateView from the binding, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var fieldsContainer: ViewGroup

    // Returned to the caller in the result intent
    private var selectedMeetingType = "-1"
    /**
     * Both keep "-1" until getDataAsJson assigns them, and onSaveClicked reads them only after
     * calling it.
     */
    private var selectedDate = "-1"


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentScheduleCampaignsBinding.inflate(inflater, container, false)
        fieldsContainer = binding.fragmentScheduleCampaignsContainer


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after onCreateView, because it writes into views reached through binding.
        setNewCrudData()
        setDetailFilter()
    }

    private fun setDetailFilter() {
        // If the detail model is null, nothing is copied; the source model may be null and is
        // passed on as is.
        val filterCompanyModel: FilterCompanyModel? = App.getBaseFilterModel(1) as FilterCompanyModel?
       val filterCompanyDetailModel: FilterCompanyDetailModel? = App.getBaseFilterModel(1400) as FilterCompanyDetailModel?
        filterCompanyDetailModel?.copyFilter(filterCompanyModel)
    }

    private fun setNewCrudData() {
        // Defaults are a start time of today at 09:00 as epoch millis, id "4" for duration and
        // gap, and the signed-in user as owner.
        binding.scheduleTimeView.data = StringMediator(getDateAt9AMMillisString())
        binding.scheduleDurationView.data = IdValueMediator("4", null)
        binding.scheduleTimeMeetingsView.data = IdValueMediator("4", null)
        binding.ownerView.data = IdValueMediator(Settings.getUserId(context).toString(), Settings.getUserFullGivenName(context))
        binding.entityCompany.keepFilter = true
    }
    override fun onSaveClicked() {

        try {
            // Without a connection the method returns quietly, and crudSave gets neither success
            // nor error.
            if (Util.isDataConnectionEnabled(activity as Context?)) {
                //comprobar si es menor de 24 companies
                val accounts = binding.entityCompany.data as ListMediator<IdValueMediator>?
                if (accounts != null && accounts.list != null && accounts.list!!.size > 23){
                    ToastUtils.makeTextAndShowShort(context,StringsManager.getString(R.string.key_label_too_much_accounts) )
                     return
                }

                val toJson = getDataAsJson()


                TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.trackScheduleAccounts(
                    TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE.trackingName), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)

                val intent = Intent()
                intent.putExtra("meetingDate", selectedDate)
                intent.putExtra("selectedMeetingType", selectedMeetingType)
                intent.putExtra("meetingJson", toJson)
                crudSave?.onSaveSuccess(intent)
            }
        } catch (ex: ValueCrudException) {
            // Only ValueCrudException is caught here, and a null message becomes an empty string.
            crudSave?.onError(ex.message ?: "")
        }
    }

    /**
     * Each id is read with toInt, so every selected id must be a numeric string or
     * NumberFormatException is thrown.
     */
    private fun getDataAsJson(): String {
        val accounts = binding.entityCompany.data as ListMediator<IdValueMediator>?
        val scheduleType = binding.scheduleTypeView.data
        val scheduleDate = binding.scheduleDateView.data
        val scheduleTime = binding.scheduleTimeView.data
        val scheduleDuration = binding.scheduleDurationView.data
        val scheduleTimeMeetings = binding.scheduleTimeMeetingsView.data
        val activityType = binding.activityTypeView.data
        val owner = binding.ownerView.data

        selectedMeetingType = scheduleType.id

        val accountIds = accounts?.list?.map { it.id.toInt() }
        // Turns the time text into millis and then into "HH:mm" text; if the text is null, the
        // result is null and put then removes the meetingStartHour key.
        val millisToHours= scheduleTime.text?.toMillis(UtilsFunctions.yyyy_MM_ddTHH_mm_ss, -1L, false)?.toStringFormat("HH:mm", true)
       // ISO date-time -> dd_MM_yyyy
        val date = LocalDateTime.parse(scheduleDate.text)
        val formatter = DateTimeFormatter.ofPattern(UtilsFunctions.dd_MM_yyyy)
        selectedDate= formatter.format(date)


        val jsonObject = JSONObject()

        jsonObject.put("entity", "accounts")
        jsonObject.put("entityIds", JSONArray(accountIds))
        jsonObject.put("meetingType", scheduleType.id.toInt())
        // The raw ISO text is sent here, while the dd_MM_yyyy form goes only into the Intent
        // extra.
        jsonObject.put("meetingStartDate",scheduleDate.text)
        jsonObject.put("meetingStartHour",millisToHours)
        jsonObject.put("meetingDuration",scheduleDuration.id.toInt())
        jsonObject.put("slotBetweenMeetings",scheduleTimeMeetings.id.toInt())
        jsonObject.put("activityTypeId", activityType.id.toInt())
        jsonObject.put("ownerId", owner.id.toInt())

        return jsonObject.toString()
    }
    override fun getData(checkConditions: Boolean): String? {
        // Returns an empty string whatever checkConditions is, so validation through this path
        // never fails.
        return ""
    }

    override fun setData(data: String?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result from the activity type picker is handled; other request codes go only to
        // super.
        if(requestCode == binding.activityTypeView.requestCode()) {
            val bundle = data?.extras
            val valueList: ValueList?
            if (bundle != null && data != null) {
                valueList = bundle.getParcelable("ARG_FILTER_VALUE_SELECTED")
            } else {
                valueList = null
            }
            val activityType = valueList?.id
            // Activity type id 1, or no selection at all, keeps duration visible and required; any
            // other id hides it and makes it optional.
            if(activityType == null || activityType == 1){
                binding.scheduleDurationView.also {
                    it.isRequired = true
                    it.toVisible()
                }
            }
            else{
                binding.scheduleDurationView.also {
                    it.isRequired = false
                    it.toGone()
                }
            }

        }
    }
    // Today at 09:00 in the device's time zone, as epoch millis
    private fun getDateAt9AMMillisString(): String {
        // The zone decides the instant: in a UTC+2 zone, 09:00 local is 07:00 UTC, so the millis
        // differ from a UTC device by two hours.
        val zone = ZoneId.systemDefault()
        val date = LocalDate.now(zone)
        val time = LocalTime.of(9,0)
        val dateTime = ZonedDateTime.of(date, time, zone)

        return dateTime.toInstant().toEpochMilli().toString()
    }

}
