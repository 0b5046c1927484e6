/*
 * Filter panel for activities: it binds its item widgets from the generated layout binding,
 * registers them with the base class and converts between them and a FilterActivityModel. getData
 * reads each item into a new model, and setData writes a model back into every item. The
 * pending-conversations item is registered and shown only when the "conversationsInActivities"
 * parameter is on. Clearing the filters outside detail mode resets the responsible to the current
 * user from Settings.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.WidgetActivityFiltersBinding;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdListValueListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdMapValueListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleViewByConfig;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterActivityModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;

public class FiltersActivityWidget extends BaseFilterWidget<FilterActivityModel, WidgetActivityFiltersBinding>
{
    @AutoVisibleViewByConfig("idcomercial")
    public SelectorEntitiesWidget responsable;
    @AutoVisibleViewByConfig("idtipogestion")
    public SelectorValuesCheckboxListWidget activityType;

    @Override
    protected WidgetActivityFiltersBinding createViewBinding(LayoutInflater inflater) 
    {
        // attachToParent true adds the inflated layout directly to this widget.
        return WidgetActivityFiltersBinding.inflate(inflater, this, true);
    }




    @Override
    protected void bindView()
    {
        // These fields, including environment declared in the base class, are read by configView,
        // getData and setData, so they must be filled from the binding here.
        responsable = binding.responsableFilters;
        activityType = binding.activityType;
        environment = binding.environment;

        super.bindView();
    }

    public FiltersActivityWidget(Context context, boolean detail)
    {
        super(context, detail);
    }


    public FiltersActivityWidget(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }


    public FiltersActivityWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configView()
    {
        // The base runs addFilterItemViews and the auto-visibility pass first. The
        // pending-conversations item is hidden afterwards, so that pass cannot leave it showing
        // when the parameter is off.
        super.configView();

        if (!Settings.getParameterBoolean(getContext(), "conversationsInActivities"))
            binding.pendingConversations.setVisibility(View.GONE);
    }

    @Override
    public FilterActivityModel getData()
    {
        // A fresh model is built on each call. An exception stops filling at that step, and the
        // model is returned with only the earlier fields set.
        FilterActivityModel filter = new FilterActivityModel();
        IdListValueListMediator idListValueListMediator;
        IdMapValueListMediator idMapValueListMediator;
        IdValueMediator idValueViewMediator;
        IdValueMediator idValueCampaignMediator;

        try
        {
            idValueViewMediator = responsable.getData();
            if (idValueViewMediator != null)
            {
                filter.setIdResponsable(idValueViewMediator.getId());
                filter.setResponsableName(idValueViewMediator.getValue());
            }

            idValueCampaignMediator = binding.campaignsFilters.getData();
            if (idValueCampaignMediator != null)
            {
                filter.setIdCampaign(idValueCampaignMediator.getId());
                filter.setCampaignName(idValueCampaignMediator.getValue());
            }

            // The activity type selector's data is cast to the map mediator, and its parent value
            // lists go into the model unchanged.
            idMapValueListMediator = (IdMapValueListMediator) activityType.getData();
            if (idMapValueListMediator != null)
                filter.setParentsValueList(idMapValueListMediator.getParentsValueList());

            idListValueListMediator = environment.getData();
            if (idListValueListMediator != null)
            {
                filter.setEnvironmentIds(idListValueListMediator.getId());
                filter.setEnvironmentText(idListValueListMediator.getValue());
            }

            idValueViewMediator = binding.pendingConversations.getData();
            // isShown requires this item and all its ancestors to be visible, so a hidden item
            // contributes nothing.
            if (idValueViewMediator != null && binding.pendingConversations.isShown())
            {
                String pendingConversations = idValueViewMediator.getId();

                // Only the value "1" fires the tracking event, but any non-null value is still
                // copied into the model.
                if ("1".equalsIgnoreCase(pendingConversations))
                    TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getTimelineConversationActionEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.PENDING_CONVERSATIONS_FILTER.getTrackingName()), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
                
                filter.setPendingConversations(pendingConversations);
            }

            idValueViewMediator = binding.views.getData();
            if (idValueViewMediator != null)
            {
                filter.setIdView(idValueViewMediator.getId());
                filter.setViewName(idValueViewMediator.getValue());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return filter;
    }

    @Override
    protected void addFilterItemViews()
    {
        // Registration order here sets the order in which items are cleared, receive activity
        // results and are linked as dependents.
        addFilterItemWidgets(responsable, binding.campaignsFilters, activityType, binding.views);

        if (Settings.getParameterBoolean(getContext(), "conversationsInActivities"))
            addFilterItemWidgets(binding.pendingConversations);

        // addEnvironmentFilter was already computed by the base configView before it called this
        // method.
        if (addEnvironmentFilter)
            addFilterItemWidgets(environment);
    }

    @Override
    public void onFiltersCleared()
    {
        // Detail panels keep the cleared responsible; other panels fall back to the current user.
        if (!isDetail)
        {
            IdValueMediator responsableDefault = getDefaultResponsable();
            responsable.setData(responsableDefault);
        }
    }

    public IdValueMediator getDefaultResponsable()
    {
        // The numeric user id becomes the id string; for example, user 42 gives
        // IdValueMediator("42", full name).
        return new IdValueMediator("" + Settings.getUserId(getContext()), Settings.getUserFullGivenName(getContext()));
    }

    @Override
    public void setData(FilterActivityModel filterActivityModel)
    {
        IdValueMediator idValueViewMediator;
        IdMapValueListMediator idMapValueListMediator;

        // Every item is written, hidden ones included, using the model's values unchanged.
        responsable.setData(new IdValueMediator(filterActivityModel.getIdResponsable(), filterActivityModel.getResponsableName()));

        idMapValueListMediator = new IdMapValueListMediator();
        idMapValueListMediator.setParentsValueList(filterActivityModel.getParentsValueList());
        activityType.setData(idMapValueListMediator);

        environment.setData(new IdListValueListMediator(filterActivityModel.getEnvironmentIds(), filterActivityModel.getEnvironmentText()));

        String avisoConversaciones = filterActivityModel.getPendingConversations();
        // Only the id is carried, and the text is left empty.
        idValueViewMediator = new IdValueMediator(avisoConversaciones, "");
        binding.pendingConversations.setData(idValueViewMediator);

        idValueViewMediator = new IdValueMediator(filterActivityModel.getIdCampaign(), filterActivityModel.getCampaignName());
        binding.campaignsFilters.setData(idValueViewMediator);

        idValueViewMediator = new IdValueMediator(filterActivityModel.getIdView(), filterActivityModel.getViewName());
        binding.views.setData(idValueViewMediator);
    }

    @Override
    public int getEntityType()
    {
        // Entity type for this panel, used by the base class for field settings, environment
        // checks and the dependency structure.
        return 5;
    }
}
