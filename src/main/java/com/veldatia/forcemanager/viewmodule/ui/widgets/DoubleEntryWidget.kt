/*
 * Shows two EntryViewModel values side by side in the layout's left and right entry views. setData
 * passes each half to its view, and DealCardWidget uses this widget as its body.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DoubleEntryViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EntryViewModel

import kotlinx.android.synthetic.main.double_entry_widget.view.*

/**
 * Double Entry Widget.
 */
class DoubleEntryWidget : CognitiveWidget<DoubleEntryViewModel> {

    override fun getLayoutRes(): Int = R.layout.double_entry_widget

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    override fun setData(viewModel: DoubleEntryViewModel) {
        setLeftEntry(viewModel.leftEntry)
        setRightEntry(viewModel.rightEntry)
    }

    // The left and right entries are set on their own, so each view shows only its half of the
    // view model.
    private fun setLeftEntry(viewModel: EntryViewModel) {
        doubleEntryLeft.setData(viewModel)
    }

    private fun setRightEntry(viewModel: EntryViewModel) {
        doubleEntryRight.setData(viewModel)
    }
}
