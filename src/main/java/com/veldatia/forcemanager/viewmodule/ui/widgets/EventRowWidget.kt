/*
 * Binds one event row: the name, the activity type, the remaining-time text and a calendar frame,
 * plus either a start time or an all-day marker. Every part is set on each call, so a row bound
 * again for another event shows fresh values.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventRowViewModel

class EventRowWidget : CognitiveWidget<EventRowViewModel> {

    override fun getLayoutRes() = R.layout.event_row_widget

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    override fun setData(viewModel: EventRowViewModel) {

        findViewById<SingleLineTextView>(R.id.eventRowName).setText(viewModel.name)
        findViewById<SingleLineTextView>(R.id.eventRowType).setText(viewModel.activityType)

        // Visibility is set in both branches so a row that moves between an all-day event and a
        // timed one does not keep its old state. For an all-day event the time view is only
        // hidden, so it still holds any earlier time text.
        if(viewModel.isAllDay) {
            findViewById<DateTimeView>(R.id.eventRowTime).visibility = View.GONE
            findViewById<TextView>(R.id.eventRowIsAllDay).visibility = View.VISIBLE
        } else {
            findViewById<DateTimeView>(R.id.eventRowTime).setText(viewModel.time)
            findViewById<DateTimeView>(R.id.eventRowTime).visibility = View.VISIBLE
            findViewById<TextView>(R.id.eventRowIsAllDay).visibility = View.GONE
        }

        findViewById<TextView>(R.id.eventRowTimeLeft).text = viewModel.timeLeft

        // The calendar frame is filled from the row's nested calendarFrameViewModel through the
        // child widget's own setData.
        findViewById<CalendarFrameWidget>(R.id.eventRowCalendar).setData(viewModel.calendarFrameViewModel)

    }

}
