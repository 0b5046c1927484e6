/*
 * Shows a markdown acceptance text with an accept button and a deny area, and closes its host
 * activity with the user's answer. Accepting shows a progress dialog and sends the
 * "danaActivatedDisclaimer" flag through SoapManager. Only when that call reports success is the
 * same flag saved locally through Settings before finishing. A failure shows a connection-error
 * toast and leaves the screen open. Whether finishing launches another screen or returns a result
 * depends on nextIntent, which setNextIntent must fill before the user taps.
 */
package com.veldatia.forcemanager.ui.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.WidgetDanaWelcomeBinding
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.setMarkdownText
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

class WelcomeDanaWidget : RelativeLayout {

    private lateinit var binding: WidgetDanaWelcomeBinding

    constructor(context: Context) : super(context) {
        inflateView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateView(context)
    }

    /**
     * When non-null, accepting starts this intent instead of returning a result, and denying
     * finishes without setting any result.
     */
    private var nextIntent: Intent? = null

    private fun inflateView(context: Context) {
        binding = WidgetDanaWelcomeBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        binding.welcomeText.setMarkdownText(StringsManager.getString(R.string.key_label_danai_text_accept_tos))

        binding.understoodButton.setOnClickListener {
            onClickUnderstoodButton()
        }

        binding.denyLayout.setOnClickListener {
            onClickDenyButton()
        }

    }

    fun onClickUnderstoodButton() {
        val progress = DialogManager.createProgressDialog(
            context,
            StringsManager.getString(R.string.key_wait_loading),
            StringsManager.getString(R.string.key_wait_sending_data)
        )

        progress.show()

        // The callback dismisses the progress dialog in both branches, so after a failed call the
        // user is back on the open screen and can tap again.
        SoapManager.setDisclaimer(context, "danaActivatedDisclaimer", true) { setDisclaimer, _ ->

            if (setDisclaimer) {
                Settings.setConfigPermissionsValue(
                    context,
                    "danaActivatedDisclaimer",
                    true
                )

                finishActivity()
            } else {
                ToastUtils.makeTextAndShowShort(context, R.string.key_error_connection)
            }

            progress.dismiss()
        }
    }

    private fun finishActivity() {
        // The next intent is started through the view's context, so it is launched even when the
        // host is not an Activity and nothing gets finished.
        if (nextIntent != null) {
            context.startActivity(nextIntent)
        }

        if (context is Activity) {
            // Accept and deny both report RESULT_OK, so the caller can tell them apart only by the
            // "disclaimerGranted" extra.
            if (nextIntent == null) {
                // Go back to the activity calling onActivityResult
                val returnIntent = Intent()
                returnIntent.putExtra("disclaimerGranted", true)
                (context as Activity).setResult(Activity.RESULT_OK, returnIntent)
            }
            (context as Activity).finish()
        } else {
            Log.d("Error", "Is not in activity")
        }
    }


    /**
     * Never starts nextIntent. When one is set, the host finishes without a result.
     */
    fun onClickDenyButton() {
        if (context is Activity) {
            if (nextIntent == null) {
                // Go back to the activity calling onActivityResult
                val returnIntent = Intent()
                returnIntent.putExtra("disclaimerGranted", false)
                (context as Activity).setResult(Activity.RESULT_OK, returnIntent)
            }
            (context as Activity).finish()
        } else {
            Log.d("Error", "Is not in activity")
        }
    }

    /**
     * Only clicks made after this call see the new value.
     */
    fun setNextIntent(nextIntent: Intent?) {
        this.nextIntent = nextIntent
    }
}
