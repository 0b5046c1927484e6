/*
 * Shows a list of form input rows on a card inside a non-scrolling list, with one FormInputWidget
 * per StringsFormInputListViewModel. setData builds the adapter through the inherited
 * getListAdapter, and getAdapter returns whatever adapter the list currently holds.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.StringsFormInputListViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList
import com.veldatia.forcemanager.viewmodule.ui.widgets.lists.NonScrollableListWidget

class StringsFormInputListCardWidget : GenericListWidget<StringsFormInputListViewModel, FormInputWidget> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    @LayoutRes override fun getLayoutRes() = R.layout.strings_form_input_list_card_widget

    override fun getAdapter() = (findViewById<NonScrollableListWidget>(R.id.formInputListCardList)).adapter

    override fun onCreateWidgetRow() = FormInputWidget(context)

    override fun onBindWidgetRow(viewModel: StringsFormInputListViewModel, widget: FormInputWidget, position: Int) {
        widget.setData(viewModel)
    }

    override fun setData(viewModel: ViewModelList<StringsFormInputListViewModel>) {
        // showAllItems is applied before the adapter is installed. If getListAdapter returns null,
        // the safe call skips it and the list's adapter is set to null.
        findViewById<NonScrollableListWidget>(R.id.formInputListCardList).adapter = getListAdapter(viewModel)?.apply { showAllItems() }
    }
}
