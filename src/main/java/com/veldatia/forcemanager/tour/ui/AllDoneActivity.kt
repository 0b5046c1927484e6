/*
 * Final tour screen built on PostTourConfigActivity's image, text and button fields. onCreate
 * fills them with the all-done content. The positive action logs a Mixpanel event and opens
 * DemoRequestActivity for a result. The negative action opens CheckOurWebActivity and closes this
 * screen. When the demo screen returns RESULT_OK under request code 2450, the demo button is
 * hidden. Every finish ends with the slideInFromBottom transition.
 */
package com.veldatia.forcemanager.tour.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.utils.kotlin_extensions.slideInFromBottom
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone

class AllDoneActivity : PostTourConfigActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mImage.setImageResource(R.drawable.ic_images_onboarding_all_done)
    mTitle.setTextKey(R.string.key_label_tour_end_1_title)
    mBody.setTextKey(R.string.key_label_tour_end_1)
    mPositiveButton.setTextKey(R.string.key_action_request_demo)
    mNegativeText.setTextKey(R.string.key_action_keep_exploring)
  }

  override fun onPositive() {
    openDemoRequestScreen()
  }

  override fun onNegative() {
    goCheckOurWebScreen()
  }

  private fun openDemoRequestScreen() {
    TrackerGlobalManager.trackEvent(this, TrackedIdEventsManager.getSignupFunctionality(TrackerMixPanelManager.FB_FUNCTIONALITY.REQUEST_DEMO),
        TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
    val preTourIsCompleted = Intent(this, DemoRequestActivity::class.java)
    // Request code 2450 must match the check in onActivityResult.
    startActivityForResult(preTourIsCompleted, 2450)
  }

  private fun goCheckOurWebScreen() {
    val intent = Intent(this, CheckOurWebActivity::class.java)
    startActivity(intent)
    // Finishing after the start keeps this screen off the back stack behind the web screen.
    finish()
  }

  override fun finish() {
    super.finish()
    // Runs after super.finish on every finish path, including the one from goCheckOurWebScreen.
    slideInFromBottom()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // A cancelled result or any other request code leaves the button visible.
    if (resultCode == Activity.RESULT_OK && requestCode == 2450) {
      mPositiveButton.toGone()
    }
  }

}
