/*
 * A form field that builds a list of email recipients and shows each as a removable chip. Typing
 * at least three characters schedules a search one second after the last keystroke. Results come
 * back through callback, are merged into searchedEmails and replace the drop-down contents.
 * Picking a suggestion, or typing a valid address and then a space, Enter, Done or Go, appends to
 * selectedEmails, and all chips are then rebuilt from that list. The first selected entry whose
 * recipientType is not -1 is kept as firstEmail, and getValue copies selectedEmails into a
 * ListMediator for the form.
 */
package com.veldatia.forcemanager.ui.crud.components_widget

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatAutoCompleteTextView

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.client.rest.EmailRelatedEntity
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.model.activity_timeline.FuzzySearch
import com.veldatia.forcemanager.shareProjectClasses.Callback
import com.veldatia.forcemanager.ui.crud.CrudImagesManager
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager.ui.widget.custom.AutoFitLinearLayout
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

/**
 * The view is its own click, text and focus listener; setListener registers it on clearView and
 * searchView.
 */
class CrudFuzzySearchView
    : BaseCrudView<ListMediator<FuzzySearch>>,
        View.OnClickListener,
        TextWatcher,
        View.OnFocusChangeListener {

    // Within this class only toString reads it.
    var editText: AutoCompleteTextView? = null
    // Used only by onClick, which calls onClearText on it when it is non-null.
    private var iCrudTextViewChanged: ICrudTextViewChanged? = null
    var background: RelativeLayout? = null
    // Filled lazily by getHint on first use and reused after that.
    private var hint: String? = null

    // Id of the header view whose visibility setAttrs switches.
    private val headerId = R.id.top
    private lateinit var searchView: AppCompatAutoCompleteTextView
    private lateinit var progressBar: ProgressBar
    private lateinit var chipsContainer: AutoFitLinearLayout
    // Created in configViews; until then the callback's adapter?.clear and addAll do nothing.
    var adapter: DndAdapter? = null
    // The pending debounced search, kept so that the next keystroke can cancel it before it runs.
    private var workRunnable: Runnable? = null

    // Collects every search result across queries, with no repeated id.
    var searchedEmails: MutableList<FuzzySearch> = mutableListOf()
    // Holds the order for both the chips and getValue; chip i always shows entry i.
    var selectedEmails: MutableList<FuzzySearch> = mutableListOf()
    // Views from the last createChips call, in the same order as selectedEmails, so a tapped
    // remove icon can be mapped back to its entry.
    var chipEmailsView: MutableList<View> = mutableListOf()
    // First selected entry with a recipientType other than -1, or null; it is reset or replaced
    // when chips are removed.
    private var firstEmail: FuzzySearch? = null
    // When true, each new firstEmail triggers showTemplateEntityInfo.
    var templateSelected = false

    // Main-looper handler, so the debounced callApi runs on the UI thread.
    private val handler = Handler(Looper.getMainLooper())

    // Receives search results; on success it merges them into searchedEmails and shows only this
    // batch in the drop-down.
    val callback: Callback.SuccessObject<List<FuzzySearch>> =
        Callback.SuccessObject { success, t ->
            if (success) {
                // A successful call is assumed to carry a non-null list.
                t!!.forEach {
                    // Deduplicates by id: if searchedEmails already holds id 7, a new result with
                    // id 7 is skipped.
                    if (searchedEmails.none { work -> work.id == it.id }) {
                        searchedEmails.add(it)
                    }
                }
                // Skips UI updates once the hosting Activity is finishing or destroyed; context is
                // cast to Activity here.
                if (!(context as Activity).isDestroyed &&
                    !(context as Activity).isFinishing
                ) {
                    UtilsFunctions.runOnUiThread {
                        adapter?.clear()
                        // The adapter's addAll replaces its items, so the drop-down lists only t
                        // and not the whole of searchedEmails.
                        adapter?.addAll(t.toMutableList())
                        progressBar.toGone()
                        searchView.showDropDown()
                    }
                }
            } else {
                // On failure only the spinner is hidden, and the previous suggestions stay.
                progressBar.toGone()
            }
        }

    // Each constructor passes its arguments on to init, with null attrs or a style of 0 where none
    // is given.
    constructor(context: Context?) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        init(context, attrs, defStyleAttr)
    }

    companion object {
        /**
         * Factory that builds the view in code with no attributes.
         */
        fun getView(mContext: Context?): CrudFuzzySearchView {
            return CrudFuzzySearchView(mContext)
        }
    }

    // Sets up the adapter and the input listeners after super.configViews; it depends on findViews
    // having assigned the lateinit views.
    override fun configViews() {
        super.configViews()
        searchView.hint = getHint()
        clearView.visibility = GONE

        adapter = DndAdapter(context, mutableListOf())

        searchView.setAdapter(adapter)

        // A tap on the chip area moves focus to the input.
        chipsContainer.setOnClickListener { searchView.requestFocus() }

        searchView.setOnItemClickListener { adapterView, _, i, _ ->
            val work = adapterView.getItemAtPosition(i) as FuzzySearch
            selectedEmails.add(work)
            chipsContainer.addViews(createChips())
            if (firstEmail == null) {
                // A null recipientType counts as entity-backed. Type 1 qualifies, and -1 does not.
                if (work.recipientType == null || work.recipientType != -1) {
                    firstEmail = work
                    if (templateSelected) showTemplateEntityInfo()
                }
            }
            // Clearing the text fires onTextChanged with empty text, which hides the clear button
            // and the spinner and cancels any pending search.
            searchView.setText("")
        }

        // A Done or Go action, or an Enter key-down, tries to add the typed text; the action
        // counts as handled even when the text is not a valid address.
        searchView.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_GO ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            ) {
                checkAndAddEmail()
                true
            } else {
                false
            }
        }

        // Space or Enter key-down is always consumed, so the character is never inserted, whether
        // or not an address was added.
        searchView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_SPACE,
                    KeyEvent.KEYCODE_ENTER,
                    -> {
                        checkAndAddEmail()
                        return@setOnKeyListener true
                    }
                }
            }
            false
        }
        searchView.setBackground(null)
    }

    // Adds the trimmed text as a chip when it is a valid email and returns true; otherwise it
    // leaves the text as it is and returns false.
    private fun checkAndAddEmail(): Boolean {
        val text = searchView.text.toString().trim()
        if (UtilsFunctions.isValidEmail(text)) {
            // Typed address without a related entity
            val work = FuzzySearch(0, text, -1)
            selectedEmails.add(work)
            // The chips are rebuilt from the whole list; firstEmail is not changed here.
            chipsContainer.addViews(createChips())
            searchView.setText("")
            return true
        }
        return false
    }

    // Returns the cached hint, resolving the label through StringsManager on the first call.
    fun getHint(): String? =
        if (hint != null) hint
        else {
            hint = StringsManager.getString(context, R.string.key_label_to)
            hint
        }

    override fun setListener() {
        clearView.setOnClickListener(this)
        searchView.addTextChangedListener(this)
        searchView.onFocusChangeListener = this
    }

    override fun getLayout(): Int = R.layout.crud_fuzzy_text

    // getData(true) runs checkConditions on the snapshot before returning it; getData() skips that
    // check.
    override fun getNeedMandatoryReadonlyFieldsCustomConfig(): Boolean = false

    override fun getData(): ListMediator<FuzzySearch> = getValue()
    override fun getData(checkConditions: Boolean): ListMediator<FuzzySearch> {
        val value = getValue()
        if (checkConditions) {
            checkConditions(value)
        }
        return value
    }

    override fun getInitData(): ListMediator<FuzzySearch> {
        return getValue()
    }

    // The string-based setData, the default-value hook and the read-only hook do nothing for this
    // field.
    override fun setData(value: String?, value2: String?) {}

    override fun setParticularDefaultValue(value: String?) {}

    override fun setParticularReadOnly(mReadOnly: Boolean) {}

    // Reads crudText attributes by index; any exception is logged, and the array is recycled in
    // finally in every case.
    override fun setAttrs(context: Context, attrs: AttributeSet, defStyleAttr: Int) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.crudText, defStyleAttr, 0)
        try {
            // Title
            val title = a.getString(5)
            if (!TextUtils.isEmpty(title)) {
                titleText = StringsManager.getString(context, title)
                titleView.text = titleText
            }

            // Required flag
            setRequired(a.getBoolean(8, false))

            // Bottom divider visibility
            when (a.getInt(1, -1)) {
                VISIBLE -> dividerView.visibility = VISIBLE
                GONE -> dividerView.visibility = GONE
            }

            // Header visibility
            when (a.getInt(3, -1)) {
                VISIBLE -> {
                    val topView = findViewById<View>(headerId)
                    if (topView != null) topView.visibility = VISIBLE
                }
                GONE -> {
                    val topView = findViewById<View>(headerId)
                    if (topView != null) topView.visibility = GONE
                }
            }
        } catch (e: Exception) {
            DebugLog.e(javaClass.simpleName, e.message)
        } finally {
            a.recycle()
        }
    }

    interface ICrudTextViewChanged {
        fun onTextChanged(labelText: String?, text: String?)

        fun onFocusChanged(labelText: String?, hasFocus: Boolean, mServerField: String?)

        fun onClearText()
    }

    // The field fails the mandatory check only when it is required and no recipient is selected.
    override fun hasMandatoryException(): Boolean = required && isEmpty()

    // getValue always wraps a non-null list, so in practice this checks whether selectedEmails is
    // empty.
    override fun isEmpty(): Boolean {
        val listMediator = getValue()
        return listMediator.list == null || listMediator.list!!.isEmpty()
    }

    // Assigns the lateinit views; configViews, the callback and createChips touch them, so this
    // must run first.
    override fun findViews() {
        searchView = findViewById(R.id.searchView)
        dividerView = findViewById(R.id.divider)
        titleView = findViewById(R.id.title)
        clearView = findViewById(R.id.clear)
        background = findViewById(R.id.background)
        chipsContainer = findViewById(R.id.container)
        progressBar = findViewById(R.id.progressBar)
    }

    // Builds a new chip for every selected entry on each call and hides the spinner; callers add
    // the returned views to chipsContainer.
    private fun createChips(): ArrayList<View> {
        val chipsList: ArrayList<View> = ArrayList()
        for (parti in selectedEmails) {
            val chipView = LayoutInflater.from(context).inflate(R.layout.contact_token, null)
            val nameTextView: TextView = chipView.findViewById(R.id.name)
            val imageView: CustomImageView = chipView.findViewById(R.id.contactImage)
            val removeIcon: ImageView = chipView.findViewById(R.id.removeIcon)

            nameTextView.text = parti.recipientName ?: parti.recipientEmail
            removeIcon.setOnClickListener {
                // Looks up the index through the remove icon's parent, so the icon must sit
                // directly in the chip's root RelativeLayout.
                val index = chipEmailsView.indexOf(it.parent as RelativeLayout)
                selectedEmails.removeAt(index)
                chipEmailsView.removeAt(index)
                // The container is emptied before the rebuild so that no chip appears twice.
                chipsContainer.removeAllViews()
                chipsContainer.addViews(createChips())
                if (selectedEmails.isNotEmpty()) {
                    // Picks the first remaining entry whose type is not -1. If [typed(-1), A(1),
                    // B(2)] becomes [typed, B] after A is removed, firstEmail becomes B.
                    val selectedWithEntity = selectedEmails.find { it.recipientType != -1 }
                    if (selectedWithEntity == null) {
                        firstEmail = null
                    } else if (selectedWithEntity.recipientEmail != firstEmail?.recipientEmail) {
                        firstEmail = selectedWithEntity
                        if (templateSelected) showTemplateEntityInfo()
                    }
                } else {
                    firstEmail = null
                }
            }
            parti?.let {
                // Only entity-backed entries get an avatar; typed addresses have their image
                // hidden.
                if (it.recipientType == null || it.recipientType != -1) {
                    CrudImagesManager.setImage(
                        context,
                        imageView,
                        it.recipientName,
                        FormatsUtils.parseLong(it.id),
                        it.recipientType ?: -1,
                        CrudImagesManager.iconTextSize.SMALL,
                        R.color.grey_500,
                        true,
                    )
                } else {
                    imageView.toGone()
                }
            } ?: imageView.toGone()
            chipsList.add(chipView)
        }
        // Replaces the index map so it lines up with the new chips.
        chipEmailsView = chipsList
        progressBar.toGone()
        return chipsList
    }

    // Appends every entry to the current selection without clearing it, and the first
    // entity-backed entry becomes firstEmail when none is set.
    override fun setData(object2: ListMediator<FuzzySearch>?) {
        object2?.let {
            object2.list?.forEach {
                if (object2.list != null) {
                    // The first entity-backed entry becomes firstEmail if none is set yet. Every entry is
                    // appended to the existing selection without clearing it.
                    if (firstEmail == null && (it.recipientType == null || it.recipientType != -1)) {
                        firstEmail = it
                        if (templateSelected) showTemplateEntityInfo()
                    }
                }
                selectedEmails.add(it)
            }

            // Chips are rebuilt once, after all entries have been added.
            chipsContainer.addViews(createChips())
        }
    }

    // With the default of -1 this returns the typed addresses as related entities.
    fun getEmailsByEntity(entityType: Int = -1): List<EmailRelatedEntity> = selectedEmails
        .filter { it.recipientType == entityType }
        .map { it.toEmailRelatedEntity() }

    // Returns the emails of typed addresses; a null email becomes "".
    fun getEmailsWithNoEntity(): List<String> = selectedEmails
        .filter { it.recipientType == -1 }
        .map { it.recipientEmail ?: "" }

    fun getFirstEmail() = firstEmail

    // Returns a new list, so callers cannot change selectedEmails through it, though the entries
    // are shared.
    private fun getValue(): ListMediator<FuzzySearch> {
        val remarksElements: ListMediator<FuzzySearch> =
            ListMediator(ArrayList(this.selectedEmails))
        return remarksElements
    }

    // Clears only the typed text; the selected chips stay.
    override fun clearValue() {
        searchView.text.clear()
    }

    // Reacts only to the clear button; the listener is told after the text is cleared.
    override fun onClick(view: View) {
        when (view.id) {
            clearView.id -> {
                clearValue()
                if (iCrudTextViewChanged != null) iCrudTextViewChanged!!.onClearText()
            }
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    // A trailing space or any newline ends an entry; otherwise the typed text is debounced into a
    // search.
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        notifyInteraction()
        if (s.length > 0 && s.last() == ' ' || s.contains("\n")) {
            val text = s.toString().replace("\n", "")
            if (text != searchView.text.toString()) {
                // The listener is removed while rewriting the text so that setText does not call
                // back into this method.
                searchView.removeTextChangedListener(this)
                searchView.setText(text)
                searchView.setSelection(text.length)
                searchView.addTextChangedListener(this)
            }
            // Entry ends with invalid text: the text is left in place and a short toast is shown.
            if (!checkAndAddEmail()) {
                Toast.makeText(context, "Invalid email", Toast.LENGTH_SHORT).show()
            }
            return
        } else {
            if (TextUtils.isEmpty(s.toString().trim())) {
                clearView.visibility = GONE
                progressBar.toGone()
            } else {
                setDefaultStyle()
                clearView.visibility = VISIBLE
            }

            // Cancels the previous keystroke's pending search, so only the last pause of one
            // second sends a request.
            workRunnable?.let {
                handler.removeCallbacks(
                    it,
                )
            }

            // For text that contains "Fuzzy", only the part after the last ";" is searched:
            // "Fuzzy;ann" searches "ann".
            val query = if (s.contains("Fuzzy")) s.split(";").last() else s

            // "an" hides the spinner and sends nothing; "ann" shows the spinner and schedules a
            // search.
            if (query.length >= 3) {
                progressBar.toVisible()
                workRunnable =
                    Runnable {
                        callApi(query.toString())
                    }

                // Debounce the search request
                handler.postDelayed(workRunnable!!, 1000)
            } else {
                progressBar.toGone()
            }
        }
    }

    // Starts the search for query and passes callback to receive the result list.
    private fun callApi(query: String) {
        SoapManager.getFuzzySearch(
            context,
            query,
            "recipients",
            "",
            10,
            callback,
        )
    }

    override fun afterTextChanged(s: Editable) {}

    // Debug text built from super.toString, the editText text and the cached hint.
    override fun toString(): String =
        (
            super.toString() +
                ("{" + "textView=" + editText?.text) +
                ", hint='" +
                hint +
                '\''.toString() +
                '}'.toString()
        )

    // Drop-down adapter that keeps its own reference to items, the same list passed to
    // ArrayAdapter, so replacing it in addAll changes what is shown.
    inner class DndAdapter(
        context: Context,
        private val items: MutableList<FuzzySearch>,
    ) : ArrayAdapter<FuzzySearch>(context, R.layout.row_timeline_participant_list, items) {
        override fun getCount(): Int = items.size

        override fun getItem(position: Int): FuzzySearch = items[position]

        // Replaces all items and then refreshes the list.
        fun addAll(itemsList: List<FuzzySearch>) {
            items.clear()
            items.addAll(itemsList)
            notifyDataSetChanged()
        }

        // Reuses convertView when there is one and hides the owner and remove widgets, which the
        // suggestion rows do not use.
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val convertView =
                convertView ?: LayoutInflater.from(context).inflate(
                    R.layout.row_timeline_participant_list,
                    parent,
                    false,
                )

            val item = getItem(position)

            val participantNameTextView = convertView.findViewById<CustomTextView>(R.id.row_timeline_participant_list_text)
            val participantOwner = convertView.findViewById<CustomTextView>(R.id.row_timeline_participant_list_owner)
            val removeButton =
                convertView.findViewById<CustomImageView>(R.id.row_timeline_participant_list_remove_button)
            val employeesImage =
                convertView.findViewById<CustomImageView>(R.id.row_timeline_participant_list_image)

            participantOwner?.toGone()
            removeButton?.toGone()
            CrudImagesManager.setImage(
                context,
                employeesImage,
                item.recipientName,
                FormatsUtils.parseLong(item.id),
                item.recipientType ?: 1,
                CrudImagesManager.iconTextSize.MEDIUM,
                R.color.grey_500,
                false,
            )
            participantNameTextView?.text = item.recipientName
            return convertView
        }
    }

    // Shows an info message built from firstEmail's name, or its email when the name is null; the
    // accept button has an empty action.
    private fun showTemplateEntityInfo() {
        ToastUtils.showInfoWithButton(
            context as Activity,
            StringsManager.getString(
                context,
                R.string.key_label_info_field_to_replace,
                firstEmail?.recipientName ?: firstEmail?.recipientEmail,
            ),
            R.string.key_label_accept,
            {
            },
        )
    }
}
