/*
 * Builds a card whose rows are new EventRowWidget instances, each filled by passing its
 * EventRowViewModel to setData. Everything else, including the list itself and click handling,
 * comes from EntityListCardWidget.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventRowViewModel

class EventsListCardWidget : EntityListCardWidget<EventRowViewModel, EventRowWidget> {


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onCreateWidgetRow(): EventRowWidget {
        return EventRowWidget(context)
    }

    override fun onBindWidgetRow(viewModel: EventRowViewModel, widget: EventRowWidget, position: Int) {
        widget.setData(viewModel)
    }


}
