/*
 * Asks DanaManager for a text built from the activity body under the prompt picked in a dropdown,
 * streams the reply into a text view, and lets the user mail it. Picking an entry or tapping retry
 * calls requestText, which resets the state and launches the request. Three LiveData observers
 * then turn progress text, streamed chunks, errors and the finish flag into view changes.
 * isActiveSession, startStreaming and fullMarkdownText are the shared state that ties one request
 * to its chunks and to the text the email button sends.
 */
package com.veldatia.forcemanager.ui.fragments.dana

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.text.HtmlCompat
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.FragmentDanaActivityEmailBinding
import com.veldatia.forcemanager.managers.EmailManager
import com.veldatia.forcemanager.model.activity_timeline.FuzzySearch
import com.veldatia.forcemanager.ui.fragments.BaseFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.Util
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.adapter.CustomSpinnerAdapter
import com.veldatia.forcemanager2.ui.views.managers.DanaEvents
import com.veldatia.forcemanager2.ui.views.managers.DanaManager
import com.veldatia.forcemanager2.ui.views.managers.DanaPrompts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Dana writes a text from an activity's body (email draft, executive or chronological summary,
 * chosen in the dropdown); the email button opens the composer with it, addressed to emailTo.
 */
class DanaActivityEmailFragment(
    private val emailBody: String = "",
    private val emailTo: String = ""
) : BaseFragment() {

    private var _binding: FragmentDanaActivityEmailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    /**
     * The order matches the dropdown: spinner position i selects prompts[i], so position 0 is the
     * draft response.
     */
    private val prompts = listOf(
        DanaPrompts.DRAFT_RESPONSE to R.string.key_action_send_email,
        DanaPrompts.EXECUTIVE_SUMMARY to R.string.key_action_copilot_summary_activity,
        DanaPrompts.CHRONOLOGYCAL_SUMMARY to R.string.key_label_copilot_cta_activities_summary
    )
    /**
     * Index into prompts, updated by the dropdown listener; it stays 0 until the user picks
     * another entry.
     */
    private var selectedPrompt = 0

    /**
     * DanaManager's LiveData is shared; only values of a request started here are shown.
     */
    private var isActiveSession = false
    /**
     * False until the first content chunk of a request arrives. That chunk hides the loader and
     * clears fullMarkdownText before appending.
     */
    private var startStreaming = false
    /**
     * Markdown collected from all chunks so far. It is converted to HTML as a whole on each chunk
     * and again when the email composer opens.
     */
    private var fullMarkdownText = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDanaActivityEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun configViews() {
        super.configViews()
        // Labels are built in the order of prompts, so dropdown positions map directly to prompt
        // indexes.
        val labels = prompts.map { StringsManager.getString(context, it.second) }
        binding.dropdownOptions.adapter =
            CustomSpinnerAdapter(requireContext(), R.layout.item_dropdown_dana, labels, binding.dropdownOptions)
        binding.dropdownOptions.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedPrompt = position
                requestText()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.btnEmail.setOnClickListener { openComposer() }
        binding.connectionErrorButton.setOnClickListener { requestText() }
        binding.emptyErrorTitle.text = StringsManager.getString(context, R.string.key_error_tryitagain)
        binding.emptyErrorSubtitle.text =
            StringsManager.getString(context, R.string.key_label_generic_error_danai_composer)
        initDanaObservers()
    }

    private fun requestText() {
        // With no connection, no request is sent and the error view with its retry button is
        // shown.
        if (!Util.isDataConnectionEnabled(activity)) {
            showError()
            return
        }
        // Clears the text and streaming flag left by an earlier request before the new one is
        // marked active.
        resetSession()
        isActiveSession = true
        binding.errorView.toGone()
        // The email button stays disabled until responseFinish arrives with some collected text.
        binding.btnEmail.isEnabled = false
        binding.textSummary.text = ""
        binding.loadingText.text = ""
        binding.loadingView.toVisible()
        val promptId = prompts[selectedPrompt].first.danaPromptId
        val body = FormatsUtils.clearTextHtml(emailBody)
        // The call is launched on the main dispatcher. Its results are not read here; they arrive
        // through the DanaManager LiveData observed in initDanaObservers.
        CoroutineScope(Dispatchers.Main).launch {
            DanaManager.getAnalyzerCopilot(DanaManager.buildEmailEnhanceRequest(promptId, body))
        }
    }

    private fun initDanaObservers() {
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so they
        // never read binding after it is set to null.
        DanaManager.responseText.observe(viewLifecycleOwner) { newText ->
            if (newText.isNullOrEmpty() || !isActiveSession) return@observe
            // currentEvent tells what responseText holds. Progress text replaces the loading
            // label, an error event shows the error view, and any other event is a content chunk.
            when (DanaManager.currentEvent) {
                DanaEvents.PROGRESS.eventName -> binding.loadingText.text = newText
                DanaEvents.ERROR.eventName -> showError()
                else -> {
                    if (!startStreaming) {
                        startStreaming = true
                        fullMarkdownText = ""
                        binding.loadingView.toGone()
                    }
                    // The whole text is re-rendered on each chunk. For example, chunks "**Hi" and
                    // then "** there" give "**Hi** there", which renders bold only once both
                    // halves are joined.
                    fullMarkdownText += newText
                    binding.textSummary.text = HtmlCompat.fromHtml(
                        FormatsUtils.markdownToHtml(fullMarkdownText), HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                }
            }
        }
        // Only the exact value "responseError" counts as an error, and only while a request from
        // this screen is active.
        DanaManager.responseError.observe(viewLifecycleOwner) { newError ->
            if (newError == "responseError" && isActiveSession) showError()
        }
        // The finish flag ends the session. The email button turns on only if some text streamed,
        // so a finish with no chunks leaves it disabled.
        DanaManager.responseFinish.observe(viewLifecycleOwner) { finished ->
            if (finished == true && isActiveSession) {
                isActiveSession = false
                startStreaming = false
                binding.loadingView.toGone()
                binding.btnEmail.isEnabled = fullMarkdownText.isNotEmpty()
            }
        }
    }

    /**
     * Marks the session inactive, so later chunks and finish events are ignored until the user
     * retries.
     */
    private fun showError() {
        resetSession()
        binding.loadingView.toGone()
        binding.errorView.toVisible()
        binding.btnEmail.isEnabled = false
    }

    private fun resetSession() {
        isActiveSession = false
        startStreaming = false
        fullMarkdownText = ""
    }

    /**
     * A non-empty emailTo becomes the only recipient, with the same string as both name and
     * address. The mail body is the HTML form of the collected markdown.
     */
    private fun openComposer() {
        val recipients = ArrayList<FuzzySearch>()
        if (emailTo.isNotEmpty()) {
            recipients.add(FuzzySearch(id = -1, recipientName = emailTo, recipientEmail = emailTo))
        }
        EmailManager.openEmailComposer(
            requireContext(), 5, recipients, "", FormatsUtils.markdownToHtml(fullMarkdownText)
        )
    }

    /**
     * DanaManager's data is reset so its shared LiveData does not hand this reply to the next
     * observer that subscribes, as LiveData delivers its last value to new observers.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        resetSession()
        DanaManager.resetData()
        _binding = null
    }
}
