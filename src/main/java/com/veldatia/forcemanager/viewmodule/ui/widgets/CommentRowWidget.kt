/*
 * Single comment row: setData copies the view model's date string into the DateTimeView and its
 * content into the text view of the comment_widget layout inflated by the base class. Both lookups
 * use !!, so the layout must contain commentDate and commentText.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CommentRowViewModel

class CommentRowWidget : CognitiveWidget<CommentRowViewModel> {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun getLayoutRes(): Int {
        return R.layout.comment_widget
    }

    override fun setData(viewModel: CommentRowViewModel) {
        setDate(viewModel.date)
        setContent(viewModel.content)
    }

    private fun setDate(date: String) {
        findViewById<DateTimeView>(R.id.commentDate)!!.text = date
    }

    private fun setContent(content: String) {
        findViewById<TextView>(R.id.commentText)!!.text = content
    }

}
