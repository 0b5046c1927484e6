/*
 * Shows the latest timeline messages for one entity on a detail screen and opens
 * TimelineMessagesActivity for the full conversation. initWith is the entry point: it stores the
 * entity only when the settings flag allows it, then takes the online path (a coroutine load
 * through TimelineMessagesManager) or the offline path. The job, reloadOnAttach and loadedType are
 * shared state. Detaching cancels an unfinished load and marks it for a rerun, and the next attach
 * restarts it. When data arrives, setTimelineMessages fills the title, the action label and the
 * rows.
 */
package com.veldatia.forcemanager.ui.widget.activity_timeline

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.WidgetDetailActivityTimelineBinding
import com.veldatia.forcemanager.model.activity_timeline.TimelineMessage
import com.veldatia.forcemanager.ui.activity.TimelineMessagesActivity
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.Util
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.views.managers.TimelineMessagesManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

open class TimelineMessagesDetailWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidget<WidgetDetailActivityTimelineBinding>(context, attrs, defStyleAttr),
    KoinComponent {

    /**
     * Stays -1 until initWith runs with permission; openTimelineMessagesScreen sends whatever
     * value is here.
     */
    var entityId: Long = -1L

    var entityType: Int = -1

    /**
     * Holds the single current load; each new load cancels the previous one, so only the latest
     * result reaches the views.
     */
    private var timelineJob: Job? = null

    /**
     * True only when a detach cut off a running load; it makes the next attach rerun that load
     * once.
     */
    private var reloadOnAttach = false

    /** The type the last load asked for; the activity widget loads by server subtype. */
    private var loadedType = -1

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flag is cleared before reloading, so a later attach does not load again unless
        // another detach interrupts this load.
        if (reloadOnAttach) {
            reloadOnAttach = false
            initWithConnection(loadedType, entityId)
        }
    }

    override fun onDetachedFromWindow() {
        // isActive must be read before cancel(), because a cancelled job reports false and the
        // reload would never be scheduled.
        reloadOnAttach = timelineJob?.isActive == true
        timelineJob?.cancel()
        super.onDetachedFromWindow()
    }

    override fun hasPermission(): Boolean {
        // When this flag is false, initWith leaves the widget untouched and stores no entity.
        return Settings.getParameterBoolean(context, "conversationsInActivities")
    }

    override fun createViewBinding(inflater: LayoutInflater): WidgetDetailActivityTimelineBinding {
        // Passing true attaches the inflated layout directly to this widget.
        return WidgetDetailActivityTimelineBinding.inflate(inflater, this, true)
    }

    override fun initPresenter() {}

    override fun configViews() {
        super.configViews()

        this.binding.apply {
            widgetDetailActivityTimelineActionButtonText.setOnClickListener {
                openTimelineMessagesScreen(openKeyboard = true)
            }

            widgetDetailActivityTimelineShowAllButton.setOnClickListener {
                openTimelineMessagesScreen(openKeyboard = false)
            }
        }
    }

    protected fun initProgressBar() {
        this@TimelineMessagesDetailWidget.binding.apply {
            // SRC_IN keeps the spinner's shape but replaces its colour with the tint.
            widgetDetailActivityTimelineProgressbar.indeterminateDrawable.setColorFilter(
                resources.getColor(R.color.actionMajor_500),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    fun initWith(entityType: Int, entityId: Long) {
        // Any pending or running load is dropped first, so data for a previous entity cannot
        // overwrite this one.
        timelineJob?.cancel()
        reloadOnAttach = false
        initProgressBar()

        if (hasPermission()) {
            this.entityId = entityId
            this.entityType = entityType

            // Connectivity is checked only here; the widget does not reload on its own when the
            // connection comes back.
            if (Util.isDataConnectionEnabled(context)) {
                initWithConnection(entityType, entityId)
            } else {
                initWithoutConnection()
            }
        }
    }

    protected fun initWithConnection(entityType: Int, entityId: Long) {
        timelineJob?.cancel()
        loadedType = entityType
        // The scope is created fresh for each load and is not tied to a lifecycle. Only a new load
        // or a detach cancels it, and any failure ends in a no-connection toast.
        timelineJob = CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, _ ->
            showError(R.string.error_no_connection)
        }).launch {
            val messages = TimelineMessagesManager.getTimelineMessages(
                entityType,
                entityId,
                3,
                true
            )

            // The list size is passed as the total, so the title count always equals the number of
            // rows shown.
            setTimelineMessages(messages.size, messages)
        }

        // Dispatchers.Main queues the coroutine body instead of running it inline. These lines
        // therefore run first, and the spinner is visible until setTimelineMessages hides it.
        this@TimelineMessagesDetailWidget.binding.apply {
            widgetDetailActivityTimelineProgressbar.toVisible()
            widgetDetailActivityTimelineNoInternet.toGone()
            widgetDetailActivityTimelineActionButtonText.toVisible()
        }
    }

    protected fun initWithoutConnection() {
        this@TimelineMessagesDetailWidget.binding.apply {
            widgetDetailActivityTimelineNoInternet.apply {
                // Offline mode shows the no-internet notice and hides the action button, so no
                // conversation can be started.
                setNoConnectionMessageKey(R.string.key_label_no_internet_messages)
                toVisible()
            }

            widgetDetailActivityTimelineActionButtonText.toGone()
        }
    }

    /* Navigation */

    open fun openTimelineMessagesScreen(
        openKeyboard: Boolean,
        messageUUID: String = "-1"
    ) {
        val intent = Intent(context, TimelineMessagesActivity::class.java).apply {
            putExtra("entityId", entityId)
            putExtra("entityType", entityType)
            putExtra("openKeyboard", openKeyboard)
            // The default "-1" is the same value a row click sends for a message that has no uuid.
            putExtra("timelineMessageUUID", messageUUID)
        }
        context.startActivity(intent)
    }

    /* Data */

    fun setTimelineMessages(totalMessages: Int, timelineMessages: List<TimelineMessage>) {
        hideLoading()

        this@TimelineMessagesDetailWidget.binding.apply {
            // For example, 0 messages gives the start-conversation label and leaves the show-all
            // button's visibility unchanged. Any positive count shows that button and the comment
            // label.
            if (totalMessages > 0) {
                widgetDetailActivityTimelineShowAllButton.toVisible()
                widgetDetailActivityTimelineActionButtonText.setTextKey(R.string.key_action_comment)
            } else {
                widgetDetailActivityTimelineActionButtonText
                    .setTextKey(R.string.key_action_start_conversation)
            }

            widgetDetailActivityTimelineTitle.setData(
                StringMediator(
                    StringsManager.getString(
                        context,
                        R.string.key_label_messages_num,
                        totalMessages.toString()
                    )
                )
            )

            // Clearing the container first makes a reload replace the rows instead of appending
            // duplicates.
            widgetDetailActivityTimelineMessagesContainer.removeAllViews()

            timelineMessages.forEach { timelineMessage ->
                binding.widgetDetailActivityTimelineMessagesContainer.addView(
                    ActivityTimelineConversationRow(context).apply {
                        setData(timelineMessage, true)
                        configureAsDetail()

                        setOnClickListener {
                            // Without a connection, tapping a row does nothing.
                            if (Util.isDataConnectionEnabled(this.context)) {
                                openTimelineMessagesScreen(
                                    false,
                                    timelineMessage.uuid ?: "-1"
                                )
                            }
                        }
                    }
                )
            }
        }
    }

    fun showError(errorMessage: Int) {
        // The toast needs an Activity context, but the spinner is hidden either way.
        if (context is Activity) {
            ToastUtils.showErrorInfo(context as Activity, errorMessage)
        }

        hideLoading()
    }

    private fun hideLoading() {
        binding.widgetDetailActivityTimelineProgressbar.toGone()
    }
}
