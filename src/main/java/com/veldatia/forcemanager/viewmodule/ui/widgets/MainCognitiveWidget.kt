/*
 * Appends each scene and user sentence to containerCard and, when asked, scrolls it into view
 * after layout. Every sentence's edit action opens one EditUserInputWidget, which is created
 * lazily, added once and given the edit input listener. showInitialState clears the conversation
 * and drops that editor. The bottom bar receives the status, the voice levels and the action
 * clicks.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.BaseViewModelI

/**
 * Conversation screen of the assistant: the scenes and the user's sentences stack up in
 * containerCard, the bottom bar shows the listening status and the actions.
 */
class MainCognitiveWidget : CognitiveWidget<BaseViewModelI> {

    interface OnViewReadyListener {
        fun onViewReady()
    }

    /**
     * Passed to the editor on each edit. It may still be null when editing starts, because nothing
     * requires it to be set first.
     */
    private var editInputListener: EditUserInputWidget.UserInputChangedListener? = null
    private var editUserInputWidget: EditUserInputWidget? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun getLayoutRes(): Int = R.layout.main_cognitive_widget_layout

    private val container: LinearLayout
        get() = findViewById<LinearLayout>(R.id.containerCard)

    private val bottomBar: BottomBarWidget
        get() = findViewById<BottomBarWidget>(R.id.bottomBarWidget)

    fun setEditInputListener(listener: EditUserInputWidget.UserInputChangedListener) {
        editInputListener = listener
    }

    /**
     * The listener runs once, as soon as the widget has been laid out.
     */
    fun setOnViewReady(listener: OnViewReadyListener) {
        // Already laid out: another layout pass may never come, so the listener is called right
        // away instead of waiting for one.
        if (isLaidOut) {
            listener.onViewReady()
            return
        }
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed before the call so that later layout passes do not call the listener
                // again.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                listener.onViewReady()
            }
        })
    }

    fun setOnButtonActionPressedListener(listener: View.OnClickListener) {
        bottomBar.setStatusClickListener(listener)
    }

    /**
     * Hides the editor and its keyboard before dropping the reference, because hideEditUserInput
     * acts only on a held editor.
     */
    fun showInitialState() {
        hideEditUserInput()
        editUserInputWidget = null
        container.removeAllViews()
        bottomBar.resetActions()
    }

    /**
     * Adds what the user said; its edit label opens an editor whose result goes to the edit
     * input listener.
     */
    fun showUserInput(userInput: String, literals: HashMap<Int, String>) {
        val widget = TextBetweenCardsUserInputWidget(context).setText(userInput)
        widget.setLiterals(literals)
        // The click captures this sentence's own text and literals, so each user sentence reopens
        // the editor with what it showed.
        widget.setItemClickListener { _, _ -> startEditing(userInput, literals) }
        addToConversation(widget, true)
    }

    fun showScene(view: View, hasToScroll: Boolean, last: Boolean) {
        // The last scene always scrolls, even when hasToScroll is false.
        addToConversation(view, hasToScroll || last)
    }

    fun setBottomBarStatus(status: BottomBarStatusWidget.Status) {
        bottomBar.status = status
    }

    fun onVoiceGoing(dbs: Int) {
        bottomBar.animateOnVoice(dbs)
    }

    fun hideEditUserInput() {
        editUserInputWidget?.let {
            it.visibility = GONE
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    private fun startEditing(userInput: String, literals: HashMap<Int, String>) {
        val editor = editUserInputWidget ?: EditUserInputWidget(context).also {
            editUserInputWidget = it
        }
        // The editor is added only once; later edits reuse it where it already sits in the
        // conversation.
        if (editor.parent == null) {
            addToConversation(editor, true)
        }
        editor.setLiterals(literals)
        editor.startEditing(userInput, editInputListener)
    }

    private fun addToConversation(view: View, scroll: Boolean) {
        container.addView(view)
        if (scroll) {
            // Posted so that the view has been laid out first. Before that, width and height are 0
            // and the rectangle would be empty.
            view.post { view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), false) }
        }
    }
}
