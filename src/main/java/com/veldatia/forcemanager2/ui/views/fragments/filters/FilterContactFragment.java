/*
 * Filter tab for contacts. It builds a FiltersContactWidget and fills it from the shared model
 * under key 1150 in detail mode or key 2 otherwise. Two factories exist, and the parameterless one
 * leaves the fragment without arguments.
 */
package com.veldatia.forcemanager2.ui.views.fragments.filters;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterContactModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.FiltersContactWidget;

public class FilterContactFragment extends BaseFilterFragment<FiltersContactWidget> {

    public static FilterContactFragment newInstance(int entityType, boolean isDetail, int detailEntityType) {
        // Reuses the bare factory and then adds the arguments, so both paths create the same
        // class.
        FilterContactFragment filterContactFragment = newInstance();
        filterContactFragment.setArguments(getFilterBundle(entityType, isDetail, detailEntityType));
        return filterContactFragment;
    }

    /**
     * Without arguments, onCreate keeps entityType and mDetailEntityType at 0 and isDetail false,
     * so the list model under key 2 is used.
     */
    public static FilterContactFragment newInstance() {
        return new FilterContactFragment();
    }

    @Override
    protected FiltersContactWidget initFilterWidget() {
        return new FiltersContactWidget(getActivity(), isDetail);
    }

    @Override
    protected void setWidgetData() {
        getFilterWidget().setData((FilterContactModel) App.getBaseFilterModel(isDetail ? 1150 : 2));
    }
}
