package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.WidgetAgendaFiltersBinding;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdListValueListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleViewByConfig;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterAgendaModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.BaseItemFilterWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.MultiSelectorEntitiesWidget;

import java.util.ArrayList;

/**
 * Agenda filter panel with several responsibles, a "views" selector and an optional environment
 * selector.
 */
public class FiltersAgendaWidget extends BaseFilterWidget<FilterAgendaModel, WidgetAgendaFiltersBinding> {

    @AutoVisibleViewByConfig("idusuario")
    public MultiSelectorEntitiesWidget responsable;

    public FiltersAgendaWidget(Context context, boolean addEnvironmentFilter) {
        super(context, addEnvironmentFilter);
    }

    public FiltersAgendaWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FiltersAgendaWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected WidgetAgendaFiltersBinding createViewBinding(LayoutInflater inflater) {
        return WidgetAgendaFiltersBinding.inflate(inflater, this, true);
    }

    @Override
    protected void bindView() {
        responsable = binding.responsableFilters;
        environment = binding.environment;
        super.bindView();
    }

    @Override
    public FilterAgendaModel getData() {
        FilterAgendaModel filterAgendaTaskModel = new FilterAgendaModel();
        try {
            IdListValueListMediator responsableTask = this.responsable.getData();

            IdValueMediator view = this.binding.views.getData();
            // viewId starts as an empty string, so a missing view never matches "-1" below.
            String viewId = "";
            if (view != null){
                viewId = view.getId();
                filterAgendaTaskModel.setIdView(viewId);
                filterAgendaTaskModel.setViewName(view.getValue());
            }

            // With view "-1" and no responsible chosen, the current user is used as the
            // responsible.
            if ("-1".equalsIgnoreCase(viewId)) {
                if (responsableTask == null || responsableTask.getId().isEmpty()) {
                    responsableTask = getDefaultMediator();
                }
            }
            filterAgendaTaskModel.setResponsibleIds(responsableTask.getId());
            filterAgendaTaskModel.setResponsibleNames(responsableTask.getValue());

            IdListValueListMediator environmentElement = this.environment.getData();
            if (environmentElement!=null){
                filterAgendaTaskModel.setEnvironmentIds(environmentElement.getId());
                filterAgendaTaskModel.setEnvironmentText(environmentElement.getValue());
            }

        }
        catch (Exception e){
            DebugLog.e(getClass().getSimpleName(),"getData error -> " + e.getMessage());
        }
        return filterAgendaTaskModel;
    }

    @Override
    protected void configView() {
        super.configView();
        binding.views.setiWidgetView(this);
        responsable.setiWidgetView(this);

        // The responsible selector must return a value only while no view is selected.
        responsable.setMustReturnValue(binding.views.isEmpty());
    }

    @Override
    protected void addFilterItemViews() {
        addFilterItemWidgets(responsable, binding.views);
        if (addEnvironmentFilter){
            addFilterItemWidgets(environment);
        }
    }

    @Override
    public int getEntityType() {
        return 16;
    }

    @Override
    public void onFiltersCleared() {
        // Resets only the responsible list, to the current user. This override does not call
        // super.onFiltersCleared().
        responsable.setData(getDefaultMediator());
    }

    @Override
    public void setData(FilterAgendaModel filter) {
        responsable.setData(new IdListValueListMediator(filter.getResponsibleIds(), filter.getResponsibleNames()));

        environment.setData(new IdListValueListMediator(filter.getEnvironmentIds(), filter.getEnvironmentText()));

        binding.views.setData(new IdValueMediator(filter.getIdView(), filter.getViewName()));
    }

    /**
     * Builds one-element lists holding the current user's id and full given name, for example ids
     * ["<userId>"] and names ["<full name>"].
     */
    public IdListValueListMediator getDefaultMediator(){
        ArrayList<String> defaultId = new ArrayList<>();
        ArrayList<String> defaultName = new ArrayList<>();
        defaultId.add(String.valueOf(Settings.getUserId(getContext())));
        defaultName.add(Settings.getUserFullGivenName(getContext()));
        return new IdListValueListMediator(defaultId, defaultName);
    }

    @Override
    public void onSomeItemValueChanged(BaseItemFilterWidget filterView) {
        super.onSomeItemValueChanged(filterView);
        // Choosing a non-empty view clears responsible and environment. The must-return flag then
        // follows whether a view is set.
        if (binding.views.equals(filterView)) {
            if (!binding.views.isEmpty()) {
                // si elijes una vista , limpia todo excepto las vistas
                clearAllExceptViews();
            }

            responsable.setMustReturnValue(binding.views.isEmpty());
        }

        // This runs after every item change, including the clearing above. Since the chosen view
        // is still set after clearing, the responsible stays empty in that case. It is refilled
        // with the current user only when every registered item is empty.
        if (areAllFieldsEmpty()) {
            responsable.setData(getDefaultMediator());
        }
    }

    /**
     * Only widgets registered through addFilterItemWidgets are checked, and the result is true
     * when none are registered.
     */
    private boolean areAllFieldsEmpty() {
        for (BaseItemFilterWidget field : getFilterItemWidgets()) {
            if (!field.isEmpty()) return false;
        }
        return true;
    }

    private void clearAllExceptViews() {
        responsable.clearValue();
        environment.clearValue();
    }
}
