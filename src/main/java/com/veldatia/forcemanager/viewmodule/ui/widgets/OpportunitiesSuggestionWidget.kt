/*
 * Shows a view model's count and content side by side in two text views.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.OpportunitiesSuggestionViewModel

/**
 * A suggestion row: a count in bold followed by its text (e.g. "3  open opportunities"), built in
 * code.
 */
class OpportunitiesSuggestionWidget : CognitiveWidget<OpportunitiesSuggestionViewModel> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun getLayoutRes(): Int = 0

    override fun initialize(attrs: AttributeSet?) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 12 dp in pixels, used for the row's padding and for the gap after the count; at density
        // 3.0 this is 36 px.
        val padding = (resources.displayMetrics.density * 12).toInt()
        setPadding(padding, padding, padding, padding)
        addView(AppCompatTextView(context).apply {
            setTextAppearance(android.R.style.TextAppearance_Material_Title)
            // Applied after setTextAppearance so that the appearance cannot reset it; this keeps
            // the current font family and adds bold.
            setTypeface(typeface, Typeface.BOLD)
            setPadding(0, 0, padding, 0)
        })
        // Width 0 with weight 1 makes the content take all the width left after the count.
        addView(AppCompatTextView(context).apply {
            setTextAppearance(android.R.style.TextAppearance_Material_Body1)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /**
     * Children are read by index: 0 is the count and 1 is the content, in the order initialize
     * added them.
     */
    override fun setData(viewModel: OpportunitiesSuggestionViewModel) {
        (getChildAt(0) as TextView).text = viewModel.count
        (getChildAt(1) as TextView).text = viewModel.content
    }
}
