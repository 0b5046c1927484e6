/*
 * A chat input bar that takes typed or spoken questions and hands typed ones to a
 * SendDanaMessagesI callback. bindView caches views from the binding, configViews wires the send
 * and microphone buttons, and initPresenter recolours the send button as the text becomes empty or
 * non-empty. Callers supply the callback through initWith and, for voice input, a launcher through
 * setActivityResultListener; the speech result goes to whoever registered that launcher, not to
 * this widget. Sending disables the text field until hideLoading re-enables it, and showLoading
 * swaps the microphone for a loading animation.
 */
package com.veldatia.forcemanager.ui.widget.dana

import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetChatDanaSendMessageBinding
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.views.DanaMessagesContract

import java.util.Locale

class SendDanaMessageWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseWidget<WidgetChatDanaSendMessageBinding>(context, attrs, defStyle) {

    lateinit var mCognitiveButton: FrameLayout

    lateinit var mTextMessage: CustomEditTextView

    lateinit var toolbar: View

    override fun createViewBinding(inflater: LayoutInflater) =
        WidgetChatDanaSendMessageBinding.inflate(inflater, this, true)

    override fun hasPermission(): Boolean = true

    /**
     * Set only through initWith; a send before that reads an uninitialized lateinit property and
     * throws.
     */
    lateinit var sendDanaMessageI: DanaMessagesContract.SendDanaMessagesI

    /**
     * initPresenter reads mTextMessage, so these assignments have to happen before it runs.
     */
    override fun bindView() {
        mCognitiveButton = binding.widgetCognitiveContainer

        mTextMessage = binding.widgetDanaEditText

        toolbar = binding.widgetDanaSpaceToolbar
        super.bindView()
    }

    override fun configViews() {
        super.configViews()
        binding.widgetSendContainer.setOnClickListener { onSendButtonClicked() }
        binding.widgetCognitiveContainer.setOnClickListener { onCognitiveClicked() }
    }


    override fun initPresenter() {
        // Runs on every edit, so the button always matches the current text: empty text gives a
        // text_disabled arrow on an actionMinor_050 circle, and one typed character gives a
        // primary_white arrow on actionMajor_500.
        mTextMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val sendDrawable = UtilsFunctions.colorDrawable(
                    context, R.drawable.ic_arrow_upward,
                    if (s.isEmpty()) R.color.text_disabled else R.color.primary_white
                )
                val sendBackgroundDrawable = UtilsFunctions.colorDrawable(
                    context, R.drawable.circle_background,
                    if (s.isEmpty()) R.color.actionMinor_050 else R.color.actionMajor_500
                )
                binding.sendIcon.setImageDrawable(sendDrawable)
                binding.widgetSendContainer.background = sendBackgroundDrawable
            }
        })
    }

    fun setHint(hint: String) {
        mTextMessage.setHint(hint)
    }

    /**
     * Null until setActivityResultListener is called; while null, tapping the microphone builds
     * the intent but launches nothing.
     */
    private var speechListener: ActivityResultLauncher<Intent>? = null


    private fun onSendButtonClicked() {
        // Whitespace-only text counts as non-empty here and is sent; an empty field makes the tap
        // do nothing.
        val inputText = mTextMessage.text.toString()

        if (inputText.isNotEmpty()) {
            // The text was copied into inputText first, so clearing loses nothing; the clear also
            // fires the watcher, which greys the send button.
            clearInput()
            TrackerGlobalManager.trackEvent(
                context,
                TrackedIdEventsManager.getDanaAssistantEvent(
                    "accounts",
                    TrackerMixPanelManager.FB_FUNCTIONALITY.SEND_QUESTION_DANA.trackingName
                ),
                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
            )
            sendDanaMessageI.sendDanaMessage(inputText)
            // Stays disabled until hideLoading is called.
            mTextMessage.isEnabled = false
        }
    }

    //Dana Vocal
    private fun onCognitiveClicked() {
        try {
            // Free-form recognition in the device's default locale, passed as a language tag such
            // as en-US.
            val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            speechRecognizerIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            speechRecognizerIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                Locale.getDefault().toLanguageTag()
            )
            speechRecognizerIntent.putExtra(
                "requestCode", "2008"
            )

            // With no launcher set, the ?. skips the launch; any exception thrown while building
            // or launching is printed and swallowed, so the tap fails silently.
            speechListener?.launch(speechRecognizerIntent)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Clearing goes through the text watcher, so the send button turns back to its empty-state
     * colours.
     */
    fun clearInput() {
        mTextMessage.text?.clear()
        setSendButtonEnabled(true)
    }


    private fun setSendButtonEnabled(enable: Boolean) {
        binding.widgetSendContainer.isEnabled = enable
    }


    fun initWith(sendDanaMessageI: DanaMessagesContract.SendDanaMessagesI) {
        this.sendDanaMessageI = sendDanaMessageI
    }

    /**
     * Reverses every change showLoading makes and re-enables the text field that
     * onSendButtonClicked disabled.
     */
    fun hideLoading() {
        binding.lottieLoading.toGone()
        mCognitiveButton.toVisible()
        mTextMessage.isEnabled = true
    }

    fun showLoading() {
        binding.lottieLoading.toVisible()
        mCognitiveButton.toGone()
        mTextMessage.isEnabled = false
    }

    /**
     * Stored for later taps only; the launcher must be registered by its owner, since this widget
     * never registers one.
     */
    fun setActivityResultListener(myActivityResultLauncher: ActivityResultLauncher<Intent>) {
        speechListener = myActivityResultLauncher
    }
}
