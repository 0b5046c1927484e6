/*
 * Shows an activity's time, type and text content, and collapses the content view when there is
 * nothing to show.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ActivityBriefBodyViewModel

class ActivityBriefBodyWidget: CognitiveWidget<ActivityBriefBodyViewModel> {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun getLayoutRes(): Int {
        return R.layout.activity_brief_body_widget
    }

    override fun setData(viewModel: ActivityBriefBodyViewModel) {
        findViewById<TextView>(R.id.activityBriefBodyTime).apply {
            text = viewModel.time
        }

        findViewById<SingleLineTextView>(R.id.activityBriefBodyType).apply {
            text = viewModel.type
        }

        findViewById<TextView>(R.id.activityBriefBodyContent).apply {
            text = viewModel.content
        }

        // isBlank treats whitespace as empty, so "  " hides the content view while "Note" shows
        // it. The else branch matters because the same widget can receive new data: without it, a
        // view hidden for blank content would stay hidden after non-blank content is bound.
        if (viewModel.content.isBlank())
            findViewById<TextView>(R.id.activityBriefBodyContent).apply {
                visibility = GONE
            }
        else
            findViewById<TextView>(R.id.activityBriefBodyContent).apply {
                visibility = VISIBLE
            }
    }
}
