/*
 * Binds a WhatsNextViewModel by splitting it across three child widgets in its layout: the next
 * event, a map placeholder and a company header. Unlike the task card, it wires no click
 * listeners.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.WhatsNextViewModel

internal class WhatsNextCardWidget : CognitiveWidget<WhatsNextViewModel> {

    override fun getLayoutRes(): Int = R.layout.whats_next_card_widget

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Each child is looked up by id on every call, so all three ids must exist in the
     * whats_next_card_widget layout. A missing view fails when setData is called on it.
     */
    override fun setData(viewModel: WhatsNextViewModel) {

        findViewById<EventNextWidget>(R.id.whatsNextCardEvent).setData(viewModel.eventNextViewModel)
        findViewById<PlaceholderMapWidget>(R.id.whatsNextCardMap).setData(viewModel.mapViewModel)
        findViewById<CompanyHeaderWidget>(R.id.whatsNextCardHeader).setData(viewModel.companyHeaderViewModel)
    }
}
