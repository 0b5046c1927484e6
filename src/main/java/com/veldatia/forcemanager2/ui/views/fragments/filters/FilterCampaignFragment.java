/*
 * Filter tab for campaigns. It builds a FiltersCampaignWidget and fills it from the shared filter
 * model under key 43. That key does not depend on isDetail, while layout, additional filters and
 * result forwarding come from BaseFilterFragment.
 */
package com.veldatia.forcemanager2.ui.views.fragments.filters;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCampaignModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.FiltersCampaignWidget;

public class FilterCampaignFragment extends BaseFilterFragment<FiltersCampaignWidget> {

    public static FilterCampaignFragment newInstance(int entityType, boolean isDetail, int detailEntityType) {
        FilterCampaignFragment filterCampaignFragment = new FilterCampaignFragment();
        filterCampaignFragment.setArguments(getFilterBundle(entityType, isDetail, detailEntityType));
        return filterCampaignFragment;
    }

    @Override
    protected FiltersCampaignWidget initFilterWidget() {
        return new FiltersCampaignWidget(getActivity(), isDetail);
    }

    @Override
    protected void setWidgetData() {
        // The cast requires the stored model under key 43 to be a FilterCampaignModel.
        FilterCampaignModel model = (FilterCampaignModel) App.getBaseFilterModel(43);
        getFilterWidget().setData(model);
    }
}
