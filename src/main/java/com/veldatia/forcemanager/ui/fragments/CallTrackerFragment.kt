/*
 * Shows the state of an external call-tracking app and offers the matching action. CallerIdManager
 * holds the state. The fragment checks the status in onCreate and again on every onResume, and it
 * registers a permission receiver in onResume that is removed in onPause. configViews observes
 * CallerIdManager.mAppStatus and sends each status code to one config method. That method sets the
 * visibility of the welcome view and banners, the banner texts, the banner widget config and the
 * action button's label and click handler. The status is applied once straight away only when
 * external app info was found.
 */
package com.veldatia.forcemanager.ui.fragments

import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.broadcastreceiver.CallerIdReceiver
import com.veldatia.forcemanager.databinding.FragmentCallTrackerBinding
import com.veldatia.forcemanager.managers.CallerIdManager
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager2.rest.managers.ExternalAppsManager
import com.veldatia.forcemanager2.rest.response.dialer.ExternalAppInfo

class CallTrackerFragment: BaseFragment() {
    /**
     * Assigned in onCreateView, so every config method must run after the view is created.
     */
    private lateinit var binding: FragmentCallTrackerBinding
    /**
     * Read once in onCreate. The button handlers read the URL and package name from it through
     * null-safe calls, so they pass null when it is missing.
     */
    var externalAppInfo: ExternalAppInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status is checked before the app info is read.
        CallerIdManager.checkCallTrackerStatus(context)
        externalAppInfo = CallerIdManager.getExternalAppInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCallTrackerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The receiver is registered on each resume and removed in onPause, so it is only active
        // while the fragment is in the foreground. RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering this action. The status check afterwards picks up changes made while the
        // fragment was paused.
        ContextCompat.registerReceiver(requireContext(), CallerIdManager.permissionReceiver, IntentFilter(CallerIdReceiver.FM_ACTION_SEND_PERMISSION_INFO), ContextCompat.RECEIVER_NOT_EXPORTED)
        CallerIdManager.checkCallTrackerStatus(context)
    }

    override fun onPause() {
        // Unregistering needs the earlier registration from onResume; Android throws
        // IllegalArgumentException for a receiver that is not registered.
        requireContext().unregisterReceiver(CallerIdManager.permissionReceiver)
        super.onPause()
    }

    override fun configViews() {
        super.configViews()
        // Tied to the view lifecycle, so updates stop when the view is destroyed. Each new status
        // reconfigures the whole screen.
        CallerIdManager.mAppStatus.observe(viewLifecycleOwner) { appStatus: Int -> this.setExternalAppStatus(appStatus) }
        val appInfo = externalAppInfo
        // Without app info no status is applied here, and the screen waits for the LiveData to
        // emit.
        if (appInfo != null) {
            val externalAppStatus = CallerIdManager.getCallerIdStatus()
            this.setExternalAppStatus(externalAppStatus)
        }
    }

    // Status codes: -1 error, 0 not installed, 1 welcome, 2 not updated, 3 permissions missing, 4 sync error, 5 ok
    private fun setExternalAppStatus(statusId: Int) {
        // A code with no branch leaves the screen as it was.
        when(statusId) {
            -1 ->
                this.configAppError()
            1 ->
                this.configAppWelcome()
            5 ->
                this.configAppOk()
            0 ->
                this.configAppNotInstalled()
            2 ->
                this.configAppNoUpdated()
            3 ->
                this.configAppPermissionsNotEnabled()
            4 ->
                this.configAppSyncError()
        }
    }

    /**
     * The error state shows the root view but hides both banners, and it leaves the button and
     * texts unchanged.
     */
    private fun configAppError() {
        this.binding.apply {
            this.welcomeView.visibility = View.GONE
            this.callTrackerRootView.visibility = View.VISIBLE
            this.warningBanner.visibility = View.GONE
            this.warningBannerWidget.visibility = View.GONE
        }
    }

    private fun configAppWelcome() {
        this.binding.apply {
            welcomeView.visibility = View.VISIBLE
            callTrackerRootView.visibility = View.GONE
            // The URL is captured when the welcome view is set up. A tap first clears the
            // first-install flag and then opens that URL.
            val url: String? = externalAppInfo?.getmUrl()
            btnCallTracker.setOnClickListener {
                Settings.setFirstInstallCallTracker(context, false)
                UtilsFunctions.openBrowser(context, url)
            }
        }
    }

    private fun configAppOk() {
        binding.apply {
            this.welcomeView.visibility = View.GONE
            this.callTrackerRootView.visibility = View.VISIBLE
            this.warningBanner.visibility = View.GONE
            // The warning banner is hidden, yet the banner widget still gets config 5.
            this.callTrackerTitle.setTextColor(ResourcesCompat.getColor(resources, R.color.text_primary, null))
            this.callTrackerText.visibility = View.VISIBLE
            this.warningBannerWidget.setConfig(5)
            this.btnCallTracker.visibility = View.GONE
        }
    }

    private fun configAppNotInstalled() {
        binding.apply {
            this.welcomeView.visibility = View.GONE
            this.callTrackerRootView.visibility = View.VISIBLE
            this.warningBanner.visibility = View.VISIBLE
            this.callTrackerBannerTitle.setTextKey(R.string.key_label_call_tracker_nok_title)
            this.callTrackerBannerSubtitle.setTextKey(R.string.key_label_call_tracker_nok_error_install)
            this.warningBannerWidget.setConfig(0)
            this.btnCallTracker.setTextKey(R.string.key_action_install_call_tracker)
            this.btnCallTracker.visibility = View.VISIBLE
            this.callTrackerText.visibility = View.GONE
            // Each config method replaces the button's click handler, so the button always acts
            // for the last status applied. Here a tap records an install event and then opens the
            // app URL.
            btnCallTracker.setOnClickListener {
                TrackerGlobalManager.trackEvent(context,
                    TrackedIdEventsManager.trackCallTrackerSettingsEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.INSTALL.trackingName),
                    TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
                UtilsFunctions.openBrowser(context, externalAppInfo?.getmUrl())
            }
        }
    }

    private fun configAppNoUpdated() {
        binding.apply {
            this.welcomeView.visibility = View.GONE
            this.callTrackerRootView.visibility = View.VISIBLE
            this.warningBanner.visibility = View.VISIBLE
            this.callTrackerBannerTitle.setTextKey(R.string.key_label_call_tracker_update_title)
            this.callTrackerBannerSubtitle.setTextKey(R.string.key_label_call_tracker_nok_error_update_app)
            this.warningBannerWidget.setConfig(2)
            this.callTrackerText.visibility = View.GONE
            this.btnCallTracker.visibility = View.VISIBLE
            this.btnCallTracker.setTextKey(R.string.key_update_install_call_tracker)
            // Same flow as the install case, but it records an update event.
            this.btnCallTracker.setOnClickListener {
                TrackerGlobalManager.trackEvent(context,
                    TrackedIdEventsManager.trackCallTrackerSettingsEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.UPDATE.trackingName),
                    TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
                UtilsFunctions.openBrowser(context, externalAppInfo?.getmUrl())
            }
        }
    }

    private fun configAppPermissionsNotEnabled() {
        binding.apply {
            this.welcomeView.visibility = View.GONE
            this.callTrackerRootView.visibility = View.VISIBLE
            this.warningBanner.visibility = View.VISIBLE
            this.callTrackerBannerTitle.setTextKey(R.string.key_label_call_tracker_nok_title)
            this.callTrackerBannerSubtitle.setTextKey(R.string.key_label_call_tracker_nok_error_permission)
            this.warningBannerWidget.setConfig(3)
            this.callTrackerText.visibility = View.GONE
            this.btnCallTracker.visibility = View.VISIBLE
            this.btnCallTracker.setTextKey(R.string.key_action_open_call_tracker)
            // In this state the button launches the external app by package name instead of
            // opening a browser.
            this.btnCallTracker.setOnClickListener {
                TrackerGlobalManager.trackEvent(context,
                    TrackedIdEventsManager.trackCallTrackerSettingsEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.OPEN.trackingName),
                    TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
                ExternalAppsManager.openApp(context, externalAppInfo?.getmPackageName())
            }
        }
    }

    private fun configAppSyncError() {
        binding.apply {
            this.welcomeView.visibility = View.GONE
            this.callTrackerRootView.visibility = View.VISIBLE
            this.warningBanner.visibility = View.VISIBLE
            this.callTrackerBannerTitle.setTextKey(R.string.key_label_call_tracker_nok_title)
            this.callTrackerBannerSubtitle.setTextKey(R.string.key_label_call_tracker_nok_error_sync)
            this.warningBannerWidget.setConfig(4)
            this.callTrackerText.visibility = View.GONE
            this.btnCallTracker.visibility = View.VISIBLE
            this.btnCallTracker.setTextKey(R.string.key_action_force_sync)
            // Records a force-sync event, then calls IntentManager.getLogPhoneCall with the
            // fragment's context.
            this.btnCallTracker.setOnClickListener {
                TrackerGlobalManager.trackEvent(context,
                    TrackedIdEventsManager.trackCallTrackerSettingsEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.FORCE_SYNC.trackingName),
                    TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
                IntentManager.getLogPhoneCall(context)
            }
        }
    }

}
