package com.veldatia.forcemanager2.ui.views.fragments.filters

import android.content.Context

import com.veldatia.forcemanager.App
import com.veldatia.forcemanager2.ui.views.model.filters.FilterProductModel
import com.veldatia.forcemanager2.ui.views.widgets.filters.FiltersProductWidget

/**
 * Filter fragment for products
 *
 */
class FilterProductFragment     // Required empty public constructor
    : BaseFilterFragment<FiltersProductWidget>() {
    override fun initFilterWidget(): FiltersProductWidget {
        // The activity may be null here, which is why it is passed as a nullable Context.
        return FiltersProductWidget(
            (activity as Context?)!!,
            isDetail
        )
    }

    override fun setWidgetData() {
        // The model key passed to App.getBaseFilterModel depends on isDetail. The widget is
        // updated only when the result is a FilterProductModel, and any other result leaves it
        // unchanged.
        val filtro = App.getBaseFilterModel(if (isDetail) 1650 else 4)
        if (filtro is FilterProductModel) {
            filterWidget?.setData(filtro)
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment FilterProductFragment.
         */
        fun newInstance(entityType: Int, isDetail: Boolean): FilterProductFragment {
            val fragment =
                newInstance()
            // This overload always passes -1 as the detail entity type.
            fragment.arguments =
                BaseFilterFragment.getFilterBundle(entityType, isDetail, -1)
            return fragment
        }

        fun newInstance(): FilterProductFragment {
            return FilterProductFragment()
        }
    }
}
