/*
 * A deal card built from a header widget and a two-entry body, both taken from the layout. setData
 * splits the DealViewModel into the header's view model and the body's view model. The widget
 * implements DetailOpenable by passing the detail-click listener to the header only, so this code
 * wires no listener to the body.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.DetailOpenable
import com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners.OnEntityDetailClickedListener
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DealViewModel

import kotlinx.android.synthetic.main.deal_card_widget.view.*

/**
 * Deal Card Widget.
 */
class DealCardWidget : CognitiveWidget<DealViewModel>, DetailOpenable {

    override fun getLayoutRes(): Int = R.layout.deal_card_widget

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(
        context: Context, attrs: AttributeSet, defStyle: Int
    ) : super(context, attrs, defStyle)

    override fun setData(viewModel: DealViewModel) {
        dealCardHeader.setData(viewModel.dealHeaderViewModel)
        dealCardDoubleEntry.setData(viewModel.dealBodyViewModel)
    }

    // The listener is set on the header and is not stored here. A header widget created again
    // would need the listener set again.
    override fun setOnEntityDetailClickListener(onEntityDetailClickedListener: OnEntityDetailClickedListener) {
        dealCardHeader.setOnEntityDetailClickListener(onEntityDetailClickedListener)
    }
}
