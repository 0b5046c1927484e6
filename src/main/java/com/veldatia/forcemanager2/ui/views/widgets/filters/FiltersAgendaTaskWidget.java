package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.WidgetAgendaTaskFiltersBinding;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdListValueListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleViewByConfig;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterAgendaTaskModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorEntitiesWidget;

/**
 * Task filter panel with a single responsible selector and a "completed" selector, plus an
 * environment selector that is added only when addEnvironmentFilter is set.
 */
public class FiltersAgendaTaskWidget extends BaseFilterWidget<FilterAgendaTaskModel, WidgetAgendaTaskFiltersBinding> {
    @AutoVisibleViewByConfig("idusuario")
    public SelectorEntitiesWidget responsable;

    @Override
    protected WidgetAgendaTaskFiltersBinding createViewBinding(LayoutInflater inflater) {
        return WidgetAgendaTaskFiltersBinding.inflate(inflater, this, true);
    }

    public FiltersAgendaTaskWidget(Context context, boolean addEnvironmentFilter) {
        super(context, addEnvironmentFilter);
    }

    public FiltersAgendaTaskWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FiltersAgendaTaskWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void bindView() {
        // Both fields are assigned before super.bindView() runs, so they are already set when the
        // base binding step executes.
        responsable=binding.responsableFilters;
        environment=binding.environment;
        super.bindView();

    }

    @Override
    public FilterAgendaTaskModel getData() {
        FilterAgendaTaskModel filterAgendaTaskModel = new FilterAgendaTaskModel();
        // If any selector throws, the error is only printed, and the partly filled model is
        // returned. Fields after the failing step stay unset.
        try {
            IdValueMediator responsableTask = this.responsable.getData();
            if (responsableTask != null){
                filterAgendaTaskModel.setIdResponsable(responsableTask.getId());
                filterAgendaTaskModel.setResponsableName(responsableTask.getValue());
            }

            IdListValueListMediator environmentElement = this.environment.getData();
            if (environmentElement!=null){
                filterAgendaTaskModel.setEnvironmentIds(environmentElement.getId());
                filterAgendaTaskModel.setEnvironmentText(environmentElement.getValue());
            }

            IdValueMediator completed =this.binding.completed.getData();
            if (completed != null){
                filterAgendaTaskModel.setCompleted(completed.getId());
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return filterAgendaTaskModel;
    }

    @Override
    protected void addFilterItemViews() {
        addFilterItemWidgets(responsable, binding.completed);
        if (addEnvironmentFilter){
            addFilterItemWidgets(environment);
        }
    }

    @Override
    public int getEntityType() {
        return 160;
    }

    @Override
    public void setData(FilterAgendaTaskModel filter) {
        String idResponsable = filter.getIdResponsable();
        String responsableName = filter.getResponsableName();
        // An id whose parsed value is not above zero falls back to the logged-in user from
        // Settings. The filter is never shown without a responsible.
        if (FormatsUtils.parseLong(idResponsable) > 0){
            // A stored filter may carry only the id. The name is then read from the entity cache,
            // and it stays empty if that user is not cached.
            if (TextUtils.isEmpty(responsableName)){
                // 12 is the user entity type
                Usuario user = (Usuario) EntitiesCache.getById(getContext(), 12, FormatsUtils.parseLong(idResponsable), "");
                if (user != null){
                    responsableName = user.getFullName();
                }
            }
            responsable.setData(new IdValueMediator(idResponsable, responsableName));
        }
        else {
            responsable.setData(new IdValueMediator(String.valueOf(Settings.getUserId(getContext())), Settings.getUserFullGivenName(getContext())));
        }
        environment.setData(new IdListValueListMediator(filter.getEnvironmentIds(), filter.getEnvironmentText()));

        String completed= filter.getCompleted();
        // Only the id is restored here, and the display text is left empty.
        binding.completed.setData(new IdValueMediator(completed, ""));
    }

    @Override
    protected void onFiltersCleared() {
        super.onFiltersCleared();
        // Clearing does not leave the panel blank. The responsible goes back to the current user,
        // and "completed" is reset to id "2".
        responsable.setData(new IdValueMediator(String.valueOf(Settings.getUserId(getContext())), Settings.getUserFullGivenName(getContext())));
        binding.completed.setData(new IdValueMediator("2", ""));
    }
}
