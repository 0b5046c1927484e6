/*
 * Renders an information card from an InformationViewModel: a title and a non-scrolling list of
 * entry fields. setData passes the title to a LabelMenuWidget. It also hands the field view models
 * to a new FieldsAdapter set on the list container. That adapter creates one subheader-style entry
 * widget per row and binds each one to its EntryViewModel.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EntryViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.InformationViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList
import com.veldatia.forcemanager.viewmodule.ui.widgets.lists.ListWidgetAdapter
import com.veldatia.forcemanager.viewmodule.ui.widgets.lists.NonScrollableListWidget

class InformationCardWidget : CognitiveWidget<InformationViewModel> {
    companion object {
        val TAG: String = InformationCardWidget::class.java.simpleName
    }

    override fun getLayoutRes(): Int = R.layout.information_card_widget

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun setData(viewModel: InformationViewModel) {
        setTitle(viewModel.title)
        setImportantFields(viewModel.fieldsViewModels)
    }

    private fun setTitle(s: String) {
        val title = findViewById<LabelMenuWidget>(R.id.informationCardTitle)
        title.setContent(s)
    }

    private fun setImportantFields(viewModelList: ViewModelList<EntryViewModel>) {
        val container = findViewById<NonScrollableListWidget>(R.id.informationCardFields)
        // Assigns a new adapter, built from the current field list, on each setData call.
        container.adapter = (
            FieldsAdapter(
                viewModelList.viewModels, context
            )
        )
    }

    private inner class FieldsAdapter(data: List<EntryViewModel>, ctx: Context) :
        ListWidgetAdapter<EntryViewModel, EntryWidget>(data, ctx) {
        /**
         * Every row is created as an EntrySubheaderWidget, so fields on this card always use the
         * subheader style whatever the entry holds.
         */
        override fun onCreateWidget(): EntryWidget {
            return EntrySubheaderWidget(context)
        }

        /**
         * Binding only forwards the view model to the widget; the position is not used.
         */
        override fun onBindWidget(viewModel: EntryViewModel, widget: EntryWidget, position: Int) {
            widget.setData(viewModel)
        }

    }

}
