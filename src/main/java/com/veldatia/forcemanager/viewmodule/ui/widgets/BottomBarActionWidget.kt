/*
 * Shows a bottom-bar action made of a text label and an optional badge that holds either a number
 * or an info icon. setAction sets the label, attaches the click handler and then picks the badge
 * state through setIcon from the integer passed in.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntDef
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.BaseViewModelI

class BottomBarActionWidget : CognitiveWidget<BaseViewModelI> {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun getLayoutRes(): Int {
        return R.layout.bottom_bar_action_widget
    }

    /**
     * JvmOverloads lets Java callers leave out icon, which defaults to NONE and hides the badge.
     * Only the text view gets the click listener, and each call replaces the one set before.
     */
    @JvmOverloads
    fun setAction(name: String, action: Runnable, @IconType icon: Int = IconType.NONE) {
        findViewById<TextView>(R.id.bottomBarActionText).run {
            text = name
        }

        findViewById<TextView>(R.id.bottomBarActionText).setOnClickListener { action.run() }

        setIcon(icon)
    }

    private fun setIcon(@IconType icon: Int) {
        // Non-negative values are shown as a number: 3 puts "3" in the index view and hides the
        // icon.
        if (icon >= 0) {
            findViewById<FrameLayout>(R.id.bottomBarActionLabels).apply {
                visibility = VISIBLE
            }
            findViewById<TextView>(R.id.bottomBarActionIndex).apply {
                visibility = VISIBLE
                text = icon.toString()
            }
            findViewById<ImageView>(R.id.bottomBarActionIcon).visibility = GONE
        } else if (icon == IconType.INFO) {
            findViewById<FrameLayout>(R.id.bottomBarActionLabels).apply {
                visibility = VISIBLE
            }
            findViewById<TextView>(R.id.bottomBarActionIndex).visibility = GONE
            findViewById<ImageView>(R.id.bottomBarActionIcon).apply {
                visibility = VISIBLE
            }
        } else {
            // NONE (-1) and any negative value other than -2 end up here. Only the frame is
            // hidden, so its children keep whatever visibility the last call gave them.
            findViewById<FrameLayout>(R.id.bottomBarActionLabels).apply {
                visibility = GONE
            }
        }
    }

    @IntDef(
        IconType.NONE,
        IconType.INFO
    )
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.TYPE,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER
    )
    annotation class IconType {
        companion object {
            const val NONE = -1
            const val INFO = -2
        }
    }
}
