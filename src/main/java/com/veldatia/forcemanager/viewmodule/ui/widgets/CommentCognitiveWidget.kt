/*
 * Comment box fed by speech recognition: partial results overwrite the tail of the text after
 * lastCount, and a final result replaces that tail, adds a trailing space and moves lastCount to
 * the new end. Touching the field or setting the bottom bar status resets lastCount to the current
 * length, so the next recognized text lands after what is already there. The bottom bar animates
 * on voice level only while its status is LISTENING. init must run after the base constructor has
 * inflated the layout, because it looks up the comment field and its container.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.os.SystemClock
import android.text.InputType
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.BaseViewModelI

class CommentCognitiveWidget : CognitiveWidget<BaseViewModelI> {

    private var touchListener: View.OnTouchListener? = null
    /**
     * Start of the provisional text: everything from here to the end is replaced by the next
     * partial or final result.
     */
    private var lastCount: Int = 0
    /**
     * Input type the field had in the layout, saved so it can be restored after being set to
     * TYPE_NULL.
     */
    private var def: Int = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    override fun getLayoutRes(): Int {
        return R.layout.comments_cognitive_widget_layout
    }

    internal fun init() {
        // Touching the container forwards a tap to the comment field
        findViewById<LinearLayout>(R.id.commentContainer).setOnTouchListener { _, _ ->
            findViewById<EditText>(R.id.comment).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            findViewById<EditText>(R.id.comment).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0))
            return@setOnTouchListener false
        }
        findViewById<EditText>(R.id.comment).let {
            // Returning false lets the EditText still handle the touch itself, so focus and cursor
            // placement keep working; the external listener only observes it.
            it.setOnTouchListener { view, motionEvent ->
                lastCount = it.text.length
                if (touchListener != null)
                    touchListener!!.onTouch(view, motionEvent)
                return@setOnTouchListener false
            }
        }
        def = findViewById<EditText>(R.id.comment)!!.inputType
        // TYPE_NULL keeps the soft keyboard from opening for the field; the saved type comes back
        // after 500 ms, or at once when addText runs.
        findViewById<EditText>(R.id.comment)!!.inputType = InputType.TYPE_NULL

        postDelayed(
                {
                    findViewById<EditText>(R.id.comment)!!.inputType = def
                },
                500)
    }

    fun addText(text: String) {
        //Restart keyboard
        findViewById<EditText>(R.id.comment)!!.inputType = def
        Log.d("Sas", "Last String : $text")
        // Drops the provisional tail, with minOf clamping the start if the text shrank below
        // lastCount; e.g. "Hi wor" with lastCount 3 becomes "Hi ", then "world " is appended and
        // lastCount becomes 9.
        findViewById<EditText>(R.id.comment)!!.text.replace(minOf(lastCount, findViewById<EditText>(R.id.comment)!!.text.length), findViewById<EditText>(R.id.comment)!!.text.length, "")
        findViewById<EditText>(R.id.comment)!!.text.append("$text ")
        findViewById<EditText>(R.id.comment)!!.setSelection(findViewById<EditText>(R.id.comment)!!.text.length)
        lastCount = findViewById<EditText>(R.id.comment)!!.text.length
        Log.d("Sas", "Last Count : $lastCount")
    }
    fun addTextPartial(text: String) {
        findViewById<EditText>(R.id.comment)!!.text.replace(minOf(lastCount, findViewById<EditText>(R.id.comment)!!.text.length), findViewById<EditText>(R.id.comment)!!.text.length, text)
    }

    fun setOnButtonActionPressedListener(listener: OnClickListener){
        findViewById<BottomBarWidget>(R.id.bottomBarWidget)!!.setStatusClickListener(listener)
        findViewById<BottomBarWidget>(R.id.bottomBarWidget)!!.status = BottomBarStatusWidget.Status.LISTENING
    }
    fun setBottomBarStatus(status: BottomBarStatusWidget.Status) {
        if (findViewById<BottomBarWidget>(R.id.bottomBarWidget)!!.status != status)
            findViewById<BottomBarWidget>(R.id.bottomBarWidget)!!.status = status
        lastCount = findViewById<EditText>(R.id.comment)!!.text.length
    }
    fun onVoiceGoing(dbs: Int) {
        if (findViewById<BottomBarWidget>(R.id.bottomBarWidget)!!.status == BottomBarStatusWidget.Status.LISTENING)
            findViewById<BottomBarWidget>(R.id.bottomBarWidget)!!.animateOnVoice(dbs)
    }

    fun setOnTouchTextAreaListener(listener : OnTouchListener ){
        touchListener = listener
    }

    fun setCursorEnd() {
        if (findViewById<EditText>(R.id.comment)!!.text != null && !findViewById<EditText>(R.id.comment)!!.text.isEmpty()){
            findViewById<EditText>(R.id.comment)!!.setSelection(findViewById<EditText>(R.id.comment)!!.text.length)
        }
    }

}
