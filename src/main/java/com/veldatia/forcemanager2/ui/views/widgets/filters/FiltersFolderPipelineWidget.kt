/*
 * Adapts the folder filter panel for pipelines. It runs the parent's view setup, then hides the
 * state and multi-state filters. It registers its own list of filter widgets, which leaves out
 * those two and includes probability, forecast date, amount and the range and date widgets.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.utils.kotlin_extensions.toGone

class FiltersFolderPipelineWidget : FiltersFolderWidget {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, isDetail: Boolean) : super(context, isDetail)

    override fun configView() {
        // The parent setup has to run first so the state views exist and are configured before
        // they are hidden.
        super.configView()
        configPipelineViews()
    }

    override fun addFilterItemViews() {
        // The order of these arguments is the order passed to addFilterItemWidgets.
        addFilterItemWidgets(
            responsable,
            company,
            mFollow,
            typeExp,
            views,
            probability,
            forecastDate,
            amount,
            mapFilterRangeWidget,
            maxMinDateWidget
        )
    }

    private fun configPipelineViews() {
        state.toGone()
        multiState.toGone()
    }

    companion object {
        /**
         * Uses the single-argument constructor, so isDetail and attributes keep whatever defaults
         * the parent applies.
         */
        fun getView(context: Context): FiltersFolderPipelineWidget{
            return FiltersFolderPipelineWidget(context)
        }
    }
}
