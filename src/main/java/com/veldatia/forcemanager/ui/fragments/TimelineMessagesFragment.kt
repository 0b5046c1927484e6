package com.veldatia.forcemanager.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.FragmentTimelineMessagesListBinding
import com.veldatia.forcemanager.managers.AndroidPermissionCallback
import com.veldatia.forcemanager.managers.AndroidPermissionCheckerManager
import com.veldatia.forcemanager.managers.AndroidPermissionManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.activity_timeline.TimelineMessage
import com.veldatia.forcemanager.model.activity_timeline.TimelineParticipant
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.model.interfaces.ITimelineMessages
import com.veldatia.forcemanager.shareProjectClasses.Callback
import com.veldatia.forcemanager.ui.adapters.PlaceholderListAdapter
import com.veldatia.forcemanager.ui.adapters.TimelineMessagesAdapter
import com.veldatia.forcemanager.ui.animation.AnimationUtils
import com.veldatia.forcemanager.ui.interfaces.standard_widgets.WidgetStandardThreeTextsImageI
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.Util
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager.viewmodel.TimelineMessageViewModel
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import com.veldatia.forcemanager2.ui.views.managers.TimelineMessagesManager
import com.veldatia.forcemanager2.ui.views.view_presenter_contracts.timeline_messages.TimelineMessagesContract
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jsoup.Jsoup

open class TimelineMessagesFragment : Fragment(), TimelineMessagesContract.SendTimelineMessagesI,
    TimelineMessagesContract.AdapterViewListener, SwipeRefreshLayout.OnRefreshListener {
    var isEditingMessage: Boolean = false
    var openKeyboard: Boolean = false
    var startFirstAnim: Boolean = false
    private var _binding: FragmentTimelineMessagesListBinding? = null


    lateinit var timelineMessagesAdapter: TimelineMessagesAdapter


    private var unreadMessagesTimer: Timer? = null

    
    private val binding get() = _binding!!
    
    var entityId: Long = -1
    var entitySqlId: Long = -1

    var entityType: Int = -1
    var timelineMessageClickedUUID: String = "-1"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTimelineMessagesListBinding.inflate(inflater, container, false)

        return binding.root
    }

    lateinit var timelineMessageViewModel: TimelineMessageViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getArgs()


        timelineMessageViewModel =
            ViewModelProvider(requireActivity() as ViewModelStoreOwner)[TimelineMessageViewModel::class.java]
        setTimelineMessagesObserver()

        configViews()


        getTimelineParticipants()
    }

    override fun onResume() {
        super.onResume()
        getTimelineMessages()
        setReadConversationInLocal()
        startUnreadMessagesTimer()
        if (TimelineMessagesManager.needRefreshParticipants) {
            TimelineMessagesManager.needRefreshParticipants = false
            getTimelineParticipants()
        }
    }


    var owner: String = ""

    private fun startUnreadMessagesTimer() {
        val fragment = this
        unreadMessagesTimer = Timer()
        unreadMessagesTimer!!.schedule(object : TimerTask() {
            override fun run() {
                CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
                    val hasUnreadMessages =
                        TimelineMessagesManager.hasUnreadTimelineMessagesByEntity(
                            entityId,
                            getEntityTypeNameForUnreadTimelineMessages()
                        )
                    if (hasUnreadMessages) {
                        activity?.runOnUiThread {
                            fragment.binding.newMessagesChip.apply {
                                if (visibility == View.GONE) {
                                    AnimationUtils.fadeInFromTop(this)
                                }
                            }
                        }
                    }
                }
            }
        }, 0, 30000)
    }

    protected open fun getEntityTypeNameForUnreadTimelineMessages(): String {
        return ForceManagerEntityManager.getB4EntityName(entityType)
    }

    override fun onPause() {
        super.onPause()
        UtilsFunctions.hideKeyboard(activity)
        binding.sendMessageWidget.mTextMessage.clearFocus()
        unreadMessagesTimer?.cancel()
    }


    open fun getArgs() {
        if (arguments != null) {
            entityId = requireArguments().getLong("entityId", -1)
            entitySqlId = requireArguments().getLong("ARG_SQLID", -1)
            entityType = requireArguments().getInt("entityType", -1)
            openKeyboard = requireArguments().getBoolean("openKeyboard", false)
            timelineMessageClickedUUID =
                requireArguments().getString("timelineMessageUUID", "-1")
            searchString = requireArguments().getString("searchString") ?: ""
            owner = requireArguments().getString("ARG_ACTIVITY_OWNER", "")
        }
    }

    var searchString: String = ""

    private fun configViews() {
        binding.pullToRefreshLayout.setColorSchemeResources(R.color.actionMajor_500);
        binding.pullToRefreshLayout.setOnRefreshListener(this);
        binding.sendMessageWidget.initWith(this)

        with(binding) {
            with(recyclerview) {
                layoutManager = LinearLayoutManager(activity)
                adapter = PlaceholderListAdapter(0)
            }
        }
        // Restore the unsent text cached in memory for this entity
        val mTextMessage = binding.sendMessageWidget.mTextMessage
        mTextMessage.setText(TimelineMessagesManager.pendingMessages[entityId])
        if (openKeyboard) {
            mTextMessage.requestFocus()
        }

        val fragment = this
        binding.newMessagesChip.setOnClickListener {
            binding.recyclerview.smoothScrollToPosition(0)
            AnimationUtils.fadeOutToTop(it) {
                fragment.onRefresh()
            }
        }
    }

    protected open fun getEntityTypeOrSubType(): Int {
        return entityType
    }


    private fun setTimelineMessagesObserver() {

        lifecycleScope.launchWhenCreated {
            timelineMessageViewModel.timelineMessages.collect {
                setTimelineMessages()
            }
        }
        lifecycleScope.launch {
            timelineMessageViewModel.firstLoadMessages.collect {
                refreshVisibility()
            }
        }
        lifecycleScope.launchWhenCreated {
            timelineMessageViewModel.isRefreshing.collect {
                binding.pullToRefreshLayout.isRefreshing = it
            }
        }

        lifecycleScope.launch {
            timelineMessageViewModel.errorMessage.collect {
                ToastUtils.makeText(context, StringsManager.getString(it), Toast.LENGTH_SHORT).show()
                if (!Util.isDataConnectionEnabled(context)) {
                    showNoConnectionWidget()
                }
            }
        }

        lifecycleScope.launch {
            timelineMessageViewModel.timelineParticipants.collect {
                setTimelineParticipants()
            }
        }

        lifecycleScope.launch {
            SoapManager.getFuzzySearch(
                context,
                "",
                "usuarios",
                "activitiestimeline",
                10,
                Callback.SuccessObject { callBackEntity, data ->
                    binding.sendMessageWidget.setData(data)
                }
            )
        }
    }

    fun refreshVisibility() {
        if (!timelineMessageViewModel.firstLoadMessages.value) {
            if (timelineMessageViewModel.timelineMessages.value.isEmpty()) {
                binding.apply {
                    emptyView.toVisible()
                    recyclerview.toGone()
                    fragmentTimelineMessagesErrorWidget.toGone()
                }
            } else {
                binding.apply {
                    emptyView.toGone()
                    fragmentTimelineMessagesErrorWidget.toGone()
                    recyclerview.toVisible()
                }
            }
        }
    }

    private fun scrollRecyclerViewTo(position: Int) {
        if (position >= 0) {
            timelineMessageClickedUUID = "-1"

        }
        val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return LinearSmoothScroller.SNAP_TO_START
            }
        }
        smoothScroller.targetPosition = if (position < 0) 0 else position
        binding.recyclerview.layoutManager?.startSmoothScroll(smoothScroller)

    }

    fun setTimelineMessages() {
        timelineMessagesAdapter = TimelineMessagesAdapter(
            timelineMessageViewModel.timelineMessages.value,
            this,
            searchString,
            startFirstAnim
        ) { widgetViewHolder -> }
        binding.recyclerview.adapter = timelineMessagesAdapter
        refreshVisibility()
        scrollRecyclerViewTo(timelineMessageViewModel.getMessagePosition(timelineMessageClickedUUID))
    }

    fun setTimelineParticipants() {

        if (timelineMessageViewModel.timelineParticipants.value.isNotEmpty()) {
            binding.placeholderParticipants.visibility = View.GONE

        }
        setOwnerInfoIfFakeParticipants(timelineMessageViewModel.timelineParticipants.value)
        binding.timelineParticipants.setData(
            timelineMessageViewModel.timelineParticipants.value,
            entityId,
            getEntityTypeOrSubType()
        )
    }

    private fun setOwnerInfoIfFakeParticipants(timelineParticipants: List<TimelineParticipant>) {
        if(timelineParticipants.size == 1 && timelineParticipants[0].id == 0L)
            binding.timelineParticipants.owner = (
                Pair(
                    if(Settings.getUserFullGivenName(context) == owner) Settings.getUserId(context) else 0L
                , owner
                )
            )
    }

    fun showError(errorMessage: Int) {
        ToastUtils.showErrorInfo(activity, errorMessage)
        resetEditMode()
    }

    fun showNoConnectionWidget() {
        binding.apply {

            fragmentTimelineMessagesErrorWidget.toVisible()
            recyclerview.toGone()
            emptyView.toGone()
            placeholderParticipants.toGone()
        }
    }

    /**
     * Called by the send message widget when the user sends a new message.
     * Entities that are not synchronized yet cannot receive messages.
     */
    override fun sendTimelineMessage(message: String) {
        if (entityId >= 1000000000) {
            DialogManager.createDialog(
                context,
                content = StringsManager.getString(R.string.key_error_entity_not_sync),
                positiveText = StringsManager.getString(R.string.key_succes_ok),
                positiveRunnable = {
                    binding.sendMessageWidget.clearInput(true)
                }
            ).show()
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                timelineMessageViewModel.createTimelineMessageOnServer(
                    message,
                    entityId,
                    getEntityTypeOrSubType()
                )
                if (message.contains("data-type=\"mention\"")) {
                    if (Settings.getPermissionValue(context, "receivePushNotificationsInActivities")) {
                        checkNotificationPermission(message)
                    }
                    TrackerGlobalManager.trackEvent(
                        context,
                        TrackedIdEventsManager.getTimelineConversationActionEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.MENTION.trackingName),
                        TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                    )
                    getTimelineParticipants()
                }
                onTimelineMessagesCreated()

            }
        }
    }

    private fun checkNotificationPermission(message: String) {
        val fragment = this
        val mentions = Jsoup.parse(message).body()
            .getElementsByAttributeValue("data-type", "mention")
        var mentionsTitle = ""
        mentions.forEach {
            mentionsTitle += if (mentions.indexOf(it) == (mentions.size - 1))
                "@${it.unwrap()}"
            else
                "@${it.unwrap()}, "
        }
        AndroidPermissionCheckerManager.checkNotificationsPermissions(
            context,
            object : AndroidPermissionCallback() {
                override fun androidPermissionDenied(context: Context) {
                    DialogManager.createDialog(
                        context,
                        title = StringsManager.getString(context, R.string.key_title_turn_on_notifications_alert),
                        content = StringsManager.getString(
                            context,
                            R.string.key_label_turn_on_notifications_alert_desc,
                            mentionsTitle
                        ),
                        positiveText = StringsManager.getString(context, R.string.key_action_activate_notifications),
                        negativeText = StringsManager.getString(context, R.string.key_action_cancel),
                        positiveRunnable = {
                            TrackerGlobalManager.trackEvent(
                                context,
                                TrackedIdEventsManager.getActivityNotificationsEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.ACCEPT.trackingName),
                                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                            )
                            val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                            AndroidPermissionManager.getInstance().askPermissions(
                                fragment,
                                *permissions
                            )
                        },
                        negativeRunnable = {
                            fragment.trackCancelDialogNotification()
                        },
                        cancelListener = {
                            fragment.trackCancelDialogNotification()
                        },
                    ).show()
                }
            }
        )
    }

    fun trackCancelDialogNotification() {
        TrackerGlobalManager.trackEvent(
            context,
            TrackedIdEventsManager.getActivityNotificationsEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.CANCEL.trackingName),
            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )
    }

    override fun modifyTimelineMessage(message: String) {
        CoroutineScope(Dispatchers.Main).launch {

            timelineMessageEditing?.let {
                it.message = message
                timelineMessageViewModel.modifyTimelineMessageOnServer(
                    it,
                    entityId,
                    getEntityTypeOrSubType()
                )
                onTimelineMessagesModified()

            }
        }
    }

    /**
     * This is called after a create operation in server so UI is updated
     */
    fun onTimelineMessagesCreated() {
        TrackerGlobalManager.trackEvent(
            context,
            TrackedIdEventsManager.getTimelineConversationActionEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE.trackingName),
            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )
        startFirstAnim = true
        binding.sendMessageWidget.clearInput(false)
        refreshTimelineMessagesCount()
        binding.sendMessageWidget.setSendButtonEnabled(true)
        scrollRecyclerViewTo(0)
    }

    /**
     * This is called after a modify operation in server so UI is updated
     */
    private fun onTimelineMessagesModified() {
        TrackerGlobalManager.trackEvent(
            context,
            TrackedIdEventsManager.getTimelineConversationActionEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.UPDATE.trackingName),
            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )
        ToastUtils.makeText(
            activity,
            StringsManager.getString(activity, R.string.key_succes_entityupdatedsuccessfully),
            Toast.LENGTH_SHORT,
        ).show()
        resetEditMode()
    }


    //region Edit mode code
    /**
     * Message the user is editing, if any
     */
    var timelineMessageEditing: TimelineMessage? = null
    var editingPosition: Int = -1

    fun resetEditMode() {
        isEditingMessage = false
        context?.let {
            UtilsFunctions.hideKeyboard(it as Activity)
        }
        changeEditMode(false, editingPosition)
        binding.sendMessageWidget.clearInput(true)
    }

    /**
     * This is called after a delete operation in server so UI is updated
     *
     * @param messageId id of the timelineMessage deleted
     */
    fun onTimelineMessagesDeleted(messageId: Long) {
        TrackerGlobalManager.trackEvent(
            context,
            TrackedIdEventsManager.getTimelineConversationActionEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.DELETE.trackingName),
            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )
        timelineMessageEditing?.let {
            if (it.idMessage == messageId) {
                resetEditMode()
            }
        }
        refreshTimelineMessagesCount()
    }

    override fun onClickModify(position: Int, item: TimelineMessage) {
        resetEditMode()

        isEditingMessage = true
        timelineMessageEditing = item
        this.scrollRecyclerViewTo(position)
        changeEditMode(true, position)
        UtilsFunctions.showKeyboard(
            context,
            binding.recyclerview,
            false,
            0,
            true,
            false
        )
        binding.sendMessageWidget.enableEditMode(item.getBody()!!)
    }

    override fun onClickDelete(position: Int, item: TimelineMessage) {
        DialogManager.createDialog(
            context, content = StringsManager.getString(
                context,
                R.string.key_confirm_delete_sure
            ), positiveText = StringsManager.getString(context, R.string.key_label_accept),
            negativeText = StringsManager.getString(context, R.string.key_action_cancel),
            positiveRunnable = {
                CoroutineScope(Dispatchers.Main).launch {
                    timelineMessageViewModel.deleteTimelineMessageOnServer(
                        item.idMessage,
                        entityId,
                        getEntityTypeOrSubType()
                    )
                    onTimelineMessagesDeleted(item.idMessage)
                }

            },
        ).show()
    }

    override fun onClickUnread(
        position: Int,
        item: TimelineMessage,
        previousMsg: WidgetStandardThreeTextsImageI?
    ) {
        item.isRead = false
        val items = timelineMessagesAdapter.getItems()
        lifecycleScope.launch {
            items.forEach { timelineMessage ->
                if (items.indexOf(timelineMessage) < position) {
                    (timelineMessage as TimelineMessage).isRead = false
                }
            }
            timelineMessagesAdapter.setItems(items)
            val unreadCount = items.count { !(it as TimelineMessage).isRead }
            val activities = getModel() as Activities
            if (getModel() != null)
                (getModel() as Activities).setTimelineUnreadMessages(unreadCount)
            activities.setTimelineUnreadMessages(unreadCount)
            EntitiesCache.save(context, activities, true)
            timelineMessageViewModel.setUnreadMessagesInServer(
                getEntityTypeOrSubType(),
                entityId,
                item.idMessage.toString()
            )

            TrackerGlobalManager.trackEvent(
                context,
                TrackedIdEventsManager.getTimelineConversationActionEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.MARK_UNREAD.trackingName),
                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
            )

            TimelineMessagesManager.unreadObserver.postValue(
                androidx.core.util.Pair.create(
                    activities.id.toString(),
                    unreadCount
                )
            )
        }
    }

    override fun isEditMode(): Boolean {
        return isEditingMessage
    }

    override fun onDestroy() {
        binding.sendMessageWidget.mTextMessage.text?.let {
            if (it.isNotEmpty()) {
                TimelineMessagesManager.pendingMessages[entityId] = SpannableString.valueOf(it)
            } else {
                TimelineMessagesManager.pendingMessages.remove(entityId)
            }
        }
        _binding = null

        super.onDestroy()
        unreadMessagesTimer?.cancel()
    }

    private fun changeEditMode(enabled: Boolean, position: Int) {
        editingPosition = position
        timelineMessageViewModel.timelineMessages.value.getOrNull(position)?.setIsInEditMode(enabled)
        binding.recyclerview.adapter?.notifyItemChanged(position)

    }

    companion object {
        const val MAX_TIMELINE_MESSAGES = 100
    }

    //endregion
    override fun onRefresh() {
        getTimelineMessages()
        getTimelineParticipants()
        TimelineMessagesManager.unreadObserver.postValue(null)
    }


    protected open fun getTimelineMessages() {
        timelineMessageViewModel.getTimelineMessagesListFromServer(
            getEntityTypeOrSubType(),
            entityId,
            MAX_TIMELINE_MESSAGES
        )

    }

    protected open fun getTimelineParticipants() {
        // Ids of entities not yet synchronized are local; take the id from the cached entity
        if (entityId > 1000000000) {
            entityId = EntitiesCache.getById(context, 5, "$entitySqlId").id
        }
        timelineMessageViewModel.getTimelineParticipants(
            getEntityTypeOrSubType(),
            entityId
        )
    }

    open fun setReadConversationInLocal() {

    }

    private fun refreshTimelineMessagesCount() {
        getModel()?.let {
            if (it !is ITimelineMessages) return
            val itemCount = binding.recyclerview.adapter?.let { adapter ->
                adapter.itemCount
            } ?: timelineMessageViewModel.timelineMessages.value.size
            if (it.getTimelineMessagesNumber() != itemCount) {
                it.setTimelineMessagesNumber(itemCount)
                EntitiesCache.createEntity(
                    context,
                    it as IModel,
                    true
                )
            }
        }
    }


    open fun getModel(): IModel? {
        return EntitiesCache.getByServerId(context, entityType, entityId.toString())
    }



}
