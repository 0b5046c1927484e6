/*
 * Introduces Nylas sync and lets the user pick whether to sync calendar, email or both, then opens
 * the Nylas sync URL in a custom tab. If settings say the intro need not be shown, onCreate at
 * once opens NylasSyncConfigActivity and leaves. The button path is launchCheckboxDialog, then
 * showCheckboxesMultiSelectionDialog, then onPositiveClicked, then getNylasSyncUrl. The dialog's
 * option list and onPositiveClicked both depend on the two settings flags "syncCalendarWithNylas"
 * and "syncEmailWithNylas", and they must agree on option order for indexes to map back correctly.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.NylasGetStartedActivityBinding
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.IntercomManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.nylas.manager.NylasManager

class NylasGetStartedActivity : BaseActivity<NylasGetStartedActivityBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NylasGetStartedActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.nylasGetStartedToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
            title = StringsManager.getString(this@NylasGetStartedActivity, R.string.key_title_nylas_config_page)
        }

        binding.btNylasGetStarted.setOnClickListener { launchCheckboxDialog() }

        if (!Settings.mustShowNylasGetStartedScreen(this)) launchNylasSyncActivity()

        IntercomManager.logEvent(this, IntercomManager.INTERCOM_EVENT_NAME.NYLAS_ACTIVITY.eventName, true)
    }

    /**
     * Open the Nylas sync configuration screen and leave this one
     */
    private fun launchNylasSyncActivity() {
        startActivity(Intent(this, NylasSyncConfigActivity::class.java))
        // Leaves this screen through handleOnBackPressed right after starting the config screen.
        handleOnBackPressed()
    }

    /** Manage configured sync filters and shown different alert view */
    private fun launchCheckboxDialog() {
        val syncCheckboxes = mutableListOf<CharSequence>()

        // Calendar is always added before email; onPositiveClicked relies on this order to map
        // checkbox indexes back. Each flag counts as true when it is unset.
        if (Settings.getParameterBoolean(this, "syncCalendarWithNylas", true))
            syncCheckboxes.add(StringsManager.getString(this, R.string.key_label_nylas_config_calendar_folder_title))
        if (Settings.getParameterBoolean(this, "syncEmailWithNylas", true))
            syncCheckboxes.add(StringsManager.getString(this, R.string.key_label_nylas_email))

        // With both flags off there is nothing to choose, so no dialog appears and the button does
        // nothing.
        if (syncCheckboxes.isNotEmpty()) {
            showCheckboxesMultiSelectionDialog(
                this,
                StringsManager.getString(this, R.string.key_label_sync) + " (${Settings.getUserEmail(this)})",
                syncCheckboxes.toTypedArray(),
            )
        }
    }

    /**
     * Adapt sync dialog result into Nylas API
     * @param itemsSelected boolean array with selected items save it
     * */
    private fun onPositiveClicked(itemsSelected: BooleanArray) {
        // Reads the same flags again to rebuild the index layout used by launchCheckboxDialog.
        // Example: with only email enabled there is one item at index 0, so syncEmail takes
        // itemsSelected[0] and syncCalendar is false; with both enabled, calendar is index 0 and
        // email is index 1.
        val syncCalendar = Settings.getParameterBoolean(this, "syncCalendarWithNylas", true)
        val syncEmail = Settings.getParameterBoolean(this, "syncEmailWithNylas", true)

        getNylasSyncUrl(
            when {
                syncCalendar && syncEmail -> itemsSelected[0]
                syncCalendar -> itemsSelected[0]
                else -> false
            },
            when {
                syncCalendar && syncEmail -> itemsSelected[1]
                syncEmail -> itemsSelected[0]
                else -> false
            },
        )
    }

    /**
     * Manage alert dialog with multiple selection and config values
     * @param context alert dialog context
     * @param title alert dialog title
     * @param items alert dialog selection items
     * */
    private fun showCheckboxesMultiSelectionDialog(
        context: Context,
        title: String,
        items: Array<CharSequence>
    ) {
        val builder = AlertDialog.Builder(context, R.style.DialogBaseMaterial)
        // Starts all unchecked; the click listener updates this same array, and the accept handler
        // receives it, so it holds the final choice.
        val itemsSelectedList = BooleanArray(items.size)

        builder.setTitle(title)
            .setMultiChoiceItems(items, itemsSelectedList) { dialog, indexClicked, isChecked ->
                itemsSelectedList[indexClicked] = isChecked
                (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.let {
                    // Accept is enabled and shown in the action colour only while at least one
                    // item is checked; unchecking the last item turns it grey and disabled again.
                    val itemChecked = itemsSelectedList.any { itemChecked -> itemChecked }
                    it.setEnabled(itemChecked)
                    it.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (itemChecked) R.color.actionMajor_500 else R.color.grey_200,
                        )
                    )
                }
            }
            .setPositiveButton(StringsManager.getString(context, R.string.key_label_accept)) { dialog, _ ->
                onPositiveClicked(itemsSelectedList)
                dialog.dismiss()
            }
            .setNegativeButton(StringsManager.getString(context, R.string.key_action_cancel)) { dialog, _ ->
                dialog.dismiss()
            }

        val alertDialog = builder.create()
        // Dialog buttons can only be fetched once the dialog is shown, so their initial state is
        // set here: accept starts grey and disabled because nothing is checked yet.
        alertDialog.setOnShowListener {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.grey_200
                )
            )
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false)
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.actionMajor_500
                )
            )
        }
        alertDialog.show()
    }

    /**
     * Launch Nylas sync with filter values
     * @param syncCalendar pre-sync calendar request
     * @param syncEmail pre-sync email request
     * */
    private fun getNylasSyncUrl(syncCalendar: Boolean, syncEmail: Boolean) {
        // One tracking event is sent for each chosen option, so choosing both sends two.
        if (syncCalendar)
            TrackerGlobalManager.trackEvent(
                this@NylasGetStartedActivity,
                TrackedIdEventsManager.getSyncCalendarEmailClickEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.SYNC_CALENDAR),
                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
            )
        if (syncEmail)
            TrackerGlobalManager.trackEvent(
                this@NylasGetStartedActivity,
                TrackedIdEventsManager.getSyncCalendarEmailClickEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.SYNC_EMAIL),
                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
            )

        // The URL arrives through a callback; a null URL opens nothing.
        NylasManager.getNylasSyncUrl(syncCalendar, syncEmail) { _, url ->
            url?.let { IntentManager.launchCustomTab(this, Uri.parse(it)) }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow acts like back, and the item is still passed on to the
        // superclass afterwards.
        if (item.itemId == android.R.id.home) handleOnBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
