/*
 * Filter tab for the agenda. It builds a FiltersAgendaWidget and fills it from the shared filter
 * model stored under key 6122 in detail mode or key 16 otherwise, so the detail and list views
 * keep separate filter state.
 */
package com.veldatia.forcemanager2.ui.views.fragments.filters;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterAgendaModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.FiltersAgendaWidget;

public class FilterAgendaFragment extends BaseFilterFragment<FiltersAgendaWidget> {

    public static FilterAgendaFragment newInstance(int entityType, boolean isDetail, int detailEntityType) {
        FilterAgendaFragment filterAgendaFragment = new FilterAgendaFragment();
        filterAgendaFragment.setArguments(getFilterBundle(entityType, isDetail, detailEntityType));
        return filterAgendaFragment;

    }

    @Override
    protected FiltersAgendaWidget initFilterWidget() {
        // Built with the host activity rather than getContext(); both are available once the
        // fragment is attached.
        return new FiltersAgendaWidget(getActivity(), isDetail);
    }

    @Override
    protected void setWidgetData() {
        getFilterWidget().setData((FilterAgendaModel) App.getBaseFilterModel(isDetail ? 6122 : 16));
    }
}
