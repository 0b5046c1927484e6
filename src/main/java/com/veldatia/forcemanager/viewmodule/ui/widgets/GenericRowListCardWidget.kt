/*
 * Builds a card whose rows are new GenericRowWidget instances, each filled by passing its
 * GenericRowViewModel to setData. The list, adapter wiring and click handling are inherited from
 * EntityListCardWidget.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.GenericRowViewModel

class GenericRowListCardWidget : EntityListCardWidget<GenericRowViewModel, GenericRowWidget> {


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onCreateWidgetRow(): GenericRowWidget {
        return GenericRowWidget(context)
    }

    override fun onBindWidgetRow(viewModel: GenericRowViewModel, widget: GenericRowWidget, position: Int) {
        widget.setData(viewModel)
    }


}
