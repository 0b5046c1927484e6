/*
 * Shows a percentage both as a number and as the fill of a circular ProgressBar.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.TextView

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.BaseViewModelI

class CircularProgressWidget : CognitiveWidget<BaseViewModelI> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun getLayoutRes(): Int = R.layout.circular_progress_widget

    /**
     * The text shows the value exactly as given, while ProgressBar clamps progress to its range.
     * For example, 42 gives "42" with progress 42, but 150 shows "150" with the bar held at its
     * maximum.
     */
    fun setPercentage(percentage: Int) {
        findViewById<TextView>(R.id.circularProgressText).apply {
            text = percentage.toString()
        }
        findViewById<ProgressBar>(R.id.circularProgressBar).apply {
            progress = percentage
        }
    }
}
