/*
 * Builds the company filter panel and converts between a FilterCompanyModel and the values of its
 * item widgets. bindView copies the inflated item views into fields, configView hides the item
 * that matches the stored principal filter, and addFilterItemViews registers the items. getData
 * reads each item's mediator into a new model, and setData pushes a model back into the items and
 * then calls initDependencies. Some items depend on each other: a selected view clears the
 * campaign selection, and the campaign status item is shown or hidden according to whether any
 * campaigns are chosen, both on value changes and on the campaign picker's activity result.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.WidgetCompaniesFiltersBinding;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.ui.crud.components_widget.FilterTextView;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdListValueListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListRangeMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.MapMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleViewByConfig;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.ui.exceptions.FiltersException;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCompanyDetailModel;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCompanyModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.BaseItemFilterWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FiltersCompanyWidget extends BaseFilterWidget<FilterCompanyModel, WidgetCompaniesFiltersBinding> {

    /**
     * Each annotated field below is null until bindView copies it from the inflated binding.
     */
    @AutoVisibleViewByConfig("idtipo")
    public SelectorValuesCheckboxListWidget tipo;

    @AutoVisibleViewByConfig("idestadoempresa")
    public SelectorValuesCheckboxListWidget state;

    @AutoVisibleViewByConfig("idComercial")
    public SelectorEntitiesWidget responsable;

    @AutoVisibleViewByConfig("idcalificacion")
    public SelectorValuesCheckboxListWidget calificacion;

    @AutoVisibleViewByConfig("cp")
    public FilterTextView cp;

    /**
     * addEnvironmentFilter is checked in addFilterItemViews, which registers the environment item
     * only when it is true.
     */
    public FiltersCompanyWidget(Context context, boolean addEnvironmentFilter) {
        super(context, addEnvironmentFilter);
    }

    public FiltersCompanyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FiltersCompanyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected WidgetCompaniesFiltersBinding createViewBinding(LayoutInflater layoutInflater) {
        // Passing true attaches the inflated layout to this widget, so its views become this
        // widget's children.
        return WidgetCompaniesFiltersBinding.inflate(layoutInflater, this, true);
    }

    @Override
    protected void bindView() {
        // The fields are filled before super.bindView() runs, so they are already set when the
        // base step executes.
        responsable = ((WidgetCompaniesFiltersBinding) binding).responsableFilters;
        tipo = ((WidgetCompaniesFiltersBinding) binding).tipo;
        state = ((WidgetCompaniesFiltersBinding) binding).state;
        // environment is not declared in this class; it is inherited and must be assigned here for
        // getData and setData to use it.
        environment = ((WidgetCompaniesFiltersBinding) binding).environment;
        calificacion = ((WidgetCompaniesFiltersBinding) binding).calificacion;
        cp = ((WidgetCompaniesFiltersBinding) binding).cp;
        super.bindView();
    }

    @Override
    protected void configView() {
        super.configView();

        // This widget is registered as the tipo and campaigns items' widget view, so it is linked
        // to them before they change.
        tipo.setiWidgetView(this);
        ((WidgetCompaniesFiltersBinding) binding).campaignsFilters.setiWidgetView(this);
        ((WidgetCompaniesFiltersBinding) binding).campaignsFilters.setMustReturnValue(((WidgetCompaniesFiltersBinding) binding).views.isEmpty());

        // The principal filter code is read from Settings for entity type 1, which is the value
        // getEntityType returns.
        mPrincipalFilter = Settings.getFilterDef(getContext(), getEntityType());

        // Hide the filter that is already applied as the principal filter
        if (mPrincipalFilter == 5){
            tipo.setVisibility(GONE);
        } else if (mPrincipalFilter == 0){
            // Any code other than 5, 0 or 10 leaves tipo, state and views all visible.
            state.setVisibility(GONE);
        } else if (mPrincipalFilter == 10){
            ((WidgetCompaniesFiltersBinding) binding).views.setVisibility(GONE);
        }
    }

    @Override
    protected void addFilterItemViews() {
        // Registers the items in this order; environment is appended last, and only when the
        // constructor flag asked for it.
        addFilterItemWidgets(((WidgetCompaniesFiltersBinding) binding).follow, ((WidgetCompaniesFiltersBinding) binding).activity, responsable, ((WidgetCompaniesFiltersBinding) binding).campaignsFilters,
                ((WidgetCompaniesFiltersBinding) binding).campaignsStatusFilter, state, tipo, ((WidgetCompaniesFiltersBinding) binding).views, calificacion, ((WidgetCompaniesFiltersBinding) binding).mapWidgetFilter, cp);
        if (addEnvironmentFilter) {
            addFilterItemWidgets(environment);
        }
    }

    @Override
    public FilterCompanyModel getData() {
        // The model starts from the fast filter option of App's base filter model for entity 1,
        // which matches getEntityType.
        FilterCompanyModel filterCompanyModel = new FilterCompanyModel(App.getBaseFilterModel(1).getmFastFilterOption());

        // Every read shares one try block, so an exception at any step is logged and the model is
        // returned with only the fields set before that step.
        try {
            filterCompanyModel.setFollowing(((WidgetCompaniesFiltersBinding) binding).follow.getData().getId());

            IdValueMediator tmpMediator = responsable.getData();
            if (tmpMediator != null) {
                filterCompanyModel.setIdResponsable(tmpMediator.getId());
                filterCompanyModel.setResponsableName(tmpMediator.getValue());
            }

            IdListValueListMediator idListValueListMediator = ((WidgetCompaniesFiltersBinding) binding).campaignsFilters.getData();
            if (idListValueListMediator != null) {
                filterCompanyModel.setIdCampaigns(idListValueListMediator.getId());
                filterCompanyModel.setCampaignNames(idListValueListMediator.getValue());

                // The campaign status is read only when a campaign mediator exists, and its id is
                // stored as a String.
                IdValueMediator tmpMediator2 = ((WidgetCompaniesFiltersBinding) binding).campaignsStatusFilter.getData();
                if (tmpMediator2 != null) {
                    filterCompanyModel.setCampaignsStatus(String.valueOf(tmpMediator2.getId()));
                }
            }

            ListRangeMediator tmpRangeMediator = ((WidgetCompaniesFiltersBinding) binding).activity.getData();
            if (tmpRangeMediator != null) {
                filterCompanyModel.setActividad(tmpRangeMediator.getRangeList());
                filterCompanyModel.setActividadText(tmpRangeMediator.getText());
            }

            IdListValueListMediator idListValueListMediatorState = state.getData();
            if (idListValueListMediatorState != null) {
                filterCompanyModel.setIdState(idListValueListMediatorState.getId());
                // State ids are always stored, but the label only when the item is on screen, so a
                // state hidden as the principal filter adds ids without text.
                if(state.isShown()){
                    filterCompanyModel.setStateText(idListValueListMediatorState.getValue());
                }
            }

            IdValueMediator tmpMediator3 = ((WidgetCompaniesFiltersBinding) binding).views.getData();
            if (tmpMediator3 != null) {
                filterCompanyModel.setIdView(tmpMediator3.getId());
                if (((WidgetCompaniesFiltersBinding) binding).views.isShown()) {
                    filterCompanyModel.setViewName(tmpMediator3.getValue());
                }
            }

            IdListValueListMediator idListValueListMediatorConversion = calificacion.getData();
            if (idListValueListMediatorConversion != null) {
                filterCompanyModel.setIdCalification(idListValueListMediatorConversion.getId());
                filterCompanyModel.setCalificationText(idListValueListMediatorConversion.getValue());
            }

            // Empty or null postcode text leaves the model's cp unset.
            String cpText = cp.getData().getText();
            if (!TextUtils.isEmpty(cpText)) {
                filterCompanyModel.setCp(cpText);
            }

            MapMediator<String, String> mapMediator = ((WidgetCompaniesFiltersBinding) binding).mapWidgetFilter.getData();
            if (mapMediator != null) {
                // The keys keyId, keyDistance and keyDistanceFormatted match the ones setData puts
                // into the map.
                filterCompanyModel.setMaxDistanceId(mapMediator.getList().get("keyId"));
                filterCompanyModel.setMaxDistanceValue(mapMediator.getList().get("keyDistance"));
                // The displayed text joins three parts with single spaces: the entity label, the
                // localized until string, and the formatted distance.
                filterCompanyModel.setMaxDistanceValueFormatted(
                        ForceManagerEntityManager.getEntityLabel(getContext(), getEntityType()) + " " + StringsManager.getString(getContext(), R.string.key_label_until) + " " + mapMediator.getList().get("keyDistanceFormatted")
                );
            }

            // As with state and views, type ids are always kept, but the type text is kept only
            // while tipo is shown.
            IdListValueListMediator idListValueListMediatorType = tipo.getData();
            if (idListValueListMediatorType != null){
                filterCompanyModel.setIdType(idListValueListMediatorType.getId());
                if (tipo.isShown()) {
                    filterCompanyModel.setTypeText(idListValueListMediatorType.getValue());
                }
            }

            // Environment is read even when it was not registered as a filter item, because the
            // field is still bound by bindView.
            IdListValueListMediator idListValueListMediatorEnvironment = environment.getData();
            if (idListValueListMediatorEnvironment != null){
                filterCompanyModel.setEnvironmentIds(idListValueListMediatorEnvironment.getId());
                filterCompanyModel.setEnvironmentText(idListValueListMediatorEnvironment.getValue());
            }
        } catch (Exception e){
            DebugLog.e(getClass().getSimpleName(), "getData error -> " + e.getMessage());
        }
        return filterCompanyModel;
    }

    @Override
    public void onSomeItemValueChanged(BaseItemFilterWidget baseItemFilterWidget) {
        // The base handling runs first; the checks below only add the dependencies between the
        // campaign and view items.
        super.onSomeItemValueChanged(baseItemFilterWidget);

        if (((WidgetCompaniesFiltersBinding) binding).views.equals(baseItemFilterWidget)){
            // Choosing a view clears any campaign selection, and clearing the view makes the
            // campaigns item required to return a value again.
            if (!((WidgetCompaniesFiltersBinding) binding).views.isEmpty()){
                ((WidgetCompaniesFiltersBinding) binding).campaignsFilters.clearValue();
            }
            ((WidgetCompaniesFiltersBinding) binding).campaignsFilters.setMustReturnValue(((WidgetCompaniesFiltersBinding) binding).views.isEmpty());
        }
        if (((WidgetCompaniesFiltersBinding) binding).campaignsFilters.equals(baseItemFilterWidget)) {
            try{
                // getData can throw FiltersException, which is logged here. An empty id list
                // resets the status to "0" and hides it, while a non-empty list leaves the status
                // untouched.
                IdListValueListMediator mediator = (IdListValueListMediator) baseItemFilterWidget.getData();
                if (mediator.getId().isEmpty()) {
                    ((WidgetCompaniesFiltersBinding) binding).campaignsStatusFilter.setData(new IdValueMediator("0", ""));
                    ((WidgetCompaniesFiltersBinding) binding).campaignsStatusFilter.setVisibility(GONE);
                }
            } catch (FiltersException e){
                Log.e("FiltersCompanyWidget", "Error retrieving campaigns data");
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getEntityType() {
        // Entity type 1 is also used for the principal-filter lookup in configView and for the
        // entity label in getData.
        return 1;
    }

    @Override
    public void setData(FilterCompanyModel model) {
        // Every item is overwritten from the model; a null id or name reaches the mediator
        // unchanged.
        responsable.setData(new IdValueMediator(model.getIdResponsable(), model.getResponsableName()));

        ((WidgetCompaniesFiltersBinding) binding).campaignsFilters.setData(new IdListValueListMediator(model.getIdCampaigns(), model.getCampaignNames()));

        // The campaign status is shown and restored only when the model has campaign ids;
        // otherwise it is hidden and keeps its current value.
        if (!model.getIdCampaigns().isEmpty()) {
            ((WidgetCompaniesFiltersBinding) binding).campaignsStatusFilter.setVisibility(VISIBLE);
            ((WidgetCompaniesFiltersBinding) binding).campaignsStatusFilter.setData(new IdValueMediator(model.getCampaignsStatus(), ""));
        } else {
            ((WidgetCompaniesFiltersBinding) binding).campaignsStatusFilter.setVisibility(GONE);
        }

        ((WidgetCompaniesFiltersBinding) binding).follow.setData(new IdValueMediator(model.getFollowing(), ""));

        ((WidgetCompaniesFiltersBinding) binding).activity.setIsDetail(model instanceof FilterCompanyDetailModel);
        ((WidgetCompaniesFiltersBinding) binding).activity.setData(new IdValueMediator("", ""));

        // Type and state are restored from getTypeTextIds and getStateTextIds with their text
        // lists.
        tipo.setData(new IdListValueListMediator(model.getTypeTextIds(), model.getTypeText()));
        state.setData(new IdListValueListMediator(model.getStateTextIds(), model.getStateText()));
        ((WidgetCompaniesFiltersBinding) binding).views.setData(new IdValueMediator(model.getViewId(), model.getViewName()));
        calificacion.setData(new IdListValueListMediator(model.getIdCalification(), model.getCalificationText()));
        environment.setData(new IdListValueListMediator(model.getEnvironmentIds(), model.getEnvironmentText()));

        cp.setData(new StringMediator(model.getCp()));

        // The map is rebuilt with the same three keys that getData reads. The LinkedHashMap keeps
        // them in insertion order.
        MapMediator<String, String> mapData = new MapMediator<>();
        mapData.setList(new LinkedHashMap<>());
        mapData.getList().put("keyId", model.getMaxDistanceId());
        mapData.getList().put("keyDistance", model.getMaxDistanceValue());
        mapData.getList().put("keyDistanceFormatted", model.getMaxDistanceValueFormatted());

        ((WidgetCompaniesFiltersBinding) binding).mapWidgetFilter.setData(mapData);

        // initDependencies is called last, so it sees all the items already filled.
        initDependencies();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first; this method then handles only the campaign
        // picker's request code.
        super.onActivityResult(requestCode, resultCode, data);

        // Only the campaign picker's result is handled here. A result without an intent is ignored;
        // otherwise its "list" extra decides whether the status is shown.
        if (requestCode == ((WidgetCompaniesFiltersBinding) binding).campaignsFilters.requestCode() && data != null && data.getExtras() != null){
            // The picker returns the selected campaigns as a parcelable list under the "list"
            // extra.
            ArrayList<Parcelable> lst = data.getExtras().getParcelableArrayList("list");
            if (lst.isEmpty()){
                ((WidgetCompaniesFiltersBinding) binding).campaignsStatusFilter.setVisibility(GONE);
            } else {
                ((WidgetCompaniesFiltersBinding) binding).campaignsStatusFilter.setVisibility(VISIBLE);
                IdValueMediator value = ((WidgetCompaniesFiltersBinding) binding).campaignsStatusFilter.getData();
                // When campaigns are chosen and the status id is "-1", it becomes "0". For
                // example, two returned campaigns with status "-1" show the status item and set it
                // to "0".
                if (value.getId().equals("-1")){
                    ((WidgetCompaniesFiltersBinding) binding).campaignsStatusFilter.setData(new IdValueMediator("0", ""));
                }
            }

        }
    }
}
