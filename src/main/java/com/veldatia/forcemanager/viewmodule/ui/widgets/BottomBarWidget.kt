/*
 * Bottom bar that shows one of three things: a left text, a right text or a horizontal list of
 * named action buttons. It also holds an embedded status widget and passes its status, voice
 * animation, click listener and teardown straight through to it. Actions are kept in a
 * name-to-Runnable map alongside the views in the list, so they can also be triggered by name
 * through runAction. The colour of the left text depends on a defaultText flag, which is set again
 * on a visibility change, by resetDefaultConfig and by destroy.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.BaseViewModelI

open class BottomBarWidget : CognitiveWidget<BaseViewModelI> {

    companion object {
        val TAG = BottomBarWidget::class.java.simpleName
    }

    /**
     * Name-to-action map kept in step with the children of the actions list. Names are unique, and
     * resetActions clears the map and the list together.
     */
    private val actionsMap = HashMap<String, Runnable>()

    private var collapsed = true
    /**
     * True until the next leftText assignment: that assignment is drawn in white70x100, and every
     * later one is drawn in white.
     */
    private var defaultText = true

    var status: BottomBarStatusWidget.Status?
        get() = findViewById<BottomBarStatusWidget>(R.id.bottomBarStateImage).status
        set(status) {
            findViewById<BottomBarStatusWidget>(R.id.bottomBarStateImage).status = status
        }

    constructor(context: Context) : super(context) {
        init(true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(true)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
       // Any visibility change of this view or of an ancestor sets the dimmed colour again for the
       // next leftText.
       defaultText=true
    }

    /**
     * Every constructor passes true, so the shadow is shown and each click on the collapse image
     * toggles the collapsed flag.
     */
    private fun init(collapsable: Boolean) {
        setCollapsable(collapsable)
        if (collapsable) collapse(collapsed)
        findViewById<ImageView>(R.id.bottomBarCollapseImage).setOnClickListener { collapse(!collapsed) }
    }

    override fun getLayoutRes(): Int = R.layout.bottom_bar_widget

    /**
     * Only stores the flag; nothing else here reads it.
     */
    fun collapse(collapse: Boolean) {
        collapsed = collapse
    }

    /**
     * A call with only a name and an action resolves to this overload with showIcon false. It
     * passes on an icon argument of -2 when showIcon is true and -1 when it is false. This
     * overload also switches the bar to its actions list and hides both texts, which the Int
     * overload does not do.
     */
    fun addAction(name: String, action: Runnable, showIcon: Boolean = false) {
        addAction(name, action, if(showIcon) -2 else -1)
        findViewById<TextView>(R.id.bottomBarLeftText).visibility = View.GONE
        findViewById<TextView>(R.id.bottomBarRightText).visibility = View.GONE
        findViewById<LinearLayout>(R.id.bottomBarActionsList).visibility = View.VISIBLE
    }

    var leftText: String
        get() = findViewById<TextView>(R.id.bottomBarLeftText).text.toString()
        set(txt) {
            // Example: after a reset, setting "A" and then "B" shows "A" in white70x100 and "B" in
            // white.
            if(defaultText){
                defaultText = false
                findViewById<TextView>(R.id.bottomBarLeftText).setTextColor(
                    resources.getColor(
                        R.color.white70x100
                    )
                )
            }else{
                findViewById<TextView>(R.id.bottomBarLeftText).setTextColor(
                    resources.getColor(
                        R.color.white
                    )
                )
            }
            findViewById<TextView>(R.id.bottomBarLeftText).apply {
                text = txt
                visibility = View.VISIBLE
            }
            // Left text, right text and the actions list are mutually exclusive, and each setter
            // hides the other two.
            findViewById<TextView>(R.id.bottomBarRightText).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bottomBarActionsList).visibility = View.GONE
        }

    var rightText: String
        get() = findViewById<TextView>(R.id.bottomBarRightText).text.toString()
        set(txt) {
            findViewById<TextView>(R.id.bottomBarRightText).apply {
                text = txt
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.bottomBarLeftText).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bottomBarActionsList).visibility = View.GONE
        }

    fun addAction(name: String, action: Runnable, icon: Int) {
        // A duplicate name throws IllegalArgumentException before anything is added, so the map
        // and the list stay unchanged.
        if (actionsMap[name] != null) throw IllegalArgumentException("Action already exists")
        actionsMap[name] = action
        findViewById<LinearLayout>(R.id.bottomBarActionsList).addView(
            BottomBarActionWidget(context).apply {
                setAction(name, action, icon)
            }
        )
    }

    fun resetActions() {
        actionsMap.clear()
        findViewById<LinearLayout>(R.id.bottomBarActionsList).removeAllViews()
    }

    fun resetActionScrollLeft() {
        findViewById<HorizontalScrollView>(R.id.bottomBarScroll).scrollTo(0, 0)
    }

    fun resetDefaultConfig() {
        defaultText = true
    }

    fun runAction(name: String) {
        // An unknown name throws NullPointerException.
        actionsMap[name]!!.run()
    }

    fun setCollapsable(collapsable: Boolean) {
        // Setting true only reveals the shadow and leaves the collapse image as it is; setting
        // false hides both.
        if (collapsable) {
            findViewById<View>(R.id.bottomBarShadow).visibility = VISIBLE
        } else {
            findViewById<ImageView>(R.id.bottomBarCollapseImage).visibility = GONE
            findViewById<View>(R.id.bottomBarShadow).visibility = GONE
        }
    }

    fun animateOnVoice(dBs: Int) {
        findViewById<BottomBarStatusWidget>(R.id.bottomBarStateImage)
            .animateOnVoice(dBs)
    }

    /**
     * Also sets defaultText again, so a reused bar starts with the dimmed left-text colour.
     */
    fun destroy() {
        defaultText = true
        findViewById<BottomBarStatusWidget>(R.id.bottomBarStateImage).destroy()
    }

    fun setStatusClickListener(listener: View.OnClickListener) {
        findViewById<BottomBarStatusWidget>(R.id.bottomBarStateImage)
            .setOnClickListener(listener)
    }

    /**
     * A custom drawable replaces the background of the outer layout. The inner background turns
     * transparent and the shadow is hidden.
     */
    fun setCustomBackground(drawable: Drawable?) {
        findViewById<ConstraintLayout>(R.id.bottomBarLayout).background = drawable
        findViewById<LinearLayout>(R.id.bottomBarBackground).setBackgroundColor(Color.TRANSPARENT)
        findViewById<View>(R.id.bottomBarShadow).visibility = View.GONE
    }

}
