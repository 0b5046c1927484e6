/*
 * Lets the user rewrite an email body with the Dana assistant, either by tapping a preset prompt
 * chip or by typing or dictating an instruction. Either path marks a session active, builds a
 * request from the current plain-text body and hands it to the shared DanaManager. Its LiveData
 * observers then stream the answer into the WebView, accumulating markdown and re-rendering it on
 * each chunk. When the stream finishes, the plain text of the result becomes the new body for the
 * next request, and the activity is told it can enable replacing. Chips and the input stay
 * disabled from request until finish or error.
 */
package com.veldatia.forcemanager.ui.fragments.dana

import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.FragmentDanaEmailEnhanceBinding
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.ui.activity.dana.DanaEmailEnhanceActivity
import com.veldatia.forcemanager.ui.fragments.BaseFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.ui.widget.dana.SendDanaMessageWidget
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.Util
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.views.DanaMessagesContract
import com.veldatia.forcemanager2.ui.views.managers.DanaEvents
import com.veldatia.forcemanager2.ui.views.managers.DanaManager
import com.veldatia.forcemanager2.ui.views.managers.DanaPrompts
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows the email body in a WebView, offers one chip per prompt, and streams DanaManager responses
 * back into the same view. The body and entity type arrive through the constructor; the no-arg
 * form is only for the fragment restored on recreation, which the activity replaces at once.
 */
class DanaEmailEnhanceFragment(
    private var emailBody: String = "",
    private var entityType: Int = -1
) : BaseFragment(), DanaMessagesContract.SendDanaMessagesI {

    /**
     * Registered in onCreateView and passed to the send widget, so results of the activities it
     * launches come back to the callback there.
     */
    private lateinit var myActivityResultLauncher: ActivityResultLauncher<Intent>
    private val binding get() = _binding!!
    private var _binding: FragmentDanaEmailEnhanceBinding? = null
    /**
     * True from the first content chunk of a response until finish or reset; while false, the next
     * content chunk first wipes the previous text.
     */
    private var startStreaming = false
    /**
     * Gate for every observer: values left in the shared DanaManager are ignored until this
     * fragment has sent a request itself.
     */
    private var isActiveSession = false

    /**
     * Raw markdown of the current response, built from chunks appended in order; it is reset when
     * a new stream starts and on resetSession.
     */
    var fullMarkdownText: String = ""
    /**
     * Computed once from the constructor body, then replaced after each finished response. Every
     * later request and the 50-character length check use this value, so edits build on the latest
     * result.
     */
    var clearEmailBody: String = FormatsUtils.clearTextHtml(emailBody)

    /**
     * Order here sets the order of the chips in the container.
     */
    private var suggestionsList: MutableList<DanaPrompts> = mutableListOf(
        DanaPrompts.EMAIL_ENHANCE_TEXT_VALIDATION,
        DanaPrompts.EMAIL_ENHANCE_TONE_PRO,
        DanaPrompts.EMAIL_ENHANCE_TONE_HELPFUL,
        DanaPrompts.EMAIL_ENHANCE_TONE_FRIENDLY,
        DanaPrompts.EMAIL_ENHANCE_TONE_OPTIMISTIC,
        DanaPrompts.EMAIL_ENHANCE_EXPAND,
        DanaPrompts.EMAIL_ENHANCE_SUMMARIZE,
        DanaPrompts.EMAIL_ENHANCE_NEW_PROPOSAL
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDanaEmailEnhanceBinding.inflate(inflater, container, false)

        myActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            result.data?.let { data ->
                val digitalInput = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // A result with data but no recognized phrases shows an error toast. A null data
                // intent does nothing, and an empty first phrase is ignored without a message.
                if (digitalInput != null && digitalInput.isNotEmpty()) {
                    val inputText = digitalInput[0]
                    if (!TextUtils.isEmpty(inputText)) {
                        binding.emailEnhanceSendMessage.mTextMessage.setText(inputText)
                    }
                } else {
                    ToastUtils.makeText(context, resources.getString(R.string.error_error), Toast.LENGTH_LONG).show()
                }
            }
        }

        // Lets the widget start its own activity, such as speech recognition, and have the
        // recognized text put into its input above.
        binding.emailEnhanceSendMessage.setActivityResultListener(myActivityResultLauncher)
        return binding.root
    }

    override fun configViews() {
        super.configViews()
        // The original body is shown as HTML as given, with no markdown conversion, before any
        // request has been made.
        val myHtmlContent = wrapHtmlContent(emailBody)
        binding.textSummary.loadDataWithBaseURL(null, myHtmlContent, "text/html", "UTF-8", null)
        initSendDanaWidget()
        initDanaSuggestions()
        // Observers are registered last, after the chips and widget exist, because their callbacks
        // use both.
        initDanaObservers()
    }

    /**
     * Content is inserted without escaping, so it is rendered as markup. The same shell is used
     * for the original body, progress text and converted markdown.
     */
    private fun wrapHtmlContent(content: String): String {
        return """
            <html>
            <head>
                <meta charset="UTF-8">
                <meta name="viewport" content="width=device-width, initial-scale=1.0">
                <style>
                    body {
                        font-family: Arial, sans-serif;
                        margin: 16px;
                        line-height: 1.4;
                    }
                </style>
            </head>
            <body>
                $content
            </body>
            </html>
        """.trimIndent()
    }

    private fun initDanaSuggestions() {
        val inflater = LayoutInflater.from(context)
        suggestionsList.forEach {
            val chipView = configureSuggestionChip(inflater, it)
            binding.emailEnhanceSuggestionContainer.addView(chipView)
        }
    }

    private fun configureSuggestionChip(inflater: LayoutInflater, item: DanaPrompts): View {
        // Inflated without a parent, so the root's XML layout params are not applied; that is why
        // params are built and set below.
        val chip = inflater.inflate(R.layout.email_enhance_chip, null)

        val textView = chip.findViewById<CustomTextView>(R.id.email_enhance_chip_text)
        val imageView = chip.findViewById<CustomImageView>(R.id.email_enhance_chip_icon)

        val textViewContent = getPromptInfo(item)
        textView.text = textViewContent.first
        imageView.setImageResource(textViewContent.second)

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMarginEnd(UtilsFunctions.dpToPx(8))
        chip.layoutParams = layoutParams
        // The prompt id is stored as the view id, and the click handler reads it back to choose
        // the prompt and the tracking event.
        chip.id = item.danaPromptId
        chip.setOnClickListener {
            // Only summarize and expand need enough text. For example, a 49-character body with
            // summarize shows the too-brief toast, while a text-validation tap on the same body
            // goes ahead.
            val isTextTooShort = (
                    it.id == DanaPrompts.EMAIL_ENHANCE_SUMMARIZE.danaPromptId ||
                            it.id == DanaPrompts.EMAIL_ENHANCE_EXPAND.danaPromptId
                    ) && clearEmailBody.length < 50

            // The connection check comes first, so with no connection even a too-short body gets
            // only the no-connection message.
            if (Util.isDataConnectionEnabled(activity)){
                if (isTextTooShort) {
                    ToastUtils.makeTextAndShowShort(
                        context,
                        StringsManager.getString(context, R.string.key_label_content_too_brief)
                    )
                } else {
                    trackEvent(it.id)
                    showLoadingDana()
                    getSummaryResponse(it.id)
                }
            } else{
                ToastUtils.makeTextAndShowLongSafe(context, StringsManager.getString(context, R.string.key_error_no_connection))
            }
        }
        return chip
    }

    /**
     * Disables the chips so a second request cannot start while one is streaming; hideLoadingDana
     * restores them on finish or error.
     */
    private fun showLoadingDana() {
        binding.emailEnhanceSendMessage.showLoading()
        binding.emailEnhanceSuggestionContainerScroll.isEnabled = false
        binding.emailEnhanceSuggestionContainer.isEnabled = false
        binding.emailEnhanceSuggestionContainer.children.forEach {
            it.isEnabled = false
        }
        binding.scrollView.isEnabled = false
    }

    private fun hideLoadingDana() {
        binding.emailEnhanceSendMessage.hideLoading()
        binding.emailEnhanceSuggestionContainerScroll.isEnabled = true
        binding.emailEnhanceSuggestionContainer.isEnabled = true
        binding.emailEnhanceSuggestionContainer.children.forEach {
            it.isEnabled = true
        }
        binding.scrollView.isEnabled = true
    }

    private fun initDanaObservers() {
        // For a normal chunk, the first one resets the markdown and blanks the view, and each
        // chunk is then appended and re-rendered. A null or empty value is skipped.
        DanaManager.responseText.observe(viewLifecycleOwner) { newText ->
            if (!newText.isNullOrEmpty() && isActiveSession) {
                when (DanaManager.currentEvent) {
                    // Progress text replaces the view as it is, without markdown conversion, and
                    // leaves fullMarkdownText and startStreaming untouched. The next content chunk
                    // still clears it once.
                    DanaEvents.PROGRESS.eventName -> {
                        val myHtmlContent = wrapHtmlContent(newText)
                        binding.textSummary.loadDataWithBaseURL(null, myHtmlContent, "text/html", "UTF-8", null)
                    }

                    // An error event ends the session before the dialog, so chunks that arrive
                    // later are ignored.
                    DanaEvents.ERROR.eventName -> {
                        resetSession()
                        showErrorDialog()
                    }

                    else -> {
                        if(!startStreaming){
                            startStreaming = true
                            fullMarkdownText = ""
                            binding.textSummary.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null)
                        }
                        formatTextFullTag(newText)
                    }
                }
            }
        }

        DanaManager.responseError.observe(viewLifecycleOwner) { newError ->
            if (newError != null && newError == "responseError" && isActiveSession) {
                resetSession()
                showErrorDialog()
            }
        }

        // On finish the markdown goes through HTML and is then stripped to plain text, so the next
        // request sends the rewritten email without markup. isActiveSession stays true here.
        DanaManager.responseFinish.observe(viewLifecycleOwner) { newFinish ->
            if (newFinish != null && newFinish && isActiveSession) {
                startStreaming = false
                clearEmailBody = FormatsUtils.clearTextHtml(FormatsUtils.markdownToHtml(fullMarkdownText))
                (activity as DanaEmailEnhanceActivity).enableReplace()
                hideLoadingDana()
            }
        }
    }

    private fun initSendDanaWidget() {
        val sendDana: SendDanaMessageWidget = binding.emailEnhanceSendMessage
        sendDana.initWith(this)
        sendDana.setHint(StringsManager.getString(R.string.key_placeholder_tell_what_to_do))
        // With focus, the toolbar is shown and the text is no longer vertically centred. Without
        // focus this is reversed. Both params objects are assigned back so the views lay out with
        // the changed rules.
        sendDana.mTextMessage.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
            val imageParams = sendDana.mCognitiveButton.layoutParams as RelativeLayout.LayoutParams
            val textParams = v.layoutParams as RelativeLayout.LayoutParams
            if (hasFocus) {
                sendDana.toolbar.toVisible()
                textParams.removeRule(RelativeLayout.CENTER_VERTICAL)
                imageParams.setMargins(0, 0, 0, UtilsFunctions.dpToPx(4))
            } else {
                sendDana.toolbar.toGone()
                textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                imageParams.setMargins(0, 0, 0, 0)
            }
            sendDana.mCognitiveButton.layoutParams = imageParams
            v.layoutParams = textParams
        }
    }

    override fun onPause() {
        super.onPause()
        UtilsFunctions.hideKeyboard(activity)
        // Clearing focus also runs the focus listener above, which hides the widget toolbar.
        binding.emailEnhanceSendMessage.mTextMessage.clearFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the session flags so a later view does not act on this stream's leftover values,
        // and the shared manager so the next assistant screen does not start with them.
        resetSession()
        DanaManager.resetData()
        // After this, binding would throw, so delayed work must use _binding.
        _binding = null
    }

    /**
     * The whole accumulated markdown is converted on every chunk, because a chunk alone may be
     * incomplete markdown. For example, "**Hi" and then "**" only become bold text together.
     */
    private fun formatTextFullTag(text: String) {
        fullMarkdownText += text
        val wrappedHtmlContent = FormatsUtils.markdownToHtml(fullMarkdownText)
        val myHtmlContent = wrapHtmlContent(wrappedHtmlContent)
        binding.textSummary.loadDataWithBaseURL(null, myHtmlContent, "text/html", "UTF-8", null)
        // The scroll is posted 50 ms later so the newly loaded content can lay out first. It reads
        // _binding because the view may already be destroyed by then.
        binding.scrollView.postDelayed({
            _binding?.scrollView?.fullScroll(View.FOCUS_DOWN)
        }, 50)
    }

    /**
     * The flag is set before launching so the observers accept the first value of this request.
     * The request uses clearEmailBody as it is at launch.
     */
    private fun getSummaryResponse(promptId: Int) {
        isActiveSession = true
        CoroutineScope(Dispatchers.Main).launch {
            val request = DanaManager.buildEmailEnhanceRequest(promptId, clearEmailBody)
            DanaManager.getAnalyzerCopilot(request)
        }
    }

    /**
     * Maps a chip's prompt id to its tracking functionality. An id with no match, such as the
     * free-text prompt, sends no event.
     */
    fun trackEvent(optionSelected: Int){
        var functionality: TrackerMixPanelManager.FB_FUNCTIONALITY? = null
        if(optionSelected == DanaPrompts.EMAIL_ENHANCE_TEXT_VALIDATION.danaPromptId) functionality = TrackerMixPanelManager.FB_FUNCTIONALITY.EMAIL_ENHANCE_SPELLING_FORMAT
        else if(optionSelected == DanaPrompts.EMAIL_ENHANCE_TONE_PRO.danaPromptId) functionality = TrackerMixPanelManager.FB_FUNCTIONALITY.EMAIL_ENHANCE_TONE_PRO
        else if(optionSelected == DanaPrompts.EMAIL_ENHANCE_TONE_HELPFUL.danaPromptId) functionality = TrackerMixPanelManager.FB_FUNCTIONALITY.EMAIL_ENHANCE_TONE_HELPFUL
        else if(optionSelected == DanaPrompts.EMAIL_ENHANCE_TONE_FRIENDLY.danaPromptId) functionality = TrackerMixPanelManager.FB_FUNCTIONALITY.EMAIL_ENHANCE_TONE_FRIENDLY
        else if(optionSelected == DanaPrompts.EMAIL_ENHANCE_TONE_OPTIMISTIC.danaPromptId) functionality = TrackerMixPanelManager.FB_FUNCTIONALITY.EMAIL_ENHANCE_TONE_OPTIMISTIC
        else if(optionSelected == DanaPrompts.EMAIL_ENHANCE_EXPAND.danaPromptId) functionality = TrackerMixPanelManager.FB_FUNCTIONALITY.EMAIL_ENHANCE_EXPAND
        else if(optionSelected == DanaPrompts.EMAIL_ENHANCE_SUMMARIZE.danaPromptId) functionality = TrackerMixPanelManager.FB_FUNCTIONALITY.EMAIL_ENHANCE_SUMMARIZE
        else if(optionSelected == DanaPrompts.EMAIL_ENHANCE_NEW_PROPOSAL.danaPromptId) functionality = TrackerMixPanelManager.FB_FUNCTIONALITY.EMAIL_ENHANCE_GENERATE_PROPOSAL
        functionality?.let { TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.getSendEmailEvent(entityType, it), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL) }
    }

    /**
     * Loading is hidden first so the chips and input are usable again after the dialog is closed.
     */
    private fun showErrorDialog() {
        hideLoadingDana()
        val dialog = DialogManager.createDialog(
            context,
            "",
            StringsManager.getString(context, R.string.key_label_generic_error_danai_composer),
            false,
            StringsManager.getString(context, R.string.key_action_accept),
            StringsManager.getString(context, R.string.key_action_cancel)
        )
        dialog.show()
    }

    /**
     * Touches only the session state; callers restore the controls themselves.
     */
    private fun resetSession() {
        isActiveSession = false
        startStreaming = false
        fullMarkdownText = ""
    }

    /**
     * The typed instruction and the current body travel as one text under the free-text prompt.
     * For example, "make it shorter" becomes "make it shorter \n " followed by the body. Unlike
     * the chips, this path makes no connection or length check.
     */
    override fun sendDanaMessage(message: String) {
        showLoadingDana()
        getDanaResponse("$message \n $clearEmailBody")
        TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.getSendEmailEvent(entityType, TrackerMixPanelManager.FB_FUNCTIONALITY.EMAIL_ENHANCE_CUSTOM_PROPOSAL), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
        binding.emailEnhanceSendMessage.clearInput()
    }

    /**
     * Same flow as getSummaryResponse, but the prompt is always EMAIL_ENHANCE_USER_TEXT and the
     * text is the combined message.
     */
    private fun getDanaResponse(copilotMessage: String) {
        isActiveSession = true
        CoroutineScope(Dispatchers.Main).launch {
            val request = DanaManager.buildEmailEnhanceRequest(DanaPrompts.EMAIL_ENHANCE_USER_TEXT.danaPromptId, copilotMessage)
            DanaManager.getAnalyzerCopilot(request)
        }
    }

    /**
     * Returns the chip label and icon resource. All eight prompts in suggestionsList have a
     * branch, so the else branch is not reached from initDanaSuggestions.
     */
    private fun getPromptInfo(prompt: DanaPrompts): Pair<String, Int> {
        return when (prompt) {
            DanaPrompts.EMAIL_ENHANCE_TEXT_VALIDATION ->
                Pair(StringsManager.getString(context, R.string.key_label_option_fix_grammar_and_format), R.drawable.ic_spellcheck)

            DanaPrompts.EMAIL_ENHANCE_TONE_PRO ->
                Pair(StringsManager.getString(context, R.string.key_label_option_profesional), R.drawable.ic_professional_tone)

            DanaPrompts.EMAIL_ENHANCE_TONE_HELPFUL ->
                Pair(StringsManager.getString(context, R.string.key_label_option_helpful), R.drawable.ic_empathetic_tone)

            DanaPrompts.EMAIL_ENHANCE_TONE_FRIENDLY ->
                Pair(StringsManager.getString(context, R.string.key_label_option_friendly), R.drawable.ic_casual_tone)

            DanaPrompts.EMAIL_ENHANCE_TONE_OPTIMISTIC ->
                Pair(StringsManager.getString(context, R.string.key_label_option_optimistic), R.drawable.ic_optimistic_tone)

            DanaPrompts.EMAIL_ENHANCE_EXPAND ->
                Pair(StringsManager.getString(context, R.string.key_label_option_expand_email), R.drawable.ic_expand_text)

            DanaPrompts.EMAIL_ENHANCE_SUMMARIZE ->
                Pair(StringsManager.getString(context, R.string.key_label_option_summarize_email), R.drawable.ic_summarize_text)

            DanaPrompts.EMAIL_ENHANCE_NEW_PROPOSAL ->
                Pair(StringsManager.getString(context, R.string.key_label_new_proposal), R.drawable.ic_improve_text)

            else -> Pair("", -1)
        }
    }

}
