/*
 * Follows the same flow as the location prompt, but for notification permission. start stores the
 * entry point in a shared companion flag and checks notification permission. It then either
 * continues to the dashboard or, when the permission is denied and the stored setting still allows
 * it, shows this screen. Here a permission already granted also clears the setting, so start skips
 * this screen afterwards.
 */
package com.veldatia.forcemanager.tour.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.ActivityAskNotificationPermissionBinding
import com.veldatia.forcemanager.managers.AndroidPermissionCallback
import com.veldatia.forcemanager.managers.AndroidPermissionCheckerManager
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.ui.activity.BaseActivity
import com.veldatia.forcemanager.utils.kotlin_extensions.slideOutFromBottom

open class NotificationPermissionActivity: BaseActivity<ActivityAskNotificationPermissionBinding>() {
    companion object{
        /**
         * Shared between start and openNextActivity, so the most recent start call decides which
         * dashboard route every later continuation takes.
         */
        var startFromLogin = false
        @JvmStatic
        fun start(context: Context, startFromLogin: Boolean) {
            this.startFromLogin = startFromLogin
            AndroidPermissionCheckerManager.checkNotificationsPermissions(context, object: AndroidPermissionCallback() {
                public override fun androidPermissionAlreadyGranted(context: Context) {
                    // Granting clears the show flag as well, so later start calls never open this
                    // screen, even if the permission is revoked and the denied branch runs.
                    Settings.setShowNotificationPermissionActivity(context, false)
                    openNextActivity(context)
                }

                override fun androidPermissionDenied(context: Context) {
                    if (Settings.getShowNotificationPermissionActivity(context)) {
                        val intent = Intent(context, NotificationPermissionActivity::class.java)
                        context.startActivity(intent)
                    } else {
                        openNextActivity(context)
                    }
                }

            })
        }

        fun openNextActivity(context: Context) {
            // The login route opens the dashboard directly; the other route builds the intent
            // itself, stores the tutorial setting, then starts it.
            if(startFromLogin) {
                IntentManager.openDashboard(context, goBackToBack = false, false)
            } else {
                val intent = IntentManager.intentDashboard(goBackToBack = false, isFromTutorial = true)
                intent?.let { itIntent -> if (itIntent.extras != null) {
                    itIntent.putExtra("goToNotificationView", itIntent.extras?.getString("goToNotificationView")) } }
                Settings.setShowTutorial(context, "8")
                context.startActivity(intent)

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAskNotificationPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.askNotificationButton.setOnClickListener { onPositive() }
    }


    protected open fun onPositive() {
        // Clears the flag, logs the activate-notifications event to MixPanel and moves on without
        // any system permission request, then closes this screen with the slide-out animation.
        Settings.setShowNotificationPermissionActivity(this, false)
        TrackerGlobalManager.trackEvent(this, TrackedIdEventsManager.getNotificationsEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.ACTIVATE.trackingName), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
        openNextActivity(this)
        finish()
        slideOutFromBottom()
    }

    override fun handleOnBackPressed() {
        // do nothing
    }


}
