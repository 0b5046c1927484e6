/*
 * Renders one chat row. A user message shows the user's avatar and its plain body. An assistant
 * message is either formatted from stored markdown or, when it is the last assistant message and
 * still empty, built live from DanaManager's shared LiveData. Streaming uses three observers: text
 * chunks go through a StreamingMarkdownParser, finish writes the parsed text back into the
 * DanaChatMessage, and error ends the stream. The finish and error observers each remove all three
 * observers and reset the shared values. An overflow menu copies the visible body or opens an
 * email composer with HTML, addressed to the company resolved in setData when there is one.
 */
package com.veldatia.forcemanager.ui.widget.standard

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.RowStandardChatDanaBinding
import com.veldatia.forcemanager.managers.EmailManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.Company
import com.veldatia.forcemanager.model.activity_timeline.FuzzySearch
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.dana.DanaChatMessage
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.StreamingMarkdownParser
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager2.ui.views.managers.DanaEvents
import com.veldatia.forcemanager2.ui.views.managers.DanaManager

open class WidgetStandardDanaChat @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseWidget<RowStandardChatDanaBinding>(context, attrs, defStyleAttr) {

    /**
     * Name and first email of the entity, set only when setData resolves it to a Company and email
     * can be sent; while null, the email action adds no recipient name or address from here.
     */
    private var companyInfo: Pair<String, String>? = null

    /**
     * Stays -1 until setData runs; the email action passes it to FuzzySearch.
     */
    private var entityId: Long = -1

    lateinit var errorView: LinearLayout
    lateinit var errorRetry: CustomTextView

    private var retryListener: View.OnClickListener? = null

    /**
     * Markdown for this row: replaced by the parser's full text while streaming, appended to by
     * formatTextFullTag for non-assistant text, shown for an empty non-last assistant message, and
     * converted for email when htmlText is empty.
     */
    var fullText: String = ""
    /**
     * HTML set by the finished stream or by formatTextFullTag; the email action uses it in
     * preference to fullText.
     */
    var htmlText: String = ""

    /**
     * Set when a progress event has shown italic placeholder text; formatTextFullTag clears the
     * body once and resets this flag.
     */
    var progressActivated = false

    // Observadores tipados
    open lateinit var textObserver: Observer<String?>
    /**
     * Kept as fields so cleanupObservers can detach the exact instances; the isInitialized checks
     * cover calls made before any stream has started.
     */
    open lateinit var finishObserver: Observer<Boolean?>
    open lateinit var errorObserver: Observer<String?>

    // Streaming Markdown parser
    private var streamingParser: StreamingMarkdownParser? = null

    override fun createViewBinding(inflater: LayoutInflater): RowStandardChatDanaBinding {
        // Attaching to this widget makes the inflated row its child.
        return RowStandardChatDanaBinding.inflate(inflater, this, true)
    }

    override fun initPresenter() {

    }

    /**
     * configViews sets a listener on errorRetry, so this lateinit field must be assigned before
     * that happens or the access throws.
     */
    override fun bindView() {
        errorView = binding.errorMessageView
        errorRetry = binding.errorSendingRetry

        super.bindView()
    }

    override fun hasPermission(): Boolean = true

    override fun configViews() {
        super.configViews()

        errorRetry.setOnClickListener { onErrorSendingRetryClicked() }
    }

    fun setData(
        item: DanaChatMessage, entityId: Long, lastDanaMessage: Boolean, userLogoUrl: String,
        lifecycleOwner: LifecycleOwner, retryListener: View.OnClickListener
    ) {
        this.entityId = entityId
        this.retryListener = retryListener

        // Without LinkMovementMethod, link spans in the body would not respond to taps.
        binding.widgetStandardBody.movementMethod = LinkMovementMethod.getInstance()

        // The recipient is looked up only when email is possible: first by server id, then by
        // local id, both with type 1.
        if (EmailManager.canSendEmail(context)) {
            val someEntity: IModel? =
                EntitiesCache.getByServerId(context, 1, entityId.toString())
                    ?: EntitiesCache.getById(context, 1, entityId)

            // Only a Company supplies a recipient name and first email.
            if (someEntity is Company)
                companyInfo = Pair(someEntity.nombre, someEntity.firstEmail.mContacting)
        }

        if (!item.isMessageDana()) { // user message
            binding.widgetStandardImg.load(
                userLogoUrl,
                CircleCrop(),
                R.drawable.placeholder_user
            )

            binding.widgetStandardBody.text = item.getMessageBody()

            binding.widgetStandardLinesContainer.setBackgroundResource(R.drawable.background_chat_message_user)
        } else { // dana message
            binding.overflowMenuButton.setOnClickListener {
                showPopupMenu(
                    context,
                    it
                )
            }

            binding.widgetStandardImg.load(R.drawable.ic_sage_copilot)

            // originalBody is preferred because the finish observer stores the parser's raw text
            // there, while body holds the processed text.
            if (item.getMessageBody().isNotEmpty()) {
                formatTextFullTag(
                    if (item.originalBody.isNullOrEmpty()) item.getMessageBody() else item.originalBody!!,
                    true
                )
            } else if (lastDanaMessage && item.getMessageBody().isEmpty()) {
                // Limpiar observadores anteriores
                cleanupObservers()

                // Must follow cleanupObservers, because this overwrites the observer fields and
                // old instances could then no longer be removed.
                setupStreamingObservers(item, lifecycleOwner)
            } else {
                binding.widgetStandardBody.text = fullText
            }
        }
    }

    /**
     * Can run repeatedly: uninitialized observers are skipped, and LiveData ignores removal of an
     * observer it does not hold.
     */
    private fun cleanupObservers() {
        if (::textObserver.isInitialized) {
            DanaManager.responseText.removeObserver(this.textObserver)
        }

        if (::finishObserver.isInitialized) {
            DanaManager.responseFinish.removeObserver(this.finishObserver)
        }

        if (::errorObserver.isInitialized) {
            DanaManager.responseError.removeObserver(this.errorObserver)
        }

        // Reset del parser
        streamingParser?.reset()
        streamingParser = null
    }

    /**
     * Resets the per-stream state and registers the observers with lifecycleOwner, so LiveData
     * also drops them when that owner is destroyed.
     */
    private fun setupStreamingObservers(item: DanaChatMessage, lifecycleOwner: LifecycleOwner) {
        fullText = ""
        htmlText = ""
        progressActivated = false

        // Inicializar el parser de Markdown
        streamingParser = StreamingMarkdownParser(context)

        textObserver = Observer { streamText ->
            streamText ?: return@Observer

            // The event behind the latest chunk decides the handling: progress shows italic raw
            // text, error forces finish, and a non-empty new-answer chunk is parsed; any other
            // event is ignored.
            val currentEvent = DanaManager.currentEvent

            if (currentEvent == DanaEvents.PROGRESS.eventName) {
                binding.widgetStandardBody.setTypeface(null, Typeface.ITALIC)
                binding.widgetStandardBody.text = streamText

                this.progressActivated = true
            } else if (currentEvent == DanaEvents.ERROR.eventName) {
                // postValue delivers later on the main thread, so finishObserver then stores
                // whatever was parsed so far and tears down the stream.
                DanaManager.responseFinish.postValue(true)
            } else if (currentEvent == DanaEvents.CHATGPT_NEW.eventName && streamText.isNotEmpty()) {
                binding.widgetStandardBody.setTypeface(null, Typeface.NORMAL)

                // Usar el parser para procesar el texto streaming
                streamingParser?.let { parser ->
                    val formattedSpanned = parser.processStreamingText(streamText)
                    // The body is replaced with the parser's output on each chunk, not appended
                    // to.
                    binding.widgetStandardBody.text = formattedSpanned

                    // Actualizar fullText
                    fullText = parser.getFullText()
                }
            }
        }

        finishObserver = Observer { isFinish ->
            if (isFinish == true) {
                try {
                    // The item's text fields change only if a parser exists, but the date is
                    // updated either way.
                    streamingParser?.let { parser ->
                        // Actualizar datos del item
                        item.originalBody = parser.getRawText()
                        item.body = parser.getFullText()
                        htmlText = FormatsUtils.markdownToHtml(item.body)

                        // Procesar el texto final
                        val finalSpanned = parser.processStreamingText("")
                        binding.widgetStandardBody.text = finalSpanned
                    }

                    item.date = System.currentTimeMillis()
                } catch (e: Exception) {
                    // A failure while saving still reaches finally, so the observers are removed
                    // and the shared values reset.
                    e.printStackTrace()
                } finally {
                    cleanupObservers()

                    // LiveData hands its last value to each new observer, so resetting text, finish
                    // and error stops the next stream from starting with this one's last chunk, or
                    // ending or failing as soon as it subscribes.
                    DanaManager.responseText.value = null
                    DanaManager.responseFinish.value = false
                    DanaManager.responseError.value = null
                }
            }
        }

        // The error text is not shown here; a non-null value only ends the stream.
        errorObserver = Observer { errorMsg ->
            errorMsg?.let {
                // Observers are removed before finish is set, so this widget's finishObserver
                // does not run for this update.
                cleanupObservers()

                // setValue dispatches synchronously, so other active observers of responseFinish
                // see true before it is reset to false.
                DanaManager.responseFinish.value = true

                DanaManager.responseText.value = null
                DanaManager.responseFinish.value = false
                DanaManager.responseError.value = null
            }
        }

        DanaManager.responseText.observe(lifecycleOwner, textObserver)
        DanaManager.responseError.observe(lifecycleOwner, errorObserver)
        DanaManager.responseFinish.observe(lifecycleOwner, finishObserver)
    }

    /**
     * Hides the error views, logs a tracking event, then calls the listener from setData with the
     * body view; nothing is called if setData never ran.
     */
    private fun onErrorSendingRetryClicked() {
        errorView.apply { visibility = View.GONE }
        errorRetry.apply { visibility = View.GONE }

        TrackerGlobalManager.trackEvent(
            context,
            TrackedIdEventsManager.getDanaAssistantEvent(
                "accounts",
                TrackerMixPanelManager.FB_FUNCTIONALITY.RETRY_QUESTION_DANA.trackingName
            ), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )

        retryListener?.onClick(binding.widgetStandardBody)
    }

    private fun showPopupMenu(context: Context, anchorView: View) {
        val popup = PopupMenu(context, anchorView)

        val menuInflater: MenuInflater = popup.menuInflater
        menuInflater.inflate(R.menu.dana_chat_message_menu, popup.menu)

        val actionCopy = popup.menu.findItem(R.id.action_copy)
        val actionEmail = popup.menu.findItem(R.id.action_email)

        actionCopy.title = StringsManager.getString(R.string.key_action_copy)
        actionEmail.title = StringsManager.getString(R.string.action_send_email)

        // The email item stays in the menu but is hidden when no email can be sent.
        if (!EmailManager.canSendEmail(context))
            actionEmail.isVisible = false

        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_copy -> {
                    // Copies the text as currently displayed, so mid-stream only the partial
                    // answer is copied and span formatting is lost.
                    UtilsFunctions.copyToClipboard(context, binding.widgetStandardBody.text.toString(), true)
                    true
                }

                R.id.action_email -> {
                    val fuzzySearch = FuzzySearch(entityId, "", 1)

                    companyInfo?.let {
                        fuzzySearch.recipientName = it.first
                        fuzzySearch.recipientEmail = it.second
                    }

                    TrackerGlobalManager.trackEvent(
                        context, TrackedIdEventsManager.getSendEmailEvent(
                            1, TrackerMixPanelManager.FB_FUNCTIONALITY.GOLDEN_MINUTE
                        ), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                    )

                    // The HTML stored by finishObserver or formatTextFullTag is sent when present;
                    // otherwise text streamed in this session is converted again.
                    val htmlText =
                        if (htmlText.isNotEmpty() || fullText.isEmpty()) htmlText else FormatsUtils.markdownToHtml(fullText)

                    // The local htmlText shadows the field: if both the field and fullText are
                    // empty, an empty body is sent.
                    EmailManager.openEmailComposer(
                        context, 1, arrayListOf(fuzzySearch), "", htmlText, false
                    )

                    true
                }

                else -> false
            }
        }

        // Mostrar el menú emergente
        popup.show()
    }

    /**
     * Clears a leftover "..." placeholder or progress text, always stores the HTML, then either
     * replaces the body (isDanaResponse true) or appends to it. In append mode, calls with "a" and
     * then "b" show both spans in order and leave fullText ending in "ab".
     */
    private fun formatTextFullTag(text: String, isDanaResponse: Boolean = false) {
        val currentText = binding.widgetStandardBody.text

        if (currentText.startsWith("..."))
            binding.widgetStandardBody.text = ""

        if (progressActivated) {
            binding.widgetStandardBody.text = ""
            this.progressActivated = false
        }

        htmlText = FormatsUtils.markdownToHtml(text)

        val formattedSpanned = DanaManager.formatHtml(text)
        val spannedText: Spanned =
            DanaManager.checkTextDependencies(context, formattedSpanned)

        if (!isDanaResponse) {
            val preSpannedText = SpannableStringBuilder(binding.widgetStandardBody.text)

            fullText += text

            preSpannedText.append(spannedText)

            binding.widgetStandardBody.text = preSpannedText
        } else {
            binding.widgetStandardBody.text = spannedText
        }
    }

    // Método para limpiar recursos
    fun onLifecycleCleanup() {
        // Detaches the streaming observers without waiting for lifecycleOwner to be destroyed.
        cleanupObservers()
    }
}
