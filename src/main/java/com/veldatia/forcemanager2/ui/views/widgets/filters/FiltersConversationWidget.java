/*
 * Builds the conversation filter panel over the activity filters layout, with responsable,
 * campaign, activity type, view and, when enabled, pending-conversations items. The boolean
 * parameter "conversationsInActivities" decides two things: whether configView hides the pending
 * item, and whether addFilterItemViews registers it. getData reads the items into a new
 * FilterConversationModel and sends a tracking event when the pending filter is set to "1".
 * setData writes a model back into the same items.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.WidgetActivityFiltersBinding;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdMapValueListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleViewByConfig;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterConversationModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;

public class FiltersConversationWidget extends BaseFilterWidget<FilterConversationModel, WidgetActivityFiltersBinding> {

    @AutoVisibleViewByConfig("idcomercial")
    public SelectorEntitiesWidget responsable;

    @AutoVisibleViewByConfig("idtipogestion")
    public SelectorValuesCheckboxListWidget activityType;

    public FiltersConversationWidget(Context context, boolean addEnvironmentFilter) {
        super(context, addEnvironmentFilter);
    }

    public FiltersConversationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FiltersConversationWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected WidgetActivityFiltersBinding createViewBinding(LayoutInflater layoutInflater) {
        return WidgetActivityFiltersBinding.inflate(layoutInflater, this, true);
    }

    @Override
    protected void bindView() {
        // Only these two items get fields; campaigns, pendingConversations and views are reached
        // through the binding each time.
        responsable = ((WidgetActivityFiltersBinding)binding).responsableFilters;
        activityType = ((WidgetActivityFiltersBinding)binding).activityType;
        super.bindView();
    }

    @Override
    protected void configView() {
        super.configView();
        // When the parameter is false, the pending item is hidden and, in addFilterItemViews,
        // never registered.
        if (!Settings.getParameterBoolean(getContext(), "conversationsInActivities")){
            ((WidgetActivityFiltersBinding)binding).pendingConversations.setVisibility(GONE);
        }
    }

    @Override
    public FilterConversationModel getData() {
        FilterConversationModel baseFilterModel = new FilterConversationModel();
        // Any exception is printed and the partly filled model is still returned.
        try {
            IdValueMediator tmpMediator = responsable.getData();
            if (tmpMediator != null) {
                baseFilterModel.setIdResponsable(tmpMediator.getId());
                baseFilterModel.setResponsableName(tmpMediator.getValue());
            }
            // Unlike the company widget, the campaign item here returns a single IdValueMediator,
            // so it holds one id and one name.
            tmpMediator = ((WidgetActivityFiltersBinding)binding).campaignsFilters.getData();
            if (tmpMediator != null) {
                baseFilterModel.setIdCampaign(tmpMediator.getId());
                baseFilterModel.setCampaignName(tmpMediator.getValue());
            }
            // The activity type result is cast to IdMapValueListMediator, and only its parents
            // value list goes into the model.
            IdMapValueListMediator activityTypeMediator = (IdMapValueListMediator) this.activityType.getData();
            if(activityTypeMediator != null) {
                baseFilterModel.setParentsValueList(activityTypeMediator.getParentsValueList());
            }
            tmpMediator = ((WidgetActivityFiltersBinding)binding).pendingConversations.getData();
            // Pending conversations are read only while that item is on screen, so a hidden item
            // leaves the model's value unset.
            if(tmpMediator!=null && ((WidgetActivityFiltersBinding)binding).pendingConversations.isShown()) {
                String pendingValue = tmpMediator.getId();
                // The comparison is case-insensitive and null-safe. The Mixpanel event is sent
                // every time getData runs with the value "1", not just once per change.
                if("1".equalsIgnoreCase(pendingValue)) {
                    TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getTimelineConversationActionEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.PENDING_CONVERSATIONS_FILTER.getTrackingName()), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
                }
                baseFilterModel.setPendingConversations(pendingValue);
            }
            tmpMediator = ((WidgetActivityFiltersBinding)binding).views.getData();
            if (tmpMediator != null) {
                // Here the view name is stored whether or not the views item is shown.
                baseFilterModel.setIdView(tmpMediator.getId());
                baseFilterModel.setViewName(tmpMediator.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return baseFilterModel;
    }

    @Override
    protected void addFilterItemViews() {
        addFilterItemWidgets(responsable, ((WidgetActivityFiltersBinding)binding).campaignsFilters,
                activityType, ((WidgetActivityFiltersBinding)binding).views);
        if(Settings.getParameterBoolean(getContext(), "conversationsInActivities")) {
            addFilterItemWidgets(((WidgetActivityFiltersBinding)binding).pendingConversations);
        }
    }

    @Override
    public int getEntityType() {
        // Entity type 5 is this widget's value for getEntityType.
        return 5;
    }

    @Override
    public void setData(FilterConversationModel filterConversationModel) {
        responsable.setData(new IdValueMediator(filterConversationModel.getIdResponsable(), filterConversationModel.getResponsableName()));
        // The activity type item is rebuilt from the model's parents value list alone, which
        // mirrors what getData stores.
        IdMapValueListMediator list = new IdMapValueListMediator();
        list.setParentsValueList(filterConversationModel.getParentsValueList());
        activityType.setData(list);
        String pendingValue = filterConversationModel.getPendingConversations();
        ((WidgetActivityFiltersBinding)binding).pendingConversations.setData(new IdValueMediator(pendingValue, ""));
        ((WidgetActivityFiltersBinding)binding).campaignsFilters.setData(new IdValueMediator(filterConversationModel.getIdCampaign(), filterConversationModel.getCampaignName()));
        ((WidgetActivityFiltersBinding)binding).views.setData(new IdValueMediator(filterConversationModel.getIdView(), filterConversationModel.getViewName()));
    }
}
