/*
 * Renders an assistant summary card for a record and routes its taps to the assistant chat or to
 * the activity email screen. Callers set up the card through setData or by assigning entity. The
 * entity setter runs configWidget, which wires either the email path (entity 5) or the summary
 * path. The summary path reconciles the model's summary with the chat messages stored in Settings,
 * persisting the summary as the first message when none is stored. It then decides whether the
 * summary is older than one hour, shows a refresh action and suggestion chips, and renders the
 * text through HTML, link and markdown processing. Every tap sends a tracking event before
 * launching an activity through IntentManager.
 */
package com.veldatia.forcemanager.ui.widget.dana

import android.content.Context
import android.content.Intent
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.EmailEnhanceChipBinding
import com.veldatia.forcemanager.databinding.WidgetDanaCardBinding
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.dana.DanaChatMessage
import com.veldatia.forcemanager.model.interfaces.IGoldenMinute
import com.veldatia.forcemanager.ui.activity.dana.DanaActivityEmailActivity
import com.veldatia.forcemanager.ui.activity.dana.DanaChatActivity
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toInvisible
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.views.managers.DanaManager

class CopilotGoldenMinuteCardWidget : BaseWidget<WidgetDanaCardBinding> {

    /**
     * Record id that is sent to the chat screen. The -1 default stays in place until setData or a
     * caller assigns it.
     */
    var entityId: Long = -1L
    /**
     * Assigning this property immediately reconfigures the whole card. entityId, summary and
     * summaryTimestamp should therefore already hold their final values when it is set.
     */
    var entity : Int = -1
        set(value) {
            field = value
            configWidget()
        }
    private var summary: String? = null
    /**
     * Kept in seconds: configEntityView multiplies it by 1000 before comparing it with
     * System.currentTimeMillis. Null turns into -1 there.
     */
    private var summaryTimestamp: Long? = 0L
    /**
     * Read only when the entity-5 card is tapped, so it and emailTo may be set after configuration
     * but before the tap.
     */
    var body: String? = null
    var emailTo: String? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun createViewBinding(inflater: LayoutInflater): WidgetDanaCardBinding { return WidgetDanaCardBinding.inflate(inflater, this, true) }
    override fun initPresenter() { }
    override fun hasPermission(): Boolean { return true }

    /**
     * The new-summary button listener is wired in both branches, but entity 5 hides the button. In
     * that case a root tap opens the email screen instead of the chat.
     */
    private fun configWidget() {
        binding.widgetDanaCardButton.setOnClickListener { onClickNewSummary() }
        if (entity == 5) {
            binding.widgetDanaCardButton.toGone()
            binding.widgetDanaRoot.setOnClickListener {
                onClickActivityEmail()
            }
        } else {
            configEntityView()
        }
    }

    private fun configEntityView() {
        // A root tap opens the chat with no prefilled message. Later steps may replace this when
        // the card is reconfigured.
        binding.widgetDanaRoot.setOnClickListener { onClickEntity("") }
        // This list is the local snapshot. When the model summary is persisted below, the list
        // itself stays empty, so the timestamp further down falls back to summaryTimestamp.
        val messages = Settings.getDanaChatMessages(context, entity, entityId)
        // Four cases. Neither source has data, so the prompt button and info text are shown and no
        // chips are added. Only messages exist, so the first message body becomes the summary.
        // Only a summary exists, so it is stored as a one-message conversation. Both exist, so the
        // model summary is kept.
        if (messages.isEmpty() && summary.isNullOrEmpty()) {
            binding.widgetDanaCardButton.toVisible()
            binding.widgetDanaCardSubtitle.setTextKey(R.string.key_label_info_danaai_summary)
            return
        } else if (summary.isNullOrEmpty()) {
            summary = messages.get(0).getMessageBody()
        } else if (messages.isEmpty()) {
            // Flagged as the initial summary so the stored conversation starts from it. A null
            // summary or timestamp is stored as "" or 0.
            val danaMessage = DanaChatMessage(
                summary?:"",true, summaryTimestamp?:0L,null,
                isInitialSummary = true
            )
            Settings.setChatDanaMessages(
                context,
                entity, entityId,
                ArrayList(listOf(danaMessage))
            )
        }
        binding.widgetDanaCardButton.toGone()

        // For entity values other than 1, the scroll container keeps whatever visibility the
        // layout or an earlier call gave it.
        if (entity == 1) {
            binding.copilotGoldenMinuteContainerScroll.toVisible()
        }
        // Message dates and summaryTimestamp are in seconds, so multiplying by 1000 gives millis.
        // For example, 1,700,000,000 becomes 1,700,000,000,000. A null summaryTimestamp gives -1.
        val timestamp = if (messages.isNotEmpty()) { messages[0].getMessageDate() * 1000
        } else { if (summaryTimestamp == null) -1L else summaryTimestamp!! * 1000 }
        val isSummaryExpired = isSummaryExpired(timestamp)
        if (isSummaryExpired) {
            // A -1 timestamp counts as expired (the difference is huge), but no date is shown for
            // it.
            if (timestamp != -1L) {
                val dateFormatted = FormatsUtils.getFormattedDate(timestamp, UtilsFunctions.dd_MM_yyyy)
                binding.widgetDanaCardDate.text = dateFormatted
                binding.widgetDanaCardDate.toVisible()
            }
            binding.widgetDanaCardAction.setImageDrawable(
                ResourcesCompat.getDrawable(binding.widgetDanaCardAction.resources, R.drawable.ic_refresh, null)
            )
            // A refresh tap deletes the stored conversation, so the chat opens without the old
            // messages.
            binding.widgetDanaCardAction.setOnClickListener {
                sendTrackingCopilot(
                    if (entity == 1)
                        TrackerMixPanelManager.FB_FUNCTIONALITY.ACCOUNT_SUMMARY_DANA
                    else TrackerMixPanelManager.FB_FUNCTIONALITY.OPPORTUNITY_SUMMARY_DANA
                )
                Settings.removeDanaConversation(context, entity, entityId)
                onClickEntity("")
            }
        } else {
            binding.widgetDanaCardDate.toGone()
            binding.widgetDanaCardAction.toInvisible()
        }
        configAndAddCopilotChips(isSummaryExpired)
        formatTextFullTag(summary ?: "")
    }

    private fun configAndAddCopilotChips(expiredSummary: Boolean) {
        // Clearing the container first keeps the chips from multiplying, since every entity
        // assignment rebuilds the card.
        binding.emailEnhanceSuggestionContainer.removeAllViews()
        // One LayoutParams instance with an 8dp end margin is shared by all chips here.
        val param = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        param.marginEnd = UtilsFunctions.dpToPx(8)
        // The refresh chip comes first only when the summary is expired. The activity, sales and
        // opportunity chips are always added after it, in that order.
        if (expiredSummary) {
            //REFRESH
            val refreshChipBinding = EmailEnhanceChipBinding.inflate(LayoutInflater.from(context))
            refreshChipBinding.emailEnhanceChipText.setTextKey(R.string.key_label_copilot_cta_update_summary)
            refreshChipBinding.emailEnhanceChipIcon.load(ResourcesCompat.getDrawable(resources, R.drawable.ic_refresh, null))
            refreshChipBinding.root.layoutParams = param
            refreshChipBinding.root.setOnClickListener {
                sendTrackingCopilot(TrackerMixPanelManager.FB_FUNCTIONALITY.REFRESH_SUMMARY)
                Settings.removeDanaConversation(context, entity, entityId)
                onClickEntity("")
            }
            binding.emailEnhanceSuggestionContainer.addView(refreshChipBinding.root)
        }
        //ACTIVITIES SUMMARY
        val activityChipBinding = EmailEnhanceChipBinding.inflate(LayoutInflater.from(context))
        activityChipBinding.emailEnhanceChipText.setTextKey(R.string.key_label_copilot_cta_activities_summary)
        activityChipBinding.emailEnhanceChipIcon.load(ResourcesCompat.getDrawable(resources, R.drawable.ic_summarize_text, null))
        activityChipBinding.root.layoutParams = param
        activityChipBinding.root.setOnClickListener {
            sendTrackingCopilot(TrackerMixPanelManager.FB_FUNCTIONALITY.ACTIVITY_SUMMARY)
            // Each chip opens the chat with an internal prompt string as the message to send, not
            // with its visible label.
            val prompt = StringsManager.getString(context, R.string.key_label_copilot_cta_activities_summary_internal_prompt)
            onClickEntity(prompt)
        }
        //SALES GRAPH
        val graphChipBinding = EmailEnhanceChipBinding.inflate(LayoutInflater.from(context))
        graphChipBinding.emailEnhanceChipText.setTextKey(R.string.key_label_copilot_cta_sales_analysis)
        graphChipBinding.emailEnhanceChipIcon.load(ResourcesCompat.getDrawable(resources, R.drawable.ic_insert_chart, null))
        graphChipBinding.root.layoutParams = param
        graphChipBinding.root.setOnClickListener {
            sendTrackingCopilot(TrackerMixPanelManager.FB_FUNCTIONALITY.SALES_GRAPH)
            val prompt = StringsManager.getString(context, R.string.key_label_copilot_cta_sales_analysis_internal_prompt)
            onClickEntity(prompt)
        }
        //OPPS ANALYSIS
        val oppChipBinding = EmailEnhanceChipBinding.inflate(LayoutInflater.from(context))
        oppChipBinding.emailEnhanceChipText.setTextKey(R.string.key_label_copilot_cta_business_opportunities)
        oppChipBinding.emailEnhanceChipIcon.load(ResourcesCompat.getDrawable(resources, R.drawable.ic_opportunities, null)?.apply {
            setTint(ResourcesCompat.getColor(resources, R.color.primary_black, null))
        })
        oppChipBinding.root.layoutParams = param
        oppChipBinding.root.setOnClickListener {
            sendTrackingCopilot(TrackerMixPanelManager.FB_FUNCTIONALITY.OPP_ANALYSIS)
            val prompt = StringsManager.getString(context, R.string.key_label_copilot_cta_business_opportunities_internal_prompt)
            onClickEntity(prompt)
        }
        binding.emailEnhanceSuggestionContainer.apply {
            addView(activityChipBinding.root)
            addView(graphChipBinding.root)
            addView(oppChipBinding.root)
        }
    }

    private fun formatTextFullTag(text: String) {
        // Order matters. HTML is parsed first, then DanaManager adds entity links to the styled
        // text, and last it applies markdown to that result.
        val formatText = Html.fromHtml(text,Html.FROM_HTML_MODE_LEGACY)
        val formatTextLink = DanaManager.checkLinkEntity(context, formatText)
        val finalText = DanaManager.checkMarkdown(formatTextLink)
        binding.widgetDanaCardSubtitle.text = finalText
    }

    /**
     * Expired means at least one whole hour has passed. Integer division floors the hours: 59
     * minutes gives 0 (not expired) and 3,600,000 ms gives 1 (expired). A stored time in the
     * future gives a negative difference and is treated as not expired.
     */
    private fun isSummaryExpired(storedTime: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        val diffInMillis = currentTime - storedTime
        if (diffInMillis < 0) { return false }
        val diffInHours = diffInMillis / (1000 * 60 * 60)
        return diffInHours >= 1
    }

    private fun onClickNewSummary() {
        // The tracked functionality is the account summary for entity 1 and the opportunity
        // summary for every other entity.
        TrackerGlobalManager.trackEvent(
            context,
            TrackedIdEventsManager.getDanaAssistantEvent(
                TrackerMixPanelManager.getAnalyticsIdFromEntityType(entity),
                if (entity == 1)
                    TrackerMixPanelManager.FB_FUNCTIONALITY.ACCOUNT_SUMMARY_DANA.trackingName
                else TrackerMixPanelManager.FB_FUNCTIONALITY.OPPORTUNITY_SUMMARY_DANA.trackingName
            ),
            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )
        onClickEntity("")
    }

    private fun onClickActivityEmail() {
        TrackerGlobalManager.trackEvent(
            context,
            TrackedIdEventsManager.getDanaAssistantEvent(
                "activities",
                TrackerMixPanelManager.FB_FUNCTIONALITY.GPT_EXECUTIVE_SUMMARY.trackingName
            ),
            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )
        // A null body or emailTo is passed as "", and both are read at tap time.
        val body = body ?: ""
        val intent = DanaActivityEmailActivity.newInstance(context, body, emailTo?:"")
        IntentManager.startDanaActivityWithDisclaimerIfNeeded(context, intent)
    }

    private fun onClickEntity(userSentMessage: String) {
        // Ids at or above this offset belong to records not yet synced with the server
        if (entityId >= 1000000000L) {
            ToastUtils.makeTextAndShowShort(context, StringsManager.getString(R.string.key_label_dana_alert_registry_not_synced_yet))
        } else {
            // The chat screen receives the id and type as extras. danaChatSendMessage is added
            // only for a non-empty prompt, so an empty string opens the chat without sending
            // anything.
            val intent = Intent(context, DanaChatActivity::class.java)
            intent.putExtra("entityId", entityId)
            intent.putExtra("entityType", entity)
            if (userSentMessage.isNotEmpty()) {
                intent.putExtra("danaChatSendMessage", userSentMessage)
            }
            IntentManager.startDanaActivityWithDisclaimerIfNeeded(context, intent)
        }
    }

    private fun sendTrackingCopilot(tracking: TrackerMixPanelManager.FB_FUNCTIONALITY) {
        TrackerGlobalManager.trackEvent(
            context,
            TrackedIdEventsManager.getDanaAssistantEvent(
                TrackerMixPanelManager.getAnalyticsIdFromEntityType(entity),
                tracking.trackingName
            ),
            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )
    }

    /**
     * The fields are assigned before entity because the entity setter triggers configuration,
     * which reads entityId, summary and summaryTimestamp.
     */
    fun setData(entity: Int, model: IGoldenMinute) {
        entityId = model.id
        summary = model.getGoldenMinuteSummary()
        summaryTimestamp = model.getGoldenMinuteTimestamp()
        this.entity = entity
    }
}
