/*
 * Shows a date as three pieces of text (weekday, day and month), copied from a
 * CalendarFrameViewModel into three DateTimeView children whenever setData is called.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CalendarFrameViewModel

class CalendarFrameWidget : CognitiveWidget<CalendarFrameViewModel> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun getLayoutRes(): Int = R.layout.calendar_frame_widget

    /**
     * Overwrites all three fields on every call, so rebinding to another view model leaves nothing
     * from the previous date behind.
     */
    override fun setData(viewModel: CalendarFrameViewModel) {
        findViewById<DateTimeView>(R.id.calendarFrameWeekday).apply {
            text = viewModel.weekday
        }
        findViewById<DateTimeView>(R.id.calendarFrameDay).apply {
            text = viewModel.day
        }
        findViewById<DateTimeView>(R.id.calendarFrameMonth).apply {
            text = viewModel.month
        }
    }
}
