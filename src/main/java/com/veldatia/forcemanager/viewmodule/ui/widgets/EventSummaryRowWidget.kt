/*
 * Fills one event summary row from its view model using the event_summary_row_widget layout.
 * setData picks one of two time displays. Expired events show a single time text with the time
 * zone in parentheses, plus a calendar icon that reflects check-in state. Other events show
 * separate start, end and time zone fields. The comment icon follows hasComments, and
 * hideHorizontalDivider lets the owning card drop the divider under the last row.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventSummaryRowViewModel

class EventSummaryRowWidget : CognitiveWidget<EventSummaryRowViewModel> {

    override fun getLayoutRes(): Int {
        return R.layout.event_summary_row_widget
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun setData(viewModel: EventSummaryRowViewModel) {
        findViewById<SingleLineTextView>(R.id.eventSummaryRowName)!!.text = viewModel.name
        findViewById<SingleLineTextView>(R.id.eventSummaryRowSubject)!!.text = viewModel.subject
        // Each branch sets the visibility of the time layout, the single time view and the
        // calendar icon, so the row shows only one time display whichever branch ran.
        if (viewModel.isExpired) {
            findViewById<LinearLayout>(R.id.eventSummaryRowTimeLayout)!!.visibility = View.GONE
            findViewById<DateTimeView>(R.id.eventSummaryRowTime)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.eventSummaryRowCalendarIcon)!!.visibility = View.VISIBLE
            // With startTime "10:00" and timeZone "CET" the text is "10:00  (CET)", with two
            // spaces because the format string adds its own. An empty time zone leaves "10:00 "
            // with one trailing space.
            findViewById<DateTimeView>(R.id.eventSummaryRowTime)!!.text =
                viewModel.startTime +
                        " " +
                        if (viewModel.timeZone.isNotEmpty()) String.format(" (%s)", viewModel.timeZone)
                        else ""
            // A completed check-in picks the check-in icon; anything else falls to the no-check-in
            // icon.
            val resourceIcon: Int = when {
                viewModel.isCheckinDone -> R.drawable.ic_list_cognitive_sum_event_checkin
                else -> {
                    R.drawable.ic_list_cognitive_sum_event_no_checkin
                }
            }
            findViewById<ImageView>(R.id.eventSummaryRowCalendarIcon)!!.setImageResource(resourceIcon)
        } else {
            findViewById<LinearLayout>(R.id.eventSummaryRowTimeLayout)!!.visibility = View.VISIBLE
            findViewById<DateTimeView>(R.id.eventSummaryRowTime)!!.visibility = View.GONE
            findViewById<ImageView>(R.id.eventSummaryRowCalendarIcon)!!.visibility = View.GONE
            findViewById<DateTimeView>(R.id.eventSummaryRowTimeStart)!!.text = viewModel.startTime
            findViewById<DateTimeView>(R.id.eventSummaryRowTimeEnd)!!.text = viewModel.endTime
            findViewById<DateTimeView>(R.id.eventSummaryRowTimeZone)!!.text = viewModel.timeZone
        }
        // Set outside the expired branch, so it applies to both time displays.
        findViewById<ImageView>(R.id.eventSummaryRowCommentIcon)!!.visibility =
            if (viewModel.hasComments) View.VISIBLE else View.GONE
    }

    /**
     * Called by EventSummaryCardWidget only for the row at the last adapter position.
     */
    fun hideHorizontalDivider() {
        findViewById<View>(R.id.eventSummaryRowDivider)!!.visibility = View.GONE
    }
}
