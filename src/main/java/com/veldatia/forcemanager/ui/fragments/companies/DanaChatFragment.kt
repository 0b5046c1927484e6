/*
 * Shows a chat with Dana about one entity: stored messages for entityId are loaded from Settings
 * under the "accounts" key, new questions go out through DanaChatViewModel, and the list is
 * written back when the user pauses or leaves. onCreateView registers the speech-result launcher,
 * onViewCreated reads the arguments and then builds the views, and setChatMessages creates
 * chatAdapter over the mDanaMessages list itself. sendDanaMessage and onClick then append to that
 * list and notify the adapter. Reply errors and completion arrive from DanaManager live data
 * observed for the view lifecycle, and messagesSaved makes saving happen once between onResume and
 * the next pause or back press.
 */
package com.veldatia.forcemanager.ui.fragments.companies

import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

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
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.dana.DanaChatMessage
import com.veldatia.forcemanager.ui.adapters.DanaChatAdapter
import com.veldatia.forcemanager.ui.adapters.OnHeightChangedListener
import com.veldatia.forcemanager.ui.adapters.PlaceholderListAdapter
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager.viewmodel.DanaChatViewModel
import com.veldatia.forcemanager2.ui.views.DanaMessagesContract
import com.veldatia.forcemanager2.ui.views.managers.DanaManager

import org.json.JSONObject

/**
 * Serves as the send target of the message widget through sendDanaMessage and as the click
 * listener for tappable text views through onClick.
 */
open class DanaChatFragment : Fragment(), DanaMessagesContract.SendDanaMessagesI,
    View.OnClickListener {

    private var _binding: FragmentDanaChatBinding? = null
    /**
     * Non-null access to _binding; reading it before onCreateView has assigned _binding throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var myActivityResultLauncher: ActivityResultLauncher<Intent>

    lateinit var chatAdapter: DanaChatAdapter
    private val danaChatViewModel: DanaChatViewModel by viewModels()

    /**
     * Stays -1 when the fragment has no "entityId" argument; the id keys both the stored messages
     * and the summary requests.
     */
    var entityId = -1L

    var entityType = -1
    /**
     * scrollRecyclerViewTo sets this back to "-1" whenever it is given a non-negative position.
     */
    var timelineMessageClickedUUID = "-1"
    var searchString = ""
    var pendingToSendMessage: String = ""
    var currentConversationId : String? = ""

    /**
     * setChatMessages replaces this with the stored list and hands that same instance to
     * DanaChatAdapter, so appending here and notifying the adapter is what shows a new row.
     */
    var mDanaMessages = mutableListOf<DanaChatMessage>()
    /**
     * Starts at the size set in setChatMessages and is only grown, by sendDanaMessage, as the
     * conversation gets longer.
     */
    var recyclerViewCache = 5
    /**
     * Set by saveMessages and cleared in onResume, so a back press followed by onPause writes only
     * once.
     */
    private var messagesSaved = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDanaChatBinding.inflate(inflater, container, false)

        // Initialize ActivityResultLauncher
        myActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val data = result.data
                // With no result data nothing happens; otherwise the first recognition result is
                // put in the input field.
                if (data != null) {
                    val resultList =
                        data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    // An empty or missing result list shows the generic error toast, while an
                    // empty first result is ignored without a toast.
                    if (resultList != null && resultList.isNotEmpty()) {
                        val text = resultList[0]
                        if (!TextUtils.isEmpty(text)) {
                            binding.sendDanaMessageWidget.mTextMessage.setText(text)
                        }
                    } else {
                        ToastUtils.makeText(
                            context,
                            resources.getString(R.string.error_error),
                            1
                        ).show()
                    }
                }
            }
        // Set the ActivityResultLauncher to the SendDanaMessageWidget
        binding.sendDanaMessageWidget.setActivityResultListener(myActivityResultLauncher)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getArgs must run first because setChatMessages, reached from configViews, reads entityId
        // and pendingToSendMessage.
        getArgs()
        configViews()
    }

    override fun onResume() {
        super.onResume()
        // Re-arms saveMessages so the next pause or back press writes again.
        messagesSaved = false
    }

    override fun onPause() {
        super.onPause()
        // isEntityNav = true keeps DanaManager's data in memory while the fragment is only paused;
        // the back callback saves without it and so also resets that data.
        saveMessages(isEntityNav = true)
        UtilsFunctions.hideKeyboard(activity)
        binding.sendDanaMessageWidget.mTextMessage.clearFocus()
    }

    var openKeyboard = false
    /**
     * Open so subclasses can read more arguments; entityType is not read here and stays -1 unless
     * a subclass sets it.
     */
    open fun getArgs() {
        arguments?.let {
            entityId = it.getLong("entityId", -1L)
            // A pending message is sent once by setChatMessages, which then removes this argument
            // so a recreated view does not send it again.
            pendingToSendMessage = it.getString("danaChatSendMessage", "")
            openKeyboard = it.getBoolean("openKeyboard", false)
        }
    }

    private fun configViews() {
        binding.sendDanaMessageWidget.initWith(this)
        // When focused, the toolbar shows, the input loses vertical centering, the cognitive
        // button gets a 4 dp bottom margin and the list scrolls to the newest item; losing focus
        // reverses each change.
        binding.sendDanaMessageWidget.mTextMessage.setOnFocusChangeListener { messageEditText, hasFocus ->
            val cognitiveParams =
                binding.sendDanaMessageWidget.mCognitiveButton.layoutParams as RelativeLayout.LayoutParams
            val editTextParams = messageEditText.layoutParams as RelativeLayout.LayoutParams
            if (hasFocus) {
                binding.sendDanaMessageWidget.toolbar.toVisible()
                editTextParams.removeRule(CENTER_VERTICAL)
                cognitiveParams.setMargins(0, 0, 0, UtilsFunctions.dpToPx(4))
                // chatAdapter is assigned by setChatMessages at the end of configViews, before the
                // user can focus the field.
                scrollRecyclerViewTo(chatAdapter.itemCount - 1)
            } else {
                binding.sendDanaMessageWidget.toolbar.toGone()
                editTextParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE)
                cognitiveParams.setMargins(0, 0, 0, 0)
            }
            // Reassigning layoutParams requests a new layout, so the rule and margin changes take
            // effect.
            binding.sendDanaMessageWidget.mCognitiveButton.layoutParams = cognitiveParams
            messageEditText.layoutParams = editTextParams
        }
        binding.recyclerview.apply {
            layoutManager = LinearLayoutManager(activity)
            // An empty placeholder adapter is shown until setChatMessages installs the chat
            // adapter.
            adapter = PlaceholderListAdapter(0)
        }
        binding.fragmentChatDanaClose.setOnClickListener {
            activity?.onBackPressed()
        }
        // This is for handling backArrow
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            saveMessages()
            // Disable the callback to allow default behavior (exiting the fragment or activity).
            isEnabled = false
            activity?.onBackPressed() // Call onBackPressed to pop this fragment.
        }
        // The error view replaces the chat only when the list holds at most the first placeholder;
        // the value is posted back to null so the same error is not handled again.
        DanaManager.responseConversationError.observe(viewLifecycleOwner) { errorCode ->
            if (errorCode != null && errorCode == "responseError") {
                if (mDanaMessages.size <= 1) {
                    showErrorView()
                }
                DanaManager.responseConversationError.postValue(null)
            }
        }

        // Only a true value hides the loading state; null or false leaves it shown.
        DanaManager.responseFinish.observe(viewLifecycleOwner) {finished ->
            if (finished != null && finished == true) {
                binding.sendDanaMessageWidget.hideLoading()
            }
        }

        setChatMessages()

    }

    /**
     * True while DanaManager's stream job is active and the last row is from Dana, meaning a reply
     * is still being written.
     */
    private fun isDanaMessageIncomplete(): Boolean {
        return DanaManager.streamJob?.isActive == true
                && mDanaMessages.isNotEmpty()
                && mDanaMessages.last().isDana
    }

    // Persists the messages and objects of this chat, only once per pause or exit.
    private fun saveMessages(isEntityNav: Boolean = false) {
        if (!messagesSaved) {
            // The flag is set before saving so that onPause and the back callback, which both call
            // this, write and reset at most once until the fragment resumes again.
            messagesSaved = true
            // The list is written only when it holds more messages than the stored one and no
            // reply is still being written; with 4 stored, 6 current messages are written while 4
            // current messages are not.
            if (mDanaMessages.size > Settings.getDanaChatMessages(context, "accounts", entityId).size && !isDanaMessageIncomplete()) {
                Settings.setChatDanaMessages(context, "accounts", entityId, mDanaMessages)
            }
            // An empty object map leaves the stored objects unchanged.
            if (DanaManager.objectMap.isNotEmpty()) {
                Settings.setChatDanaObjects(context, "accounts", entityId, DanaManager.objectMap as HashMap<String, MutableList<JSONObject>>)
            }
            // Only leaving the chat through back resets DanaManager; a pause keeps its data.
            if (!isEntityNav) {
                DanaManager.resetData()
            }
        }
    }

    private fun showErrorView() {
        binding.recyclerview.toGone()
        binding.errorView.toVisible()
        // Retrying reloads from Settings and, if nothing is stored, asks for the first summary
        // again.
        binding.emptyErrorButton.setOnClickListener {
            binding.errorView.toGone()
            binding.recyclerview.toVisible()
            setChatMessages() // Try again Dana message.
        }
    }
    /**
     * A negative position, such as -1 for an empty list, scrolls to 0 and leaves
     * timelineMessageClickedUUID unchanged; SNAP_TO_END lines the target up with the bottom edge
     * of the list.
     */
    private fun scrollRecyclerViewTo(position: Int) {
        if (position >= 0) {
            timelineMessageClickedUUID = "-1"
        }

        val smoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_END
            }
        }
        smoothScroller.targetPosition = if (position < 0) 0 else position
        binding.recyclerview.layoutManager?.startSmoothScroll(smoothScroller)
    }

    private fun setChatMessages() {
        mDanaMessages = Settings.getDanaChatMessages(context, "accounts", entityId)
        // Values are copied to mutable lists so DanaManager can add objects to the restored map.
        DanaManager.objectMap = Settings.getDanaChatObjects(context, "accounts", entityId)
            .mapValues { it.value.toMutableList() }.toMutableMap()
        // With no history, an empty Dana placeholder is shown and the first summary is requested
        // with a null message.
        if (mDanaMessages.isEmpty()) {
            val danaWrittingMessage = DanaChatMessage("", true, System.currentTimeMillis())
            mDanaMessages.add(danaWrittingMessage)
            binding.sendDanaMessageWidget.showLoading()
            danaChatViewModel.getDanaFirstSummary(entityId.toString(), null, true)
        }
        // At this point the list is never empty, which the last() call in sendDanaMessage needs.
        if (pendingToSendMessage.isNotEmpty()) {
            arguments?.remove("danaChatSendMessage")
            sendDanaMessage(pendingToSendMessage)
        }
        val companyImageURL =
            SoapManager.getLogoPhotoURL(context, Settings.getUserId(context).toString(), 12)

        chatAdapter = DanaChatAdapter(mDanaMessages, entityId, companyImageURL!!, viewLifecycleOwner, lifecycleScope, this)
        val recyclerview = binding.recyclerview
        recyclerview.apply {
            adapter = chatAdapter
            // sendDanaMessage raises this size as the chat grows.
            setItemViewCacheSize(5) // Controls how many items are kept in memory when they are scrolled off-screen
        }
        // The scroll is posted so it runs after the current layout pass, shifting the list by
        // exactly the height change.
        chatAdapter.setOnHeightChangedListener(object : OnHeightChangedListener {
            override fun onHeightChanged(difference: Int) {
                recyclerview.post {
                    recyclerview.scrollBy(0, difference)
                }
            }
        })

        binding.recyclerview.adapter?.notifyItemInserted(mDanaMessages.size - 1)
        scrollRecyclerViewTo(mDanaMessages.size - 1)
    }

    fun showError(errorMessage: Int) {
        ToastUtils.showErrorInfo(activity, errorMessage)
    }

    /**
     * Looks the entity up in EntitiesCache by entityType and the server id.
     */
    open fun getModel(): IModel? {
        return EntitiesCache.getByServerId(context, entityType, entityId.toString())
    }

    /**
     * The tapped view must be an AppCompatTextView, or the cast throws; its text is sent as the
     * question, and only a Dana placeholder row is added for it.
     */
    override fun onClick(view: View?) {
        val message = DanaChatMessage("", true, System.currentTimeMillis(), currentConversationId)
        val textView = view as AppCompatTextView
        mDanaMessages.add(message)

        binding.recyclerview.adapter?.notifyItemInserted(mDanaMessages.size - 1)
        scrollRecyclerViewTo(mDanaMessages.size - 1)


        danaChatViewModel.getDanaFirstSummary(
            entityId.toString(),
            textView.text.toString(),
            false,
            currentConversationId
        )

    }

    companion object {
        private const val DANA_REQUEST_CODE = 2008
        private const val CENTER_VERTICAL = 15
    }

    /**
     * Legacy result path, handled only for DANA_REQUEST_CODE in the same way as the launcher
     * callback.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DANA_REQUEST_CODE) {
            if (data != null) {
                val resultList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                if (resultList != null && resultList.isNotEmpty()) {
                    val text = resultList[0]
                    if (!TextUtils.isEmpty(text)) {
                        binding.sendDanaMessageWidget.mTextMessage.setText(text)
                    }
                } else {
                    ToastUtils.makeText(
                        context,
                        resources.getString(R.string.error_error),
                        1
                    ).show()
                }
            }
        }
    }

    override fun sendDanaMessage(message: String) {
        // Sending the message
        binding.sendDanaMessageWidget.showLoading()

        // Takes the last message's conversation id, or DanaManager's current one when that is null
        // or empty; last() throws if mDanaMessages is empty.
        currentConversationId = if (mDanaMessages.last().conversationId.isNullOrEmpty()) {
            DanaManager.currentConversationId
        } else {
            mDanaMessages.last().conversationId
        }
        val sentMessage = DanaChatMessage(message, false, System.currentTimeMillis(), currentConversationId)
        mDanaMessages.add(sentMessage)
        // The request goes out before the placeholder is appended, so the placeholder is the row
        // that follows the user's message.
        danaChatViewModel.getDanaFirstSummary(entityId.toString(), message, false, currentConversationId) { }
        // Placeholder shown while Dana writes the reply
        val danaWrittingMessage = DanaChatMessage("", true, System.currentTimeMillis(), currentConversationId)
        mDanaMessages.add(danaWrittingMessage)

        // Both the user message and the placeholder inserts are notified.
        binding.recyclerview.adapter?.notifyItemRangeInserted(mDanaMessages.size - 2, 2)
        // The cache grows by half the list size whenever the list outgrows it: at 5 with 6
        // messages it becomes 8, stays 8 at 8 messages, and becomes 13 at 10.
        if (mDanaMessages.size > recyclerViewCache) {
            recyclerViewCache += mDanaMessages.size / 2
            binding.recyclerview.setItemViewCacheSize(recyclerViewCache)
        }
        binding.sendDanaMessageWidget.clearInput()

        // When a pending message is sent from setChatMessages, chatAdapter is not yet assigned;
        // that method then does the scroll itself.
        if (::chatAdapter.isInitialized) {
            scrollRecyclerViewTo(chatAdapter.itemCount - 1)
        }


    }
}
