/*
 * Fills a linked-entities card from its view model. The last comment date goes into a DateTimeView
 * as given, and the pending task count goes into a counter text.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.LinkedEntitiesViewModel

class LinkedEntitiesCardWidget : CognitiveWidget<LinkedEntitiesViewModel> {
    override fun getLayoutRes(): Int = R.layout.linked_entities_card_widget

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun setData(viewModel: LinkedEntitiesViewModel) {
        findViewById<DateTimeView>(R.id.linkedEntitiesCardDate)
            .text = viewModel.lastCommentDate

        findViewById<TextView>(R.id.linkedEntitiesCounter)
            .text = viewModel.pendingTasksCount.toString()
    }
}
