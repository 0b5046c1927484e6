/*
 * Lists deal rows on an entity list card under a pipeline-specific header, with one DealRowWidget
 * bound to each DealRowViewModel. setAdditionalData is a separate call that shows or hides the
 * brief section using a PipelineViewModel.
 */
package com.veldatia.forcemanager.viewmodule.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.LayoutRes

import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DealRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.PipelineViewModel

class PipelineCardWidget : EntityListCardWidget<DealRowViewModel, DealRowWidget> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    @LayoutRes override fun getHeaderLayoutRes() = R.layout.entity_list_card_header_pipeline_widget

    override fun onCreateWidgetRow() = DealRowWidget(context)

    override fun onBindWidgetRow(viewModel: DealRowViewModel, widget: DealRowWidget, position: Int) {
        widget.setData(viewModel)
    }

    /**
     * The brief is shown only when isOnTime is true, and then brief must be non-null or the !!
     * throws. Otherwise the section is set to GONE, so it takes no layout space.
     */
    fun setAdditionalData(viewModel: PipelineViewModel) {
        if (viewModel.isOnTime) {
            findViewById<DoubleEntryWidget>(R.id.pipelinesCardBrief)
                .setData(viewModel.brief!!)
            findViewById<DoubleEntryWidget>(R.id.pipelinesCardBrief).visibility = View.VISIBLE
        } else {
            findViewById<DoubleEntryWidget>(R.id.pipelinesCardBrief).visibility = View.GONE
        }
    }
}
