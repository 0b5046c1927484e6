/*
 * Shows text set through setContent in one text view, padded by 8 dp and styled as Material body
 * text.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * A label in body text style, built in code.
 */
class LabelBodyWidget : LabelWidget {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun getLayoutRes(): Int = 0

    override fun initialize(attrs: AttributeSet?) {
        // 8 dp in pixels, truncated; at density 1.5 this is 12 px.
        val padding = (resources.displayMetrics.density * 8).toInt()
        addView(AppCompatTextView(context).apply {
            setTextAppearance(android.R.style.TextAppearance_Material_Body1)
            setPadding(padding, padding, padding, padding)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Assumes the text view from initialize is child 0; the cast fails if another view comes
     * first.
     */
    override fun setContent(content: CharSequence) {
        (getChildAt(0) as TextView).text = content
    }
}
