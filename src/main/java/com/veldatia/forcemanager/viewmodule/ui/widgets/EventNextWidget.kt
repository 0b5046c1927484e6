/*
 * Shows an EventNextViewModel's date and time in two DateTimeView children. setData writes both on
 * every call and does nothing else, so the date and time views are updated independently from the
 * same view model.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventNextViewModel

class EventNextWidget : CognitiveWidget<EventNextViewModel> {

    override fun getLayoutRes() = R.layout.event_next_widget

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    override fun setData(viewModel: EventNextViewModel) {

        findViewById<DateTimeView>(R.id.eventNextDate).setText(viewModel.date)
        findViewById<DateTimeView>(R.id.eventNextTime).setText(viewModel.time)

    }

}
