/*
 * Shows two strings in the layout's left and right text views. setData is the only public entry
 * point, and it assigns both values on every call.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DoubleValueViewModel

import kotlinx.android.synthetic.main.double_value_widget.view.*

/**
 * DoubleValueWidget.
 */
class DoubleValueWidget : CognitiveWidget<DoubleValueViewModel> {

    override fun getLayoutRes(): Int = R.layout.double_value_widget

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    override fun setData(viewModel: DoubleValueViewModel) {
        setLeft(viewModel.left)
        setRight(viewModel.right)
    }

    // The value is assigned as it is, with no formatting or empty-string handling here.
    private fun setLeft(value: String) {
        doubleValueLeft.text = value
    }

    private fun setRight(value: String) {
        doubleValueRight.text = value
    }
}
