/*
 * Fills one deal row: progress from the probability, text for the title, state and amount, then
 * either the expired-status view or the expiration date. Every bind sets the visibility of both
 * views, so a rebound row shows exactly one of them whatever it showed before.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DealRowViewModel

import kotlinx.android.synthetic.main.deal_row_widget.view.*

/**
 * Deal Row Widget.
 */
class DealRowWidget : CognitiveWidget<DealRowViewModel> {

    override fun getLayoutRes(): Int = R.layout.deal_row_widget

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    override fun setData(viewModel: DealRowViewModel) {
        dealRowProgress.setPercentage(viewModel.probability)
        dealRowTitle.text = viewModel.name
        dealRowStatus.text = viewModel.state
        dealRowValue.text = viewModel.totalAmount
        // Expired rows show the status view with status 0 and hide the date. Rows that are not
        // expired do the opposite.
        if (viewModel.isExpired) {
            dealRowProgressStatus.visibility = View.VISIBLE
            dealRowDate.visibility = View.GONE

            dealRowProgressStatus.setStatus(0)
        } else {
            dealRowProgressStatus.visibility = View.GONE
            dealRowDate.visibility = View.VISIBLE

            // The date text is set only in this branch. An expired row keeps its old date text,
            // but that text is hidden.
            dealRowDate.text = viewModel.expirationDateTime
        }
    }
}
