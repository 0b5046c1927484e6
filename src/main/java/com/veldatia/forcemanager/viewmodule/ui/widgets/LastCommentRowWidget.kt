/*
 * Shows the latest comment suggestion as a row. setData writes the view model's date string into a
 * DateTimeView and its content into a text view, both used as given with no formatting here.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.LastCommentSuggestionViewModel

class LastCommentRowWidget : CognitiveWidget<LastCommentSuggestionViewModel> {
    override fun getLayoutRes(): Int = R.layout.last_comment_row_widget

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun setData(viewModel: LastCommentSuggestionViewModel) {
        setDate(viewModel.date)
        setContent(viewModel.content)
    }

    private fun setDate(date: String) {
        // The date is set as plain text, so whatever string the view model holds is what appears.
        findViewById<DateTimeView>(R.id.commentDate)
            .text = date
    }

    private fun setContent(content: String) {
        findViewById<TextView>(R.id.commentText)
            .text = content
    }
}
