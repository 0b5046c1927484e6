/*
 * Builds the product filter panel around a single stock availability selector. getData creates a
 * fresh FilterProductModel from the selector's current id and value. setData pushes a model's id
 * and label back into the selector. After the parent's clear step, clearFilters re-reads the
 * selector into the private availability fields.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters

import android.content.Context
import android.view.LayoutInflater

import com.veldatia.forcemanager.databinding.WidgetProductFiltersBinding
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator
import com.veldatia.forcemanager2.ui.views.model.filters.FilterProductModel

/**
 * The binding comes from createViewBinding, which inflates the layout attached to this view.
 */
class FiltersProductWidget(context: Context, isDetail: Boolean) : BaseFilterWidget<FilterProductModel, WidgetProductFiltersBinding>(context, isDetail)  {
    override fun createViewBinding(inflater: LayoutInflater): WidgetProductFiltersBinding {
        return WidgetProductFiltersBinding.inflate(inflater, this, true)
    }

    override fun getEntityType(): Int {
        return 4
    }

    override fun getData(): FilterProductModel {
        // Each call returns a new model, so later edits to the selector do not change models
        // already returned.
        return FilterProductModel().apply {
            binding.stockFilter.getData().let {
                availabilityId = it.id
                availabilityLabel = it.value
            }
        }
    }

    override fun setData(filterProductModel: FilterProductModel) {
        availabilityId = filterProductModel.availabilityId
        // Wraps the id and label in an IdValueMediator, mirroring the id and value pair that
        // getData reads back.
        binding.stockFilter.setData(IdValueMediator(filterProductModel.availabilityId, filterProductModel.availabilityLabel))
    }

    override fun addFilterItemViews() {
        addFilterItemWidgets(
            binding.stockFilter
        )
    }

    /**
     * The parent's clear runs first, so the fields pick up whatever the selector holds after it.
     */
    override fun clearFilters() {
        super.clearFilters()
        availabilityId = binding.stockFilter.getData().id
        availabilityText = binding.stockFilter.getData().value

    }
    /**
     * Both start as empty strings until setData or clearFilters assigns them.
     */
    private var availabilityId              = ""
    private var availabilityText            = ""

}
