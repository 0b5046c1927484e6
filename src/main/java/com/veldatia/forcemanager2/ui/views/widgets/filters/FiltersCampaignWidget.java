package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.databinding.WidgetCampaignFiltersBinding;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCampaignModel;

/**
 * Campaign filter panel with a single active-campaigns item and no environment selector.
 */
public class FiltersCampaignWidget extends BaseFilterWidget<FilterCampaignModel, WidgetCampaignFiltersBinding> {

    public FiltersCampaignWidget(Context context, boolean addEnvironmentFilter) {
        super(context, addEnvironmentFilter);
        inflateView(context);
    }

    public FiltersCampaignWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public FiltersCampaignWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    @Override
    protected WidgetCampaignFiltersBinding createViewBinding(LayoutInflater inflater) {
        return WidgetCampaignFiltersBinding.inflate(inflater, this, true);
    }

    @Override
    public FilterCampaignModel getData() {
        FilterCampaignModel filterCampaignModel = new FilterCampaignModel();
        try {
            // The item's text is stored as "completed". If reading it throws, the error is logged
            // and "completed" stays unset.
            filterCampaignModel.setCompleted(this.binding.widgetCampaignsFiltersActiveCampaigns.getData().getText());
        }catch (Exception e) {
            DebugLog.e("FiltersCampaignWidget", e.getMessage());
        }
        return filterCampaignModel;
    }

    @Override
    protected void onFiltersCleared() {
        super.onFiltersCleared();
        // Clearing sets the item to "1" rather than leaving it empty.
        binding.widgetCampaignsFiltersActiveCampaigns.setData(new StringMediator("1"));
    }

    @Override
    public int getEntityType() {
        return 43;
    }

    @Override
    protected void addFilterItemViews() {
        addFilterItemWidgets(binding.widgetCampaignsFiltersActiveCampaigns);
    }

    @Override
    public void setData(FilterCampaignModel filter) {
        String completed = filter.getCompleted();
        // Any value other than "1" (case ignored), including null, becomes "0", so the item only
        // ever holds "1" or "0".
        binding.widgetCampaignsFiltersActiveCampaigns.setData(new StringMediator("1".equalsIgnoreCase(completed) ? "1" : "0"));
    }
}
