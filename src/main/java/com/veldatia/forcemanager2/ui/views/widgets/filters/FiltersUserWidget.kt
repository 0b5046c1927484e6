/*
 * Builds the users filter panel around a single multi-value widget. getData copies that widget's
 * id list and text list into a new FilterUsersModel. setData loads a model's ids and texts back
 * into the widget through IdListValueListMediator. The panel registers that one widget as its only
 * filter item.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.veldatia.forcemanager.databinding.WidgetUsersFiltersBinding
import com.veldatia.forcemanager.ui.details.objectsMediators.IdListValueListMediator
import com.veldatia.forcemanager2.ui.views.model.filters.FilterUsersModel

class FiltersUserWidget(context: Context, isDetail: Boolean) : BaseFilterWidget<FilterUsersModel, WidgetUsersFiltersBinding>(context, isDetail) {
    /**
     * The attrs argument is dropped and only context and isDetail reach the primary constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, isDetail: Boolean): this (context, isDetail)

    override fun createViewBinding(inflater: LayoutInflater): WidgetUsersFiltersBinding {
        return WidgetUsersFiltersBinding.inflate(inflater, this, true)
    }

    override fun getEntityType(): Int {
        return 12
    }

    override fun getData(): FilterUsersModel {
        return FilterUsersModel().apply {
            // If the widget returns null, the model is returned with its default fields.
            binding.widgetFilterUsersEntorno.getData()?.let {
                idsEntorno      = it.id
                entornoTexts    = it.value
            }
        }
    }

    override fun setData(filterUsersModel: FilterUsersModel?) {
        // A null model leaves the widget unchanged rather than clearing it.
        filterUsersModel?.let {
            // The ids and texts lists go in as a pair, so they should stay in matching order.
            binding.widgetFilterUsersEntorno.setData(
                IdListValueListMediator(
                    filterUsersModel.idsEntorno,
                    filterUsersModel.entornoTexts
                )
            )
        }
    }

    override fun addFilterItemViews() {
        addFilterItemWidgets(
            binding.widgetFilterUsersEntorno
        )
    }

}
