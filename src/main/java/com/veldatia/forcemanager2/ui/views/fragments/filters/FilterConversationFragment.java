/*
 * Filter tab for conversations. It always works in list mode with no detail entity. It overrides
 * the additional-filters checks and launch to use entity type 5 instead of the entityType
 * argument, so fields, tracking and the filter screen all refer to type 5. The widget is filled
 * from the shared model under key 45.
 */
package com.veldatia.forcemanager2.ui.views.fragments.filters;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager2.ui.views.activities.filters.AdditionalFiltersActivity;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterConversationModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.FiltersConversationWidget;

public class FilterConversationFragment extends BaseFilterFragment<FiltersConversationWidget> {

    public static FilterConversationFragment newInstance(int entityType) {
        FilterConversationFragment filterActivityFragment = new FilterConversationFragment();
        // The detail flag is false and the detail entity is -1, so lockReadOnlyFilters hides only
        // selectors that report -1.
        filterActivityFragment.setArguments(getFilterBundle(entityType, false, -1));
        return filterActivityFragment;
    }

    @Override
    protected FiltersConversationWidget initFilterWidget() {
        return new FiltersConversationWidget(getContext(), isDetail);
    }

    @Override
    protected boolean mustDisplayAddAdditionalFilters() {
        // Checks the field list for entity type 5 rather than entityType. The add button appears
        // only if that list is non-empty.
        return !Settings.getAllFieldsByEntity(getContext(), ForceManagerEntityManager.getCrudString(5), true).isEmpty();
    }

    @Override
    protected void onAddFiltersButtonClicked() {
        TrackerGlobalManager.trackEvent(getContext(),
                TrackedIdEventsManager.addFiltersClicked(TrackerMixPanelManager.getAnalyticsIdFromEntityType(5)),
                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        startActivityForResult(AdditionalFiltersActivity.newInstance(getContext(),
                5,
                additionalFiltersViewWidget.getAdditionalFilters()), 2040);
    }

    @Override
    protected void setWidgetData() {
        // The cast requires the model under key 45 to be a FilterConversationModel.
        FilterConversationModel model = (FilterConversationModel) App.getBaseFilterModel(45);
        getFilterWidget().setData(model);
    }
}
