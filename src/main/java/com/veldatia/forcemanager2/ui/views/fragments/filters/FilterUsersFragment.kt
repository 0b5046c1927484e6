package com.veldatia.forcemanager2.ui.views.fragments.filters

import com.veldatia.forcemanager.App
import com.veldatia.forcemanager2.ui.views.model.filters.FilterUsersModel
import com.veldatia.forcemanager2.ui.views.widgets.filters.FiltersUserWidget

/**
 * Filter fragment for users
 *
 */
class FilterUsersFragment     // Required empty public constructor
    : BaseFilterFragment<FiltersUserWidget>() {
    // Users filters never show the option to add additional filters.
    override fun mustDisplayAddAdditionalFilters(): Boolean = false

    override fun initFilterWidget(): FiltersUserWidget {
        return FiltersUserWidget(context!!, isDetail = isDetail)
    }

    override fun setWidgetData() {
        // A null model leaves the widget data untouched.
        val filtro =
            App.getBaseFilterModel(12) as FilterUsersModel?
        filtro?.let { filterWidget?.setData(it) }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment FilterUsersFragment.
         */
        fun newInstance(
            entityType: Int,
            detail: Boolean,
            detailEntityType: Int
        ): FilterUsersFragment {
            val fragment =
                FilterUsersFragment()
            // Unlike the product filter, the caller's detailEntityType is passed through to the
            // filter bundle.
            fragment.arguments =
                BaseFilterFragment.getFilterBundle(entityType, detail, detailEntityType)
            return fragment
        }
    }
}
