/*
 * Builds a card listing event summary rows, each an EventSummaryRowWidget filled from its own view
 * model. Construction turns list dividers off and row clicks are reported as disabled. Binding
 * compares each row's position with the list adapter's item count and removes the bottom divider
 * of the final row.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventSummaryRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.widgets.lists.NonScrollableListWidget

class EventSummaryCardWidget : EntityListCardWidget<EventSummaryRowViewModel, EventSummaryRowWidget> {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        // Called from every constructor, so each way of inflating the card starts with dividers
        // switched off.
        setShowListDividers(0)
    }

    override fun onCreateWidgetRow(): EventSummaryRowWidget {
        return EventSummaryRowWidget(context)
    }

    override fun isItemClickListenerEnabled(): Boolean {
        return false
    }

    override fun onBindWidgetRow(viewModel: EventSummaryRowViewModel, widget: EventSummaryRowWidget, position: Int) {
        widget.setData(viewModel)
        // The last row draws no divider below it
        val numberItems = findViewById<NonScrollableListWidget>(R.id.entityListCardList).adapter!!.itemCount
        // With 3 items, positions 0 and 1 keep their divider and only position 2 hides it.
        if (position == numberItems - 1) {
            widget.hideHorizontalDivider()
        }
    }

}
