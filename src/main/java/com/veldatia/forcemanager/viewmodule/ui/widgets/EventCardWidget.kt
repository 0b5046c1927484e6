/*
 * Fills an event card from an EventViewModel: a progress indicator, the title, a type-or-status
 * line, and three child widgets for company and contact, date and time, and the map. Each child
 * widget is handed its own nested view model through its setData. Every part is set on each call,
 * so binding the card again replaces all of them.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventViewModel

class EventCardWidget : CognitiveWidget<EventViewModel> {

    override fun getLayoutRes() = R.layout.event_card_widget

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    override fun setData(viewModel: EventViewModel) {
        // The progress widget gets 1 for an event that has not expired and 0 for an expired one.
        setProgressStatus(if (!viewModel.isExpired) 1 else 0)
        setTitle(viewModel.name)
        setStatus(viewModel.typeOrStatus)
        findViewById<DoubleValueWidget>(R.id.eventCardCompanyAndContact).setData(viewModel.companyContactViewModel)
        findViewById<DoubleValueWidget>(R.id.eventCardDateTime).setData(viewModel.dateTimeViewModel)
        findViewById<PlaceholderMapWidget>(R.id.eventCardMap).setData(viewModel.mapViewModel)

    }

    private fun setProgressStatus(progressStatus: Int) {
        findViewById<ProgressStatusWidget>(R.id.eventCardProgress).setStatus(progressStatus)
    }

    private fun setTitle(title: String?) {
        findViewById<BaseTextView>(R.id.eventCardTitle).text = title
    }

    private fun setStatus(status: String?) {
        findViewById<SingleLineTextView>(R.id.eventCardStatus).text = status
    }

}
