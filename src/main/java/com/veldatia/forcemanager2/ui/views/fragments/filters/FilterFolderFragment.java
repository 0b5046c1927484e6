/*
 * Filter tab for folders. It adds a "filterByPipeline" flag to the usual arguments. The flag is
 * passed to the widget and, when set, replaces the state ids in the returned data with those of
 * the model stored under key 1300. Setup fills the widget from key 1300 in detail mode or key 3
 * otherwise.
 */
package com.veldatia.forcemanager2.ui.views.fragments.filters;

import android.os.Bundle;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager2.ui.views.model.filters.BaseFilterModel;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterFolderModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.FiltersFolderWidget;

public class FilterFolderFragment extends BaseFilterFragment<FiltersFolderWidget> {

    public static FilterFolderFragment newInstance(int entityType, boolean isDetail, boolean filterByPipeline, int detailEntityType) {
        Bundle newFolderInstance = getFilterBundle(entityType, isDetail, detailEntityType);
        // Extra key read back by initFilterWidget and getFilterWidgetsData. Subclass factories
        // that skip it get false.
        newFolderInstance.putBoolean("filterByPipeline", filterByPipeline);
        FilterFolderFragment filterFolderFragment = new FilterFolderFragment();
        filterFolderFragment.setArguments(newFolderInstance);
        return filterFolderFragment;
    }

    @Override
    protected FiltersFolderWidget initFilterWidget() {
        // getArguments() is assumed non-null here, which holds when the fragment is created by a
        // factory.
        return new FiltersFolderWidget(getActivity(), isDetail, getArguments().getBoolean("filterByPipeline", false));
    }

    @Override
    public BaseFilterModel getFilterWidgetsData() {
        FilterFolderModel filterWidgetsData = (FilterFolderModel) super.getFilterWidgetsData();
        // With the pipeline flag on, state ids come from the model under 1300 even when not in
        // detail mode. That model is assumed to exist and to be a FilterFolderModel.
        if (getArguments().getBoolean("filterByPipeline", false)) {
            FilterFolderModel pipelineFilterModel = (FilterFolderModel) App.getBaseFilterModel(1300);
            filterWidgetsData.setIdState(pipelineFilterModel.getStateTextIds());
        }
        return filterWidgetsData;
    }

    @Override
    protected void setWidgetData() {
        FilterFolderModel model = (FilterFolderModel) App.getBaseFilterModel(isDetail ? 1300 : 3);
        getFilterWidget().setData(model);
    }
}
