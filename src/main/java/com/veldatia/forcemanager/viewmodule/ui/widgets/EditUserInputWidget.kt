/*
 * Shows an inline text editor for a user's input and reports the result through
 * UserInputChangedListener. startEditing must run first: it makes the widget visible, raises the
 * keyboard, fills the field and wires up the text watcher and the action label's click. While
 * editing, the label switches between acceptText and closeText depending on whether the field is
 * empty, and tapping it reports the field's text. A back press is caught before the keyboard
 * handles it and reports an empty string instead.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.BaseViewModelI
import com.veldatia.forcemanager.viewmodule.utils.showKeyboard

class EditUserInputWidget : CognitiveWidget<BaseViewModelI> {

    interface UserInputChangedListener {
        fun onUserInputEdited(newText: String)
    }

    /**
     * Replaced on every startEditing call, so both the click and the back press report to the
     * listener passed last; nothing is reported while it is null.
     */
    private var inputListener: UserInputChangedListener? = null

    /**
     * Kept so the next startEditing can remove the previous watcher; without that, each call would
     * add one more watcher to the same field.
     */
    private var textWatcher: TextWatcher? = null

    /**
     * Both labels are filled by setLiterals; until then, or when the map lacks the key, they are
     * empty strings.
     */
    var acceptText: String = ""
    var closeText: String = ""

    fun startEditing(userInput: String, listener: UserInputChangedListener?) {
        this.inputListener = listener

        visibility = VISIBLE
        showKeyboard(context)

        val editUserInputEditText = findViewById<AppCompatEditText>(R.id.editUserInputEditText)
        editUserInputEditText.setText(userInput)
        // Puts the cursor after the last character, e.g. index 5 for "hello".
        editUserInputEditText.setSelection(userInput.length)
        editUserInputEditText.requestFocus()

        textWatcher?.let { editUserInputEditText.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                setActionText(if (s.toString().isNotEmpty()) acceptText else closeText)
            }

        }
        editUserInputEditText.addTextChangedListener(watcher)
        textWatcher = watcher

        val editUserInputActionText = findViewById<AppCompatTextView>(R.id.editUserInputActionText)
        // Needed because the setText above ran before the watcher was attached, so the watcher
        // never saw the initial text: "" shows closeText and "abc" shows acceptText.
        setActionText(if (userInput.isNotEmpty()) acceptText else closeText)

        // The click reports the current text, or an empty string when the field's text is null.
        // The text is read from this widget's own field.
        editUserInputActionText.setOnClickListener {

            inputListener?.onUserInputEdited(
                editUserInputEditText.text?.toString()
                    ?: ""
            )

        }

    }

    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {

        Log.d("EditUserInputWidget", "dispatchKeyEventPreIme $event")

        // Handling this before the IME lets the back key reach this widget before the keyboard
        // consumes it. The first down press starts tracking and is consumed, and the matching up
        // press, if not cancelled, reports an empty string. Repeats, other keys or a null
        // dispatcher state fall through to the default handling.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {

            val state = keyDispatcherState
            if (state != null) {
                if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                    state.startTracking(event, this)
                    return true
                } else if (event.action == KeyEvent.ACTION_UP && !event.isCanceled && state.isTracking(
                        event
                    )
                ) {
                    inputListener?.onUserInputEdited("")
                    return true
                }
            }

        }

        return super.dispatchKeyEventPreIme(event)
    }

    private fun setActionText(actionText: String) {
        findViewById<AppCompatTextView>(R.id.editUserInputActionText).text = actionText
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    public override fun getLayoutRes() = R.layout.edit_user_input_widget

    override fun setLiterals(map: HashMap<Int, String>) {
        super.setLiterals(map)
        acceptText = map[R.string.key_view_module_accept] ?: ""
        closeText = map[R.string.key_view_module_close] ?: ""
    }

}
