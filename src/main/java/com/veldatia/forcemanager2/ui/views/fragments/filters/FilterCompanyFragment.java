/*
 * Filter tab for companies. It builds a FiltersCompanyWidget from getContext() and fills it from
 * the shared model under key 1400 in detail mode or key 1 otherwise. Everything else, including
 * additional filters and clearing, is inherited.
 */
package com.veldatia.forcemanager2.ui.views.fragments.filters;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCompanyModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.FiltersCompanyWidget;

public class FilterCompanyFragment extends BaseFilterFragment<FiltersCompanyWidget> {

    public static FilterCompanyFragment newInstance(int entityType, boolean isDetail, int detailEntityType) {
        FilterCompanyFragment filterCompanyFragment = new FilterCompanyFragment();
        filterCompanyFragment.setArguments(getFilterBundle(entityType, isDetail, detailEntityType));
        return filterCompanyFragment;
    }

    @Override
    protected FiltersCompanyWidget initFilterWidget() {
        return new FiltersCompanyWidget(getContext(), isDetail);
    }

    @Override
    protected void setWidgetData() {
        // The key chosen by isDetail decides which stored state the widget shows; both models must
        // be FilterCompanyModel instances.
        getFilterWidget().setData((FilterCompanyModel) App.getBaseFilterModel(isDetail ? 1400 : 1));
    }
}
