/*
 * Screen for editing the attendees of an event or task. It hosts an AttendeesCRUDFragment built
 * from intent extras and pushes the event's start and end times into each attendee and into the
 * fragment. It can open a find-a-time screen through an activity-result manager and apply the
 * chosen time. It sends the times back to the caller when the user navigates home. A delete action
 * returns a separate result code together with the field id. The times use -1 as "not set", and
 * the find-time action only works once both times are set.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.activities

import android.app.Activity
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.base.view.adapter.BaseAdapter
import com.veldatia.forcemanager.features.calendar_rsvp.view.fragments.AttendeesCRUDFragment
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeCRUDViewModel
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.ui.activity.ShareEntityActivity
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

class AttendeesCRUDListActivity : BaseListFragmentActivityContainer2(),
    BaseAdapter.AdapterDataChangedListener {

    var mAttendeesFragment: AttendeesCRUDFragment? = null
    /**
     * Epoch-style longs, with -1 meaning not yet set. areStartAndEndTimeConfigured checks both
     * values against this sentinel.
     */
    var mEventStartTime: Long = -1
    var mEventEndTime: Long = -1
    /**
     * Read from the intent in getFragment. It picks the action-bar title and hides the find-time
     * action for tasks.
     */
    var isTask: Boolean = false

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.fragment_attendees_menu, menu)

        val menuItem = menu.findItem(R.id.menu_delete)

        if (menuItem != null) {
            // The delete item is shown only when fieldEntry exists. Otherwise it keeps whatever
            // visibility the inflated menu gives it.
            if (fieldEntry != null) {
                menuItem.isVisible = true
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun getActionBarTitle(): String {
        return StringsManager.getString(
            this,
            when (isTask) {
                true -> R.string.key_label_contacts
                false -> R.string.key_label_attendees
            }
        )
    }

    override fun getActionBarIcon(): Int {
        return R.drawable.ic_check_green
    }

    override fun getFragment(): Fragment {

        var eventId = intent?.getLongExtra("1", -1) ?: -1
        val environmentId = intent?.getIntExtra("environmentId", -1) ?: -1

        isTask = intent?.getBooleanExtra("isTask", false) ?: false
        // The fragment is built only once. Later calls reuse it but still run configFragment, so
        // times and attendee data are applied again on each call.
        if (mAttendeesFragment == null) {
            mAttendeesFragment = AttendeesCRUDFragment(
                eventId,
                environmentId,
                isTask
            )
        }

        configFragment()

        // The result manager is created here, so it exists before findATimeClicked can launch
        // FIND_TIME.
        activityResultManager = ActivityResultContractManager.createForActivity(
            this,
            this,
            ActivityResultContractManager.ActivityResultKey.FIND_TIME
        )

        return mAttendeesFragment!!
    }

    private fun configFragment() {
        // Times must be set before the loop below, because every attendee view model gets a copy
        // of them.
        configStartAndEndTimes()
        // propagate selected attendees
        intent?.let {
            (it.getParcelableArrayListExtra<AttendeeCRUDViewModel>("attendeesList"))?.let { attendees ->

                attendees.forEach {
                    it.setNewEventInitTime(mEventStartTime)
                    it.setNewEventEndTime(mEventEndTime)
                }

                mAttendeesFragment?.setData(attendees)
            }
        }

        mAttendeesFragment?.notifyEventStartTimeModified(mEventStartTime, mEventEndTime)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The launching intent is reused as the result, so the caller gets back its own
                // extras plus the times. startTime and endTime are added only when both are set.
                val intent = intent

                if (areStartAndEndTimeConfigured()) {
                    intent.putExtra("startTime", mEventStartTime)
                    intent.putExtra(
                        "endTime",
                        mEventEndTime
                    )
                }

                setResult(Activity.RESULT_OK, intent)
            }
            R.id.action_find_time -> {
                findATimeClicked()
            }
        }

        // setResult above runs before onBackPressed, so the result is already in place when the
        // screen closes.
        if (item.itemId == android.R.id.home)
            onBackPressed()

        if (isMultiSelect && item.itemId == android.R.id.home) {
            val fragmentById = supportFragmentManager
                .findFragmentById(R.id.fragment_container)
            if (fragmentById is ShareEntityActivity.ISelectItems) {
                (fragmentById as ShareEntityActivity.ISelectItems).onSelectItems()
            }
        }

        if (item.itemId == R.id.menu_delete) {
            // Alert
            DialogManager.createDialog(
                this, "",
                StringsManager.getString(
                    this,
                    R.string.key_label_remove_field_from_filters
                ),
                true,
                StringsManager.getString(
                    this,
                    R.string.key_succes_ok
                ),
                StringsManager.getString(
                    this,
                    R.string.key_action_cancel
                ),
                "",
                {
                    // On confirm, the activity returns result code 666, with fieldEntry.fieldId
                    // under "serverFieldName", and closes.
                    intent.putExtra(
                        "serverFieldName",
                        fieldEntry.fieldId
                    )
                    setResult(666, intent)
                    finish()
                }, null, null, null,
                -1, null, null, null
            ).show()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onAdapterDataChanged(hasItems: Boolean) {

    }

    override fun onActivityResultReceived(
        key: ActivityResultContractManager.ActivityResultKey,
        result: ActivityResult
    ) {
        when {
            // Only a successful FIND_TIME result is acted on. Cancelled or other results are
            // ignored.
            key == ActivityResultContractManager.ActivityResultKey.FIND_TIME && result.resultCode == RESULT_OK ->
                handleFindATimeResult(result)
            else -> {

            }
        }
    }

    private fun findATimeClicked() {
        // Attendee ids are narrowed to Int for the find-time request. A null fragment or adapter
        // gives null, and nothing is launched.
        val attendees = mAttendeesFragment?.usersAdapter?.getItems()?.map {
            it.id.toInt()
        }

        if (attendees != null && areStartAndEndTimeConfigured()) {
            // The request carries a duration, not an end time. For example, start 1000 and end
            // 4600 are sent as 1000 and 3600.
            activityResultManager.launchFindTime(
                attendees.toTypedArray(),
                mEventStartTime,
                mEventEndTime - mEventStartTime
            )
        }
    }

    private fun handleFindATimeResult(result: ActivityResult) {
        ToastUtils.makeTextAndShowLongSafeDebug(this, "find a time on activity result")
        result.data?.let { data ->
            mEventStartTime = data.getLongExtra("timestamp", mEventStartTime)
            val duration = data.getLongExtra("duration", 0L)
            mEventEndTime = mEventStartTime + duration
            mAttendeesFragment?.notifyEventStartTimeModified(mEventStartTime, mEventEndTime)
        }
    }

    private fun configStartAndEndTimes() {
        // The intent is read only while the times are unset. This keeps a time chosen in
        // find-a-time from being overwritten when getFragment runs again.
        if (!areStartAndEndTimeConfigured()) {
            mEventStartTime = intent?.getLongExtra("startTime", -1) ?: -1
            mEventEndTime = intent?.getLongExtra("endTime", -1) ?: -1
        }
    }

    private fun areStartAndEndTimeConfigured(): Boolean {
        return !(mEventStartTime == -1L || mEventEndTime == -1L)
    }

    override fun getCurrentEntity(): Int {
        return -1
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.action_find_time)?.let {
            // Visible only for events, not tasks, and only when the
            // enableCheckAvailabilityInvitees setting is on.
            it.isVisible = !isTask && Settings.getParameterBoolean(
                this,
                "enableCheckAvailabilityInvitees"
            )
            // Enabled only when the fragment holds at least one item. A missing fragment counts as
            // zero, which gives a disabled item with a grey icon.
            val enabled = mAttendeesFragment?.getTotalItems() ?: 0 > 0
            val tintColorId =
                if (enabled) R.color.actionMajor_500
                else R.color.grey_500

            it.isEnabled = enabled
            it.icon =
                UtilsFunctions.tintDrawable(
                    this,
                    R.drawable.ic_calendar_search,
                    tintColorId
                )
        }
        addSearchView()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun refreshOptionsMenu() {
        // Invalidating the menu runs onPrepareOptionsMenu again, which updates the find-time
        // item's enabled state and tint.
        invalidateOptionsMenu()
    }

    override fun search(searchedText: String?) {
        mAttendeesFragment?.search(searchedText)
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // A null query is ignored. Returning false leaves any further handling to the search view.
        newText?.let { search(it) }
        return false
    }
}
