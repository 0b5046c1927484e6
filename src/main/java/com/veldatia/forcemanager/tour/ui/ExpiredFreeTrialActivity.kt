/*
 * Reuses the PostTourConfigActivity layout to tell the user the free trial has ended and to let
 * them request a subscription change by mail. The positive button's label and enabled state follow
 * a stored flag that is set once the mail succeeds, so the button stays disabled on later visits.
 * On every resume the sync config is refreshed, and users who are not free long-tail users see an
 * upgrade dialog whose accept button closes the screen.
 */
package com.veldatia.forcemanager.tour.ui

import android.os.Bundle

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.managers.SyncConfigManager2
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.slideInFromBottom
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

class ExpiredFreeTrialActivity: PostTourConfigActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mImage.setImageResource(R.drawable.illustration_expired_free_trial)
        mTitle.setTextKey(R.string.key_label_free_trial_days_reached)
        mBody.setTextKey(R.string.key_label_free_trial_days_reached_body)

        manageButton(Settings.isUpgradeSubscriptionMailSent(this))
        // The negative action is hidden, and onNegative below is left empty.
        mNegativeText.toGone()
    }


    override fun onPositive() {
        manageSubscription()
    }

    /**
     * After the mail has been sent the button is disabled and shows the request-received label;
     * otherwise it shows the manage-subscription label and stays enabled.
     */
    private fun manageButton(emailAlreadySent: Boolean) {
        mPositiveButton.apply {
            if (emailAlreadySent) {
                setTextKey(R.string.key_label_manage_suscription_request_received)

            } else {
                setTextKey(R.string.key_label_manage_suscription_android)
            }
            isEnabled = !emailAlreadySent
        }

    }

    private fun manageSubscription() {
        // On failure the flag stays unset and the button stays enabled, so the user can try again
        // after the connection error toast.
        SoapManager.sendMailSimple(this) { success, response ->
            if(success) {
                Settings.setUpgradeSubscriptionMailSent(this, true)
                manageButton(true)

            } else {
                ToastUtils.makeTextAndShowLong(this, R.string.key_error_connection)
            }
        }
    }

    override fun onNegative() {
    }

    override fun onResume() {
        super.onResume()

        SyncConfigManager2.getSyncConfigIfNeeded(this)
        if(!PermissionsManager.isFreeLongTailUser(this)) {
            DialogManager.createDialog(
                    context = this,
                    title = StringsManager.getString(R.string.key_title_license_upgrade),
                    content = StringsManager.getString(R.string.key_title_license_upgrade_desc),
                    positiveText = StringsManager.getString(R.string.key_action_accept),
                    positiveRunnable = {
                        finish()
                    }).show()
        }
    }

    override fun finish() {
        super.finish()
        // Adds the slide animation on every close, including when the upgrade dialog's accept
        // button finishes the screen.
        slideInFromBottom()
    }

}
