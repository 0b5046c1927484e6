/*
 * Decides whether to show a location-permission prompt before opening the dashboard. start records
 * the entry point in a shared companion flag and checks the location permission. It then either
 * goes straight on or, when the permission is denied and the stored setting still allows it, opens
 * this screen. The screen's button clears that setting, so the prompt is not offered again, and
 * continues to the same next step.
 */
package com.veldatia.forcemanager.tour.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.ActivityAskLocationPermissionBinding
import com.veldatia.forcemanager.managers.AndroidPermissionCallback
import com.veldatia.forcemanager.managers.AndroidPermissionCheckerManager
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.ui.activity.BaseActivity
import com.veldatia.forcemanager.utils.kotlin_extensions.slideOutFromBottom

open class LocationPermissionActivity: BaseActivity<ActivityAskLocationPermissionBinding>() {
    companion object{
        /**
         * Shared across calls and read later by openNextActivity, so the latest start call decides
         * the route even after this screen has been opened.
         */
        var startFromLogin = false
        @JvmStatic
        fun start(context: Context?, startFromLogin: Boolean) {
            this.startFromLogin = startFromLogin
            AndroidPermissionCheckerManager.checkLocationPermissions(context, object: AndroidPermissionCallback() {
                public override fun androidPermissionAlreadyGranted(context: Context) {
                    openNextActivity(context)
                }

                override fun androidPermissionDenied(context: Context) {
                    if (Settings.getShowLocationPermissionActivity(context)) {
                        val intent = Intent(context, LocationPermissionActivity::class.java)
                        context.startActivity(intent)
                    } else {
                        openNextActivity(context)
                    }
                }

            })
        }

        fun openNextActivity(context: Context?) {
            // A null context skips navigation entirely.
            context?.let {
                if(startFromLogin) {
                    IntentManager.openDashboard(context, goBackToBack = false, false)
                } else {
                    // The non-login route builds the dashboard intent with isFromTutorial set and
                    // stores the tutorial setting before starting it.
                    val intent = IntentManager.intentDashboard(goBackToBack = false, isFromTutorial = true)
                    intent?.let { itIntent -> if (itIntent.extras != null) {
                        itIntent.putExtra("goToNotificationView", itIntent.extras?.getString("goToNotificationView")) } }
                    Settings.setShowTutorial(context, "8")
                    context.startActivity(intent)

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAskLocationPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.askLocationButton.setOnClickListener { onPositive() }

    }

    protected open fun onPositive() {
        // Cleared first, so a later start call with the permission still denied goes straight to
        // the dashboard.
        Settings.setShowLocationPermissionActivity(this, false)
        openNextActivity(this)
        finish()
        slideOutFromBottom()
    }

    override fun handleOnBackPressed() {
        // Do nothing
    }

}
