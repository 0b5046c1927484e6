/*
 * Filter tab for activities. It builds a FiltersActivityWidget and fills it from the shared filter
 * model stored under key 5, which it uses whether or not isDetail is set. The base class handles
 * layout, additional filters and results.
 */
package com.veldatia.forcemanager2.ui.views.fragments.filters;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterActivityModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.FiltersActivityWidget;

public class FilterActivityFragment extends BaseFilterFragment<FiltersActivityWidget> {

    public static FilterActivityFragment newInstance(int entityType, boolean isDetail, int detailEntityType) {
        FilterActivityFragment filterActivityFragment = new FilterActivityFragment();
        filterActivityFragment.setArguments(getFilterBundle(entityType, isDetail, detailEntityType));
        return filterActivityFragment;
    }

    @Override
    protected FiltersActivityWidget initFilterWidget() {
        return new FiltersActivityWidget(getContext(), isDetail);
    }

    @Override
    protected void setWidgetData() {
        // The cast requires the stored model for key 5 to be a FilterActivityModel.
        FilterActivityModel model = (FilterActivityModel) App.getBaseFilterModel(5);
        getFilterWidget().setData(model);
    }
}
