/*
 * A card that lists deals as DealRowWidget rows, driven by EntityListCardWidget's create and bind
 * hooks. Rows are created with no extra setup, and binding passes the view model to setData
 * without using the position.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DealRowViewModel

/**
 * Deals List Card Widget.
 */
class DealsListCardWidget : EntityListCardWidget<DealRowViewModel, DealRowWidget> {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    override fun onCreateWidgetRow() = DealRowWidget(context)

    override fun onBindWidgetRow(viewModel: DealRowViewModel, widget: DealRowWidget, position: Int) {
        widget.setData(viewModel)
    }
}
