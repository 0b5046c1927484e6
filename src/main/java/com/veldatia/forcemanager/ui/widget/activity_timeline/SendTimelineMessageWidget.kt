/*
 * Provides the message input bar of an activity timeline, with @-mention autocomplete and a send
 * button that posts or edits the message as HTML. initWith must run before any interaction: it
 * stores the contract that receives messages, attaches the '@'-triggered autocomplete, and wires
 * the text and focus listeners. Typing after '@' makes UserPresenter run a delayed user search;
 * results fill the popup and are added to searchedUsers, and picking one replaces the typed query
 * with a coloured "@name". On send, convertMessageToHtml turns each "@name" of a known user into a
 * mention span and each web URL into a link.
 */
package com.veldatia.forcemanager.ui.widget.activity_timeline

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.otaliastudios.autocomplete.Autocomplete
import com.otaliastudios.autocomplete.AutocompleteCallback
import com.otaliastudios.autocomplete.AutocompletePresenter
import com.otaliastudios.autocomplete.CharPolicy
import com.otaliastudios.autocomplete.RecyclerViewPresenter
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetActivityTimelineSendMessageBinding
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.model.activity_timeline.FuzzySearch
import com.veldatia.forcemanager.shareProjectClasses.Callback
import com.veldatia.forcemanager.ui.crud.CrudImagesManager
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.views.view_presenter_contracts.timeline_messages.TimelineMessagesContract

import org.jsoup.Jsoup
import org.jsoup.nodes.Entities

/**
 * Built through BaseWidget's hooks: createViewBinding inflates the layout into this view, bindView
 * grabs the text field, configViews wires the two buttons.
 */
class SendTimelineMessageWidget : BaseWidget<WidgetActivityTimelineSendMessageBinding> {
    lateinit var mTextMessage: CustomEditTextView
    lateinit var sendTimelineMessageI: TimelineMessagesContract.SendTimelineMessagesI

    /**
     * Users the popup shows when its adapter is created; replaced by setData and by every search
     * result.
     */
    lateinit var mentionUsers: List<FuzzySearch>
    /**
     * Every user seen so far, from setData plus each search result added once by id;
     * convertMessageToHtml only turns mentions of these users into spans.
     */
    var searchedUsers: MutableList<FuzzySearch> = mutableListOf()
    /**
     * Built in initWith, joining the '@' trigger, the popup presenter and mentionCallback on the
     * text field.
     */
    lateinit var autocompleteView: Autocomplete<FuzzySearch>

    /**
     * Original text stored by enableEditMode; sendButtonBlocked reads it only in edit mode,
     * comparing it with the trimmed input.
     */
    lateinit var editingMessage: String

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    /**
     * No presenter here; results go out through the contract given to initWith.
     */
    override fun initPresenter() {}

    override fun createViewBinding(inflater: LayoutInflater): WidgetActivityTimelineSendMessageBinding {
        // Passing true attaches the inflated layout directly to this widget.
        return WidgetActivityTimelineSendMessageBinding.inflate(inflater, this, true)
    }

    override fun bindView() {
        // Every other method reads mTextMessage, so it is assigned before the base class continues
        // binding.
        mTextMessage = binding.widgetActivityTimelineSendMessageEdittext
        super.bindView()
    }

    override fun configViews() {
        super.configViews()

        binding.widgetActivityTimelineSendMessageButton.setOnClickListener {
            onSendButtonClicked()
        }

        binding.widgetActivityTimelineMentionButton.setOnClickListener {
            onMentionButtonClicked()
        }
    }

    private fun onSendButtonClicked() {
        // Blank input converts to itself, which sendButtonBlocked rejects. Otherwise edit mode decides
        // whether this modifies the existing message or sends a new one.
        val message = convertMessageToHtml(mTextMessage.text.toString())
        // The HTML is built first, but only the raw text decides whether anything is sent.
        if (!sendButtonBlocked(mTextMessage.text.toString()))
            if (sendTimelineMessageI.isEditMode())
                sendTimelineMessageI.modifyTimelineMessage(message)
            else
                sendTimelineMessageI.sendTimelineMessage(message)
    }

    private fun onMentionButtonClicked() {
        // Without an editable text object the button does nothing.
        val text = mTextMessage.text ?: return

        // A space is added when needed so the '@' starts its own word, e.g. "hi" becomes "hi @",
        // "hi " becomes "hi @", and an empty field becomes "@".
        if (text.isNotEmpty()) {
            val lastItem = text.last()
            if (lastItem == ' ')
                text.append('@')
            else
                text.append(" @")
        } else
            text.append('@')
    }

    /**
     * Escapes the text, swaps known mentions for span tags and URLs for anchors, then wraps it all
     * in a paragraph.
     */
    private fun convertMessageToHtml(msg: String): String {
        if (msg.isBlank()) return msg

        // Escaping first keeps typed markup as plain text; later replacements therefore search for
        // the escaped form of names and URLs.
        var message = Entities.escape(msg)

        // Get every mention tagged and convert to HTML tag
        for (user in searchedUsers) {
            // The presence check runs on the raw text, but only "@name" is replaced, so a name
            // typed without '@' stays plain. For a user "Ana" with id 7, "hi @Ana" becomes "hi
            // <span data-type="mention" data-id="7" data-label="Ana">Ana</span>".
            if (user.matchingInfo.isNotEmpty() && msg.contains(user.matchingInfo))
                message = message.replace(
                    "@${Entities.escape(user.matchingInfo)}",
                    Jsoup.parse(msg).appendElement("span")
                        .attr("data-type", "mention")
                        .attr("data-id", user.id.toString())
                        .attr("data-label", user.matchingInfo)
                        .text(user.matchingInfo).toString()
                )
        }

        // Wrap every url link in an anchor tag
        val m = Patterns.WEB_URL.matcher(msg)
        // URLs are found in the raw text, so matching is not disturbed by escape sequences or
        // inserted tags.
        val listUrl = mutableListOf<String>()
        while (m.find()) {
            val url = m.group()
            listUrl.add(url)
        }

        // distinct avoids repeating a replace that already changed every occurrence; "see a.com"
        // ends up as "see <a href="a.com">a.com</a>".
        for (itString in listUrl.distinct()) {
            message = message.replace(
                Entities.escape(itString),
                Jsoup.parse(msg).appendElement("a")
                    .attr("href", itString)
                    .text(itString).toString()
            )
        }
        // Blank input never gets here; it returns unwrapped above and is then rejected by
        // sendButtonBlocked.
        return "<p>$message</p>"
    }

    /**
     * Blocks sending when the text is blank, or in edit mode when it equals the message being
     * edited. Both the send click and the text watcher pass the raw input.
     */
    fun sendButtonBlocked(s: String): Boolean =
        s.trim().isEmpty() ||
                (sendTimelineMessageI.isEditMode() && s.trim() == editingMessage)

    /**
     * Empties the field, optionally drops focus, and always re-enables the send button.
     */
    fun clearInput(clearFocus: Boolean) {
        mTextMessage.text?.clear()
        if (clearFocus) clearFocus()
        setSendButtonEnabled(true)
    }

    fun requestTextFocus() {
        mTextMessage.requestFocus()
    }

    /**
     * Only toggles clickability; the icon colour is set separately by the text watcher.
     */
    fun setSendButtonEnabled(enable: Boolean) {
        binding.widgetActivityTimelineSendMessageButton.isEnabled = enable
    }

    /**
     * Both lists are separate copies, so later searches grow searchedUsers without touching the
     * caller's list; any users gathered before are discarded.
     */
    fun setData(mentionUsers: List<FuzzySearch>) {
        this.mentionUsers = mentionUsers.toMutableList()
        searchedUsers = mentionUsers.toMutableList()
    }

    /**
     * Must run once before sending, clicking mention or editing, since it sets the contract that
     * sendButtonBlocked and onSendButtonClicked read.
     */
    fun initWith(sendTimelineMessageI: TimelineMessagesContract.SendTimelineMessagesI) {
        this.sendTimelineMessageI = sendTimelineMessageI

        // The popup opens when '@' is typed and is filled by UserPresenter on a white background;
        // item picks go to mentionCallback.
        autocompleteView = Autocomplete.on<FuzzySearch>(mTextMessage)
            .with(CharPolicy('@'))
            .with(UserPresenter())
            .with(ColorDrawable(Color.WHITE))
            .with(mentionCallback)
            .build()

        mTextMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Recolours the send icon on every change from sendButtonBlocked: disabled grey for
            // blank or unchanged text, accent colour otherwise. The button's enabled state is not
            // changed here.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val icon = UtilsFunctions.colorDrawable(
                    context,
                    R.drawable.ic_send,
                    when (sendButtonBlocked(s.toString())) {
                        true -> R.color.text_disabled
                        else -> R.color.actionMajor_500
                    }
                )
                binding.widgetActivityTimelineSendMessageButton.setImageDrawable(icon)
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // The toolbar is shown only while the field has focus, with the mention button tinted to
        // match.
        mTextMessage.setOnFocusChangeListener { _, hasFocus ->
            when (hasFocus) {
                true -> {
                    binding.widgetActivityTimelineMentionButton.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.grey_500
                        )
                    )
                    binding.widgetActivityTimelineSendMessageToolbar.toVisible()
                }
                else -> {
                    binding.widgetActivityTimelineMentionButton.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.text_disabled
                        )
                    )
                    binding.widgetActivityTimelineSendMessageToolbar.toGone()
                }
            }
        }
    }

    /**
     * Replaces the partial query with the chosen user's name, styled so it stands out while
     * typing.
     */
    val mentionCallback: AutocompleteCallback<FuzzySearch> = object : AutocompleteCallback<FuzzySearch> {
        override fun onPopupItemClicked(editable: Editable, item: FuzzySearch): Boolean {
            // Finds the last '@' before the cursor, which starts the query being typed, and
            // replaces from it to the cursor with the styled "@name".
            val cursor = mTextMessage.selectionEnd
            // Scans back from the cursor: in "hello @jo" with the cursor at 9, the '@' is found at
            // 6, and 6..9 is deleted before "@name" is inserted at 6.
            var firstFromEnd = -1
            for (i in (0 until cursor).reversed()) {
                if (editable[i] == '@') {
                    firstFromEnd = i
                    break
                }
            }
            editable.delete(firstFromEnd, cursor)

            val result = SpannableStringBuilder()

            val foreColor = ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.actionMajor_500
                )
            )
            // Both starts are 0 because the builder is still empty, so both spans cover the whole
            // "@name".
            val foreColorStart = result.length
            val backColor =
                BackgroundColorSpan(ContextCompat.getColor(context, R.color.jadeT7))
            val backColorStart = result.length
            result.append("@${item.matchingInfo}")
            // INCLUSIVE_EXCLUSIVE lets text typed at the start of the name take the colours, while
            // text typed right after it stays unstyled.
            result.setSpan(
                backColor,
                backColorStart,
                result.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            result.setSpan(
                foreColor,
                foreColorStart,
                result.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            editable.insert(firstFromEnd, result)

            // Returns true to report the click as handled.
            return true
        }

        override fun onPopupVisibilityChanged(shown: Boolean) {}
    }

    /**
     * Supplies the mention popup: a header row plus one row per user, refreshed from a delayed
     * server search.
     */
    private inner class UserPresenter :
        RecyclerViewPresenter<FuzzySearch>(this@SendTimelineMessageWidget.context) {

        inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            inner class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
                var info: TextView

                init {
                    info = view.findViewById(R.id.widget_banner_info_name)
                }
            }

            inner class UserHolder(view: View) : RecyclerView.ViewHolder(view) {
                var name: TextView
                var image: CustomImageView
                var owner: TextView
                var divider: View

                init {
                    name = view.findViewById(R.id.row_timeline_participant_list_text)
                    image = view.findViewById(R.id.row_timeline_participant_list_image)
                    owner = view.findViewById(R.id.row_timeline_participant_list_owner)
                    divider = view.findViewById(R.id.row_timeline_participant_list_divider)
                }
            }

            /**
             * Position 0 always holds a placeholder header item added by setData; users start at
             * position 1.
             */
            private var data: MutableList<FuzzySearch>? = null

            // A list holding only the header row counts as empty
            private fun isEmpty(): Boolean {
                // A null list, or one holding only the header, counts as empty so the popup shows
                // no rows.
                return data == null || data?.size == 1
            }

            val VIEW_TYPE_CATEGORIES: Int = 1
            var VIEW_TYPE_HEADER: Int = 0

            fun setData(data: List<FuzzySearch>?) {
                this.data = data?.toMutableList()

                // The FuzzySearch(0) placeholder keeps positions aligned with the header row and
                // is never bound.
                this.data?.add(0, FuzzySearch(0))
            }

            override fun getItemCount(): Int {
                // With no users the count is 0, so even the header is hidden.
                return if (isEmpty()) 0 else data!!.size
            }

            override fun getItemViewType(position: Int): Int {
                return if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_CATEGORIES
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): RecyclerView.ViewHolder {
                return if (viewType == VIEW_TYPE_CATEGORIES) {
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.row_timeline_participant_list, parent, false)
                    UserHolder(view)
                } else {
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.widget_banner_info, parent, false)
                    HeaderHolder(view)
                }
            }

            /**
             * Header rows keep their inflated layout; only user rows get bound data.
             */
            override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                if (viewHolder is UserHolder) {
                    val it = data!![position]

                    viewHolder.divider.visibility = View.GONE
                    viewHolder.name.text = it.matchingInfo
                    viewHolder.owner.visibility = View.GONE
                    CrudImagesManager.setImage(
                        context,
                        viewHolder.image,
                        it.matchingInfo,
                        FormatsUtils.parseLong(it.id),
                        12,
                        CrudImagesManager.iconTextSize.MEDIUM,
                        R.color.grey_500,
                        false
                    )

                    // dispatchClick hands the item to the autocomplete, which calls
                    // mentionCallback.onPopupItemClicked.
                    viewHolder.itemView.setOnClickListener { _ -> dispatchClick(it) }
                }
            }
        }

        /**
         * Runs when a search returns: the popup list becomes the result, and new users join
         * searchedUsers so their mentions convert to spans on send.
         */
        val callback = Callback.SuccessObject<List<FuzzySearch>> { _, list ->
            mentionUsers = list!!.toMutableList()
            // Compares by id against every known user; only users not already present are added.
            for (it in list) {
                var found: FuzzySearch? = null
                for (it2 in searchedUsers) {
                    if (it.id == it2.id) {
                        found = it2
                        break
                    }
                }
                if (found == null)
                    searchedUsers.add(it)
            }

            adapter.setData(list)
            adapter.notifyDataSetChanged()
        }

        /**
         * Seeds the new adapter from mentionUsers if setData or a search has already set it.
         */
        override fun instantiateAdapter(): RecyclerView.Adapter<*> {
            adapter = Adapter()

            if (this@SendTimelineMessageWidget::mentionUsers.isInitialized)
                adapter.setData(mentionUsers)

            return adapter
        }

        override fun onQuery(query: CharSequence?): Boolean {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(
                {
                    SoapManager.getFuzzySearch(
                        context,
                        query?.toString(),
                        "usuarios",
                        "activitiestimeline",
                        10,
                        callback
                    )
                },
                500
            )
            return true
        }

        lateinit var adapter: Adapter

        /**
         * Full width, height following the rows but capped at the mentions dropdown dimension.
         */
        override fun getPopupDimensions(): AutocompletePresenter.PopupDimensions {
            val dims = AutocompletePresenter.PopupDimensions()
            dims.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dims.maxHeight = resources.getDimension(R.dimen.dropdown_timeline_mentions).toInt()
            dims.width = ViewGroup.LayoutParams.MATCH_PARENT
            return dims
        }
    }

    /**
     * The widget is always shown, with no permission check.
     */
    override fun hasPermission(): Boolean = true

    /**
     * Loads the existing message for editing: stores it for sendButtonBlocked, shows it, focuses
     * the field, and puts the cursor at the end.
     */
    fun enableEditMode(message: String) {
        editingMessage = message
        mTextMessage.setText(message)
        mTextMessage.requestFocus()
        mTextMessage.text?.let { mTextMessage.setSelection(it.length) }
    }
}
