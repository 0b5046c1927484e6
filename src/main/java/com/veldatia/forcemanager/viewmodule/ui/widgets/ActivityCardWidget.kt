/*
 * Binds a comment view model's date, author, type, place and content into five views of one card
 * layout.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CommentViewModel

class ActivityCardWidget : CognitiveWidget<CommentViewModel> {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    )

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun getLayoutRes(): Int {
        return R.layout.activity_card_widget
    }

    /**
     * Each view is looked up by id on every call, so binding the same widget again overwrites all
     * five fields. None is hidden when its value is empty.
     */
    override fun setData(viewModel: CommentViewModel) {
        findViewById<DateTimeView>(R.id.activityCardDate).apply {
            text = viewModel.date
        }
        findViewById<SingleLineTextView>(R.id.activityCardAuthor).apply {
            text = viewModel.authorName
        }
        findViewById<TextView>(R.id.activityType).apply {
            text = viewModel.type
        }
        findViewById<TextView>(R.id.activityCardPlace).apply {
            text = viewModel.placeName
        }
        // Content goes into a BaseTextView, so null or empty content shows that view's defaultText
        // instead of a blank line.
        findViewById<BaseTextView>(R.id.activityCardContent).apply {
            text = viewModel.content
        }
    }
}
