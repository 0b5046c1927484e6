/*
 * Runs a chat with an assistant for one entity: it reads the entity, task and pending-message
 * arguments, loads saved messages and artifacts from Settings into a RecyclerView adapter, and
 * asks the view model for a first summary or a task result when the list is empty. Typed messages
 * and taps on text views add entries to the shared mDanaMessages list and then call the view
 * model. DanaManager LiveData reports errors and completion, which show the error view, hide
 * loading and scroll to the end. When no task is set, messages and DanaManager's artifacts are
 * saved to Settings on pause and on back, and DanaManager data is reset on pause and when the view
 * is destroyed. onCreateView has to run before onViewCreated, because the latter calls getArgs and
 * then configViews, which depends on the argument values.
 */
package com.veldatia.forcemanager.ui.fragments.dana

import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.FragmentDanaChatBinding
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.model.dana.DanaChatMessage
import com.veldatia.forcemanager.ui.adapters.DanaChatAdapter
import com.veldatia.forcemanager.ui.adapters.OnHeightChangedListener
import com.veldatia.forcemanager.ui.adapters.PlaceholderListAdapter
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toInvisible
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager.viewmodel.DanaChatViewModel
import com.veldatia.forcemanager2.ui.views.DanaMessagesContract
import com.veldatia.forcemanager2.ui.views.managers.DanaManager

/**
 * Acts as the input widget's send callback through initWith(this), and as the click listener
 * handed to the chat adapter.
 */
open class DanaChatFragment : Fragment(), DanaMessagesContract.SendDanaMessagesI, View.OnClickListener {

    /**
     * The -1 defaults stay in place when no argument is supplied.
     */
    var entityId: Long = -1L
    var entityType: Int = -1
    /**
     * Reset to "-1" by scrollRecyclerViewTo whenever the scroll target is 0 or higher.
     */
    var timelineMessageClickedUUID = "-1"
    private lateinit var myActivityResultLauncher: ActivityResultLauncher<Intent>

    var searchString = ""
    var pendingToSendMessage = ""
    var openKeyboard: Boolean = false
    /**
     * Set in sendDanaMessage and reused by onClick, so taps carry the conversation of the last
     * typed message.
     */
    var currentConversationId: String? = ""
    lateinit var chatAdapter: DanaChatAdapter
    /**
     * This same list instance is passed to the adapter, so items added here appear once
     * notifyItemInserted is called. When no task is set, setChatMessages replaces the list before
     * it builds the adapter.
     */
    var mDanaMessages = mutableListOf<DanaChatMessage>()
    /**
     * Grows in sendDanaMessage. For example, with 6 messages and a cache of 5, the cache becomes 5
     * + 6/2 = 8.
     */
    var recyclerViewCache = 5

    private val danaChatViewModel: DanaChatViewModel by viewModels()
    var task = ""
    private var messagesSaved = false
    private var _binding: FragmentDanaChatBinding? = null

    /**
     * Valid only after onCreateView sets _binding; before that, the !! throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDanaChatBinding.inflate(inflater, container, false)
        
        // Registered here so the input widget can start speech recognition. The first recognized
        // phrase replaces the text field, and a null or empty result list shows an error toast. A
        // null data intent does nothing.
        myActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            result.data?.let { data ->
                val res = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                if (!res.isNullOrEmpty() && !res.isEmpty()) {

                    val spokenText = res[0]
                    if (!TextUtils.isEmpty(spokenText)) {
                        binding.sendDanaMessageWidget.mTextMessage.setText(spokenText)
                    }
                } else {
                    ToastUtils.makeText(
                        context,
                        resources.getString(R.string.error_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        binding.sendDanaMessageWidget.setActivityResultListener(myActivityResultLauncher)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before configViews, because configViews and setChatMessages read task,
        // entityType and pendingToSendMessage.
        getArgs()
        configViews()
    }

    override fun onPause() {
        super.onPause()

        saveMessages()
        UtilsFunctions.hideKeyboard(activity)
        binding.sendDanaMessageWidget.mTextMessage.clearFocus()

        // Runs even when a task is set, where saveMessages skips its own reset.
        DanaManager.resetData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        DanaManager.resetData()
    }

    /**
     * Missing keys, or a missing bundle, leave the field defaults unchanged. Being open lets a
     * subclass read arguments differently.
     */
    open fun getArgs() {
        arguments?.let { bundle ->
            entityId = bundle.getLong("entityId", -1L)
            entityType = bundle.getInt("entityType", -1)
            pendingToSendMessage =
                bundle.getString("danaChatSendMessage", "")
            openKeyboard = bundle.getBoolean("openKeyboard", false)
            task = bundle.getString("COPILOT_TASK", "")
        }
    }

    private fun configViews() {
        val sendDanaMessageWidget = binding.sendDanaMessageWidget
        sendDanaMessageWidget.initWith(this)

        // The input is visible only when there is no task and entityType is 1. Otherwise it is
        // invisible, which keeps its layout space.
        if (task.isEmpty()) {
            if (entityType == 1) {
                sendDanaMessageWidget.toVisible()
            } else {
                sendDanaMessageWidget.toInvisible()
            }
        } else {
            sendDanaMessageWidget.toInvisible()
        }


        // On focus, the toolbar appears, the text field stops being vertically centered, the
        // cognitive button gets a 4dp bottom margin and the list scrolls to its last item. On
        // blur, these changes are reversed. The params are assigned again so the changes take
        // effect, and chatAdapter must already be set, which setChatMessages at the end of
        // configViews ensures.
        sendDanaMessageWidget.mTextMessage.setOnFocusChangeListener { v, hasFocus ->
            val params = binding.sendDanaMessageWidget.mCognitiveButton.layoutParams as RelativeLayout.LayoutParams
            val layoutParams = v.layoutParams as RelativeLayout.LayoutParams
            if (hasFocus) {
                binding.sendDanaMessageWidget.toolbar.toVisible()

                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
                params.setMargins(0, 0, 0, UtilsFunctions.dpToPx(4))

                scrollRecyclerViewTo(chatAdapter.itemCount - 1)
            } else {
                binding.sendDanaMessageWidget.toolbar.toGone()

                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
                params.setMargins(0, 0, 0, 0)

            }
            binding.sendDanaMessageWidget.mCognitiveButton.layoutParams = params
            v.layoutParams = layoutParams
        }

        val recyclerview = binding.recyclerview
        recyclerview.apply {
            layoutManager = LinearLayoutManager(activity)
            // An empty placeholder adapter is used until setChatMessages attaches the chat
            // adapter.
            adapter = PlaceholderListAdapter(0)
        }

        binding.fragmentChatDanaClose.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        // Registered with enabled set to false, so it does not intercept back presses until
        // isEnabled becomes true. When it runs, it saves, disables itself and dispatches back
        // again, so the next handler runs instead of this one repeating.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            false
        ) {
            saveMessages()

            this.isEnabled = false
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Only the exact value "responseError" counts. The error view replaces the list only while
        // there is at most one message, such as the initial placeholder. Posting null clears the
        // value, so an observer added later does not handle it again.
        DanaManager.responseError.observe(viewLifecycleOwner) {
            if (it != null && it == "responseError") {
                if (mDanaMessages.size <= 1)
                    showErrorView()

                DanaManager.responseError.postValue(null)
            }
        }

        DanaManager.responseFinish.observe(viewLifecycleOwner) {
            if (it != null && it == true) {
                binding.sendDanaMessageWidget.hideLoading()
                // Posted so the scroll happens after the list has laid out the finished reply.
                binding.recyclerview.post {
                    if (::chatAdapter.isInitialized && mDanaMessages.isNotEmpty()) {
                        scrollRecyclerViewTo(chatAdapter.itemCount - 1)

                    }
                }
            }
        }

        setChatMessages()

    }

    private fun isDanaMessageIncomplete(): Boolean {
        // True while the stream job is active and the last message belongs to the assistant,
        // meaning a reply is still streaming.
        return DanaManager.streamJob?.isActive == true && mDanaMessages.isNotEmpty() && mDanaMessages.last().isDana
    }

    private fun saveMessages(isEntityNav: Boolean = false) {
        // Saves only when no task is set.
        if (task.isEmpty()) {
            val prevMessages = Settings.getDanaChatMessages(context, entityType, entityId)
            // Messages are written only when there are more than stored and no reply is streaming.
            // For example, with 4 stored and 6 current, they are saved; with 4 current, nothing is
            // saved.
            if (mDanaMessages.size > prevMessages.size && !isDanaMessageIncomplete()) {
                Settings.setChatDanaMessages(context, entityType, entityId, mDanaMessages)
            }

            // Locks on DanaManager while reading artifactList. An empty list is not written, so
            // earlier stored artifacts stay in place.
            synchronized(DanaManager) {
                if (DanaManager.artifactList.isNotEmpty()) {
                    Settings.setChatDanaObjects(
                        context,
                        entityType,
                        entityId,
                        DanaManager.artifactList
                    )
                }
            }

            // When isEntityNav is true, DanaManager data is kept.
            if (!isEntityNav)
                DanaManager.resetData()
        }
    }

    private fun showErrorView() {
        binding.recyclerview.toGone()
        binding.errorView.toVisible()

        // Retry brings back the list and reloads it. With a task, the list is cleared first, so
        // setChatMessages sees it empty and requests the task again. Without a task, messages are
        // reloaded from Settings.
        binding.emptyErrorButton.setOnClickListener {
            binding.errorView.toGone()
            binding.recyclerview.toVisible()
            if (task.isNotEmpty()) mDanaMessages.clear()
            setChatMessages()
        }
    }

    private fun scrollRecyclerViewTo(who: Int) {
        // A negative target, such as itemCount - 1 when the list is empty, scrolls to position 0
        // and leaves the UUID unchanged.
        if (who >= 0)
            timelineMessageClickedUUID = "-1"

        // Nothing happens when the fragment has no context.
        context?.run {
            val smoothScroller: RecyclerView.SmoothScroller =
                object : LinearSmoothScroller(this) {
                    override fun getVerticalSnapPreference(): Int {
                        // Aligns the bottom of the target item with the bottom of the list.
                        return SNAP_TO_END
                    }
                }
            smoothScroller.targetPosition = if (who < 0) 0 else who
            binding.recyclerview.layoutManager?.startSmoothScroll(smoothScroller)
        }
    }

    private fun setChatMessages() {
        // With a task, the in-memory list is kept as it is instead of being loaded.
        if (task.isEmpty()) mDanaMessages = Settings.getDanaChatMessages(context, entityType, entityId)
        DanaManager.artifactList = Settings.getDanaChatObjects(context, entityType, entityId).toMutableList()

        // An empty list gets an empty assistant placeholder and a loading state, then requests
        // either the task or a first summary with a null message.
        if (mDanaMessages.isEmpty()) {
            val message = DanaChatMessage("", true, System.currentTimeMillis())
            mDanaMessages.add(message)

            binding.sendDanaMessageWidget.showLoading()

            if (task.isNotEmpty())
                this.danaChatViewModel.getCopilotTask(task, entityType, entityId)
            else
                this.danaChatViewModel.getDanaFirstSummary(entityId.toString(), entityType, null)
        }

        // The pending text is cleared from both the field and the arguments before sending, so a
        // recreated view does not send it again. This happens before the chat adapter is built
        // below, and that adapter then receives the whole list.
        if (pendingToSendMessage.isNotEmpty()) {
            val messageToSend = pendingToSendMessage
            pendingToSendMessage = ""
            arguments?.remove("danaChatSendMessage")
            sendDanaMessage(messageToSend)
        }

        val logoPhotoURL = SoapManager.getLogoPhotoURL(context, Settings.getUserId(context).toString(), 12)
        // The !! throws if getLogoPhotoURL returns null.
        chatAdapter =
            DanaChatAdapter(
                mDanaMessages,
                entityId,
                logoPhotoURL!!,
                viewLifecycleOwner,
                lifecycleScope,
                this
            )
        val recyclerview = binding.recyclerview
        recyclerview.adapter = chatAdapter

        recyclerview.setItemViewCacheSize(5)
        // Keep the list anchored when an item's height changes
        chatAdapter.onHeightChangedListener = object : OnHeightChangedListener {
            override fun onHeightChanged(difference: Int) {
                recyclerview.post {
                    recyclerview.scrollBy(0, difference)
                }
            }
        }

        // Announces the last item and scrolls to it.
        binding.recyclerview.adapter?.notifyItemInserted(mDanaMessages.size - 1)
        scrollRecyclerViewTo(mDanaMessages.size - 1)
    }

    fun showError(messageStringCode: Int) {
        ToastUtils.showErrorInfo(activity, messageStringCode)
    }

    override fun sendDanaMessage(message: String) {
        binding.sendDanaMessageWidget.showLoading()

        // The last() call needs a non-empty list, which setChatMessages guarantees by adding a
        // placeholder. The conversation id comes from the last message, or from DanaManager when
        // that message has none.
        currentConversationId = if (!mDanaMessages.last().conversationId.isNullOrEmpty()) {
            mDanaMessages.last().conversationId
        } else {
            DanaManager.currentConversationId
        }
        var danaChatMessage = DanaChatMessage(message, false, System.currentTimeMillis(), currentConversationId)
        mDanaMessages.add(danaChatMessage)


        danaChatViewModel.getDanaFirstSummary(
            entityId.toString(),
            entityType,
            message,
            currentConversationId
        )
        // An empty assistant placeholder is added after the request, with the same conversation
        // id, so the reply has an item to fill.
        danaChatMessage = DanaChatMessage("", true, System.currentTimeMillis(), currentConversationId)
        mDanaMessages.add(danaChatMessage)
        binding.recyclerview.adapter?.notifyItemInserted(mDanaMessages.size - 1)

        // The cache grows as the list grows. For example, 5 becomes 8 at 6 messages, then 13 at 10
        // messages.
        if (mDanaMessages.size > recyclerViewCache) {
            recyclerViewCache += (mDanaMessages.size / 2)
            binding.recyclerview.setItemViewCacheSize(recyclerViewCache)
        }

        binding.sendDanaMessageWidget.clearInput()
        // On the first send from setChatMessages, chatAdapter is not yet assigned, so no scroll
        // happens.
        if (::chatAdapter.isInitialized) {
            scrollRecyclerViewTo(chatAdapter.itemCount - 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles results that arrive through this callback with request code 2008, in the same
        // way as the launcher callback.
        if (requestCode == 2008) {

            if (null != data) {
                val res = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                if (!res.isNullOrEmpty() && !res.isEmpty()) {

                    val spokenText = res[0]
                    if (!TextUtils.isEmpty(spokenText)) {
                        binding.sendDanaMessageWidget.mTextMessage.setText(spokenText)
                    }
                } else {
                    ToastUtils.makeText(
                        context,
                        resources.getString(R.string.error_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Adds only an assistant placeholder, without a user message, and sends the tapped text with
     * the current conversation id. The view must be an AppCompatTextView, otherwise the cast
     * throws ClassCastException.
     */
    override fun onClick(v: View?) {
        val danaChatMessage = DanaChatMessage("", true, System.currentTimeMillis(), currentConversationId)

        val textView: AppCompatTextView = v as AppCompatTextView
        mDanaMessages.add(danaChatMessage)
        binding.recyclerview.adapter?.notifyItemInserted(mDanaMessages.size - 1)
        scrollRecyclerViewTo(mDanaMessages.size - 1)
        danaChatViewModel.getDanaFirstSummary(
            entityId.toString(),
            entityType,
            textView.text.toString(),
            currentConversationId
        )
    }
}
