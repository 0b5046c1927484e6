/*
 * Folder filter tab for the pipeline view. It inherits the folder model logic but builds a
 * FiltersFolderPipelineWidget and never sets "filterByPipeline", so that flag reads false. It also
 * forces the add/clear bar to show.
 */
package com.veldatia.forcemanager2.ui.views.fragments.filters;

import android.os.Bundle;

import com.veldatia.forcemanager2.ui.views.widgets.filters.FiltersFolderPipelineWidget;

public class FilterFolderPipelineFragment extends FilterFolderFragment {

    public static FilterFolderPipelineFragment newInstance(int entityType, boolean isDetail, int detailEntityType){
        Bundle filterBundle = getFilterBundle(entityType, isDetail, detailEntityType);
        FilterFolderPipelineFragment filterFolderPipelineFragment =  new FilterFolderPipelineFragment();
        filterFolderPipelineFragment.setArguments(filterBundle);
        return filterFolderPipelineFragment;
    }

    @Override
    protected FiltersFolderPipelineWidget initFilterWidget() {
        return new FiltersFolderPipelineWidget(getActivity(), isDetail);
    }

    @Override
    protected boolean mustDisplayRestoreOrAddBar() {
        // Shows the bar whatever showAdditionalFiltersViewWidget returns. The add button inside it
        // still depends on the entity having fields.
        return true;
    }
}
