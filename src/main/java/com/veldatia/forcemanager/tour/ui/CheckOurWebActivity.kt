/*
 * Tour screen announcing that sample data was added, built on PostTourConfigActivity's fields.
 * onCreate fills the image, title and both buttons. It also makes the second body text visible
 * with its own text key. The positive action opens the delete-sample-data screen and the negative
 * one simply closes. Both close this screen, and every finish plays slideOutFromBottom.
 */
package com.veldatia.forcemanager.tour.ui

import android.os.Bundle

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.activity.DeleteSampleDataActivity
import com.veldatia.forcemanager.utils.kotlin_extensions.slideOutFromBottom
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class CheckOurWebActivity : PostTourConfigActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mImage.setImageResource(R.drawable.ic_images_onboarding_send_link)
    mTitle.setTextKey(R.string.key_label_sample_data_added_title)
    mBody.setTextKey(R.string.key_label_sample_data_added_desc_first)
    mPositiveButton.setTextKey(R.string.key_action_go_to_delete_sample_data)
    mNegativeText.setTextKey(R.string.action_continue)
    // mBody2 is the only extra field this screen uses, and it is shown before its text is set.
    with(mBody2) {
      toVisible()
      setTextKey(R.string.key_label_sample_data_added_desc_second)
    }
  }

  override fun onPositive() {
    startActivity(DeleteSampleDataActivity.newInstance(this))
    // Closing here keeps this screen out of the back stack behind the delete screen.
    finish()
  }

  override fun onNegative() {
    finish()
  }

  override fun finish() {
    super.finish()
    slideOutFromBottom()
  }

}
