/*
 * Builds the filter panel for entity type 3 from its inflated layout. It copies the panel's
 * selector, range and date widgets to public fields and registers them as filter items. Which of
 * the state, type and views selectors are visible is decided once at construction, from the stored
 * default filter, the detail flags and the cached base filter model, and that same decision sets
 * isMultiState. getData reads every widget into a new FilterFolderModel and setData pushes a model
 * back; both pick the grouped or plain state selector by isMultiState, so they stay symmetrical.
 * The map range widget is exchanged through a string map whose three keys must match in both
 * directions.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.WidgetFoldersFiltersBinding;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.ui.crud.components_widget.DateFilterView;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdListValueListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdMapValueListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.MapMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleViewByConfig;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.MapFilterRangeWidget;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.ui.views.model.filters.BaseFilterModel;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterFolderModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.FilterSelectorWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.MaxMinDateWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.MaxMinWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.OpportunityStatesValuesSelectorWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.ViewsSelectorWidget;

import java.util.LinkedHashMap;

public class FiltersFolderWidget
        extends BaseFilterWidget<FilterFolderModel, WidgetFoldersFiltersBinding> {

    /**
     * True only when configVisibilities finds a non-detail view whose default filter is 5 and
     * whose cached base model has an empty fast filter value. getData and setData then use
     * multiState instead of state.
     */
    private boolean isMultiState = false;

    public SelectorEntitiesWidget responsable;
    public SelectorEntitiesWidget company;
    public FilterSelectorWidget mFollow;

    @AutoVisibleViewByConfig("idestadoobra")
    public SelectorValuesCheckboxListWidget state;

    @AutoVisibleViewByConfig("idestadoobra")
    public OpportunityStatesValuesSelectorWidget multiState;

    public ViewsSelectorWidget views;

    @AutoVisibleViewByConfig("ratio")
    public MaxMinWidget probability;

    @AutoVisibleViewByConfig("dblvalor")
    public MaxMinWidget amount;
    public MapFilterRangeWidget mapFilterRangeWidget;

    @AutoVisibleViewByConfig("idtipo")
    public SelectorValuesCheckboxListWidget typeExp;

    @AutoVisibleViewByConfig("dtprevfechaventa")
    public DateFilterView forecastDate;
    public MaxMinDateWidget createdDate, maxMinDateWidget;

    /**
     * Set only by the three-argument constructor. When true, both state selectors are hidden, left
     * out of the filter items and not reset when filters are cleared.
     */
    private boolean isPipelineDetail;

    /**
     * Passes isDetail false but never calls configVisibilities, so nothing is hidden here and
     * isMultiState stays false. The two AttributeSet constructors behave the same way.
     */
    public FiltersFolderWidget(Context context) {
        super(context, false);
    }

    public FiltersFolderWidget(Context context, boolean isDetail) {
        this(context, isDetail, false);
    }

    /**
     * configVisibilities runs last because it reads isPipelineDetail and dereferences the widget
     * fields, which must already be assigned when super returns.
     */
    public FiltersFolderWidget(Context context, boolean isDetail, boolean isPipelineDetail) {
        super(context, isDetail);
        this.isPipelineDetail = isPipelineDetail;
        configVisibilities();
    }

    public FiltersFolderWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FiltersFolderWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Same as the one-argument constructor: not a detail view, and no visibility setup.
     */
    public static FiltersFolderWidget getView(Context context) {
        return new FiltersFolderWidget(context);
    }

    @Override
    protected WidgetFoldersFiltersBinding createViewBinding(LayoutInflater inflater) {
        // Inflates with this widget as the root and attaches the inflated views to it directly.
        return WidgetFoldersFiltersBinding.inflate(inflater, this, true);
    }

    @Override
    protected void bindView() {
        // Every field is assigned from the binding before super.bindView() runs. environment is a
        // base-class field and is filled here as well.
        this.responsable = binding.responsableFilters;
        this.company = binding.widgetFoldersFiltersCompany;
        this.mFollow = binding.follow;
        this.state = binding.state;
        this.multiState = binding.multiState;
        this.views = binding.views;
        this.probability = binding.probability;
        this.amount = binding.amount;
        this.mapFilterRangeWidget = binding.mapWidgetFilter;
        this.typeExp = binding.typeExp;
        this.environment = binding.environment;
        this.forecastDate = binding.forecastDate;
        this.createdDate = binding.widgetFilterFoldersCreatedDate;
        this.maxMinDateWidget = binding.widgetFilterPipelineMinMaxDate;
        super.bindView();
    }

    /**
     * Worked case: a non-detail view with default filter 5 and a model whose fast filter value is
     * empty hides typeExp and state and sets isMultiState. With any fast filter value, or with no
     * model, typeExp and multiState are hidden instead. multiState stays visible only on that
     * first path.
     */
    private void configVisibilities() {
        if (!isDetail) {
            mPrincipalFilter = Settings.getFilterDef(getContext(), getEntityType());
            if (mPrincipalFilter == 5) {
                typeExp.setVisibility(GONE);

                // Without a fast filter value the grouped state selector replaces the plain one
                BaseFilterModel filterModel = App.getBaseFilterModel(getEntityType());
                if (filterModel != null && filterModel.getFastFilterValue().isEmpty()) {
                    state.setVisibility(GONE);
                    isMultiState = true;
                } else {
                    multiState.setVisibility(GONE);
                }
            }

            else if (mPrincipalFilter == 0) {
                state.setVisibility(GONE);
                multiState.setVisibility(GONE);
            }

            else if (mPrincipalFilter == 10) {
                views.setVisibility(GONE);
                multiState.setVisibility(GONE);
            }
            else {
                multiState.setVisibility(GONE);
            }
        } else {
            multiState.setVisibility(GONE);
        }

        // Runs after the branches above, so a pipeline detail view hides both state selectors
        // whatever the default filter chose. isMultiState is not touched here.
        if (isPipelineDetail) {
            state.setVisibility(GONE);
            multiState.setVisibility(GONE);
        }
    }

    @Override
    protected void configView() {
        // The base configuration runs first. Then StringsManager picks the type selector title
        // between the pipeline and type labels, according to the pipeline permission read from
        // Settings.
        super.configView();
        typeExp.setTitle(StringsManager.getStringByPermission(getContext(), Settings.getAllowOpportunityPipeline(getContext()), R.string.key_label_opportunity_pipeline, R.string.key_label_opportunity_type));
    }

    @Override
    protected void addFilterItemViews() {
        addFilterItemWidgets(
                responsable,
                company,
                mFollow,
                typeExp,
                views,
                probability,
                forecastDate,
                createdDate,
                amount,
                mapFilterRangeWidget,
                maxMinDateWidget
        );
        // State selectors are registered only outside pipeline detail, matching
        // configVisibilities, which hides them there.
        if (!isPipelineDetail) {
            addFilterItemWidgets(state, multiState);
        }
        // environment is registered only when the inherited addEnvironmentFilter flag is set.
        if (addEnvironmentFilter) {
            addFilterItemWidgets(environment);
        }
    }

    @Override
    public void onFiltersCleared() {
        // Resets only the plain state selector, to the model's default open values, and only
        // outside detail and pipeline detail views. multiState and the other widgets are left as
        // they are. Nothing happens if App holds no FilterFolderModel for type 3.
        if (!isDetail && !isPipelineDetail) {
            BaseFilterModel filterModel = App.getBaseFilterModel(getEntityType());
            if (filterModel instanceof FilterFolderModel) {
                state.setData(((FilterFolderModel) filterModel).getDefaultOpenValuesMediator(getContext()));
            }
        }
    }

    @Override
    public FilterFolderModel getData() {
        // One try block guards the whole read. If any step throws, the message is logged and the
        // model is returned holding only the fields set before the failure.
        FilterFolderModel folderModel = new FilterFolderModel();
        try {
            // mFollow.getData() is not null-checked. A null result throws, which leaves every
            // later field unset.
            folderModel.setFollowing(mFollow.getData().getId());
            IdValueMediator valueTextMediator = responsable.getData();
            if (valueTextMediator != null) {
                folderModel.setIdResponsable(valueTextMediator.getId());
                folderModel.setResponsableName(valueTextMediator.getValue());
            }

            valueTextMediator = company.getData();
            if (valueTextMediator != null) {
                folderModel.setIdCompany(valueTextMediator.getId());
                folderModel.setCompanyName(valueTextMediator.getValue());
            }

            // Grouped selector: the checked child ids and names become the state ids and text. The
            // parent value list is stored too, so setData can hand it back.
            if (isMultiState) {
                IdMapValueListMediator mapValueListMediator = multiState.getData();
                if (mapValueListMediator != null) {
                    folderModel.setIdState(mapValueListMediator.getCheckedChildrenIds());
                    // isShown is true only if the view and all its ancestors are visible. A hidden
                    // selector therefore contributes ids but no display text; typeExp and views
                    // below follow the same rule.
                    if (multiState.isShown()) {
                        folderModel.setStateText(mapValueListMediator.getCheckedChildrenNames());
                    }
                    folderModel.setStatesValueList(mapValueListMediator.getParentsValueList());
                }
            }
            else {
                IdListValueListMediator listMediator = state.getData();
                if (listMediator != null) {
                    folderModel.setIdState(listMediator.getId());
                    if (state.isShown()) {
                        folderModel.setStateText(listMediator.getValue());
                    }
                }
            }

            IdListValueListMediator listMediator = typeExp.getData();
            if (listMediator != null) {
                folderModel.setTypeExpId(listMediator.getId());
                if (typeExp.isShown()) {
                    folderModel.setTypeExp(listMediator.getValue());
                }

            }

            // Environment text is stored even when the selector is hidden, unlike the state, type
            // and view text.
            listMediator = environment.getData();
            if (listMediator != null) {
                folderModel.setEnvironmentIds(listMediator.getId());
                folderModel.setEnvironmentText(listMediator.getValue());
            }

            valueTextMediator = views.getData();
            if (valueTextMediator != null) {
                folderModel.setIdView(valueTextMediator.getId());
                if (views.isShown()) {
                    folderModel.setViewName(valueTextMediator.getValue());
                }
            }

            MaxMinMediator maxMinMediator = probability.getData();
            if (maxMinMediator != null) {
                folderModel.setProbabilityMin(maxMinMediator.getMinValue());
                folderModel.setProbabilityMax(maxMinMediator.getMaxValue());
            }

            // forecastDate is a DateFilterView, so it is read through getFilterValue rather than
            // getData.
            maxMinMediator = forecastDate.getFilterValue();
            if (maxMinMediator != null) {
                // An empty or non-numeric bound is left unset, e.g. "" is skipped and "123"
                // becomes 123L.
                if (isLong(maxMinMediator.getMinValue())) {
                    folderModel.setForecastDateMin(
                            Long.parseLong(maxMinMediator.getMinValue())
                    );
                }
                if (isLong(maxMinMediator.getMaxValue())) {
                    folderModel.setForecastDateMax(
                            Long.parseLong(maxMinMediator.getMaxValue())
                    );
                }
            }

            // Created date and the min/max date widget use the same isLong check as the forecast
            // date. For example, "-5" becomes -5L, while "12a" or a number beyond the long range
            // is skipped.
            maxMinMediator = createdDate.getData();
            if (maxMinMediator != null) {
                if (isLong(maxMinMediator.getMinValue())) {
                    folderModel.setCreatedDateMin(
                            Long.parseLong(maxMinMediator.getMinValue())
                    );
                }
                if (isLong(maxMinMediator.getMaxValue())) {
                    folderModel.setCreatedDateMax(
                            Long.parseLong(maxMinMediator.getMaxValue())
                    );
                }
            }

            // Amount bounds, like probability bounds, are copied as strings without parsing.
            maxMinMediator = amount.getData();
            if (maxMinMediator != null) {
                folderModel.setAmountMin(maxMinMediator.getMinValue());
                folderModel.setAmountMax(maxMinMediator.getMaxValue());
            }

            maxMinMediator = maxMinDateWidget.getData();
            if (maxMinMediator != null) {
                if (isLong(maxMinMediator.getMinValue())) {
                    folderModel.setDateMin(
                            Long.parseLong(maxMinMediator.getMinValue())
                    );
                }
                if (isLong(maxMinMediator.getMaxValue())) {
                    folderModel.setDateMax(
                            Long.parseLong(maxMinMediator.getMaxValue())
                    );
                }
            }

            // The three map keys must match those written in setData. The formatted text joins the
            // entity label, the localized until text and the formatted distance with single
            // spaces: label L, until text U and distance D give "L U D".
            MapMediator<String, String> mapMediator = mapFilterRangeWidget.getData();
            if (mapMediator != null) {
                folderModel.setMaxDistanceId(mapMediator.getList().get("keyId"));
                folderModel.setMaxDistanceValue(mapMediator.getList().get("keyDistance"));
                folderModel.setMaxDistanceValueFormatted(
                    ForceManagerEntityManager.getEntityLabel(getContext(), getEntityType()) + " " +
                    StringsManager.getString(getContext(), R.string.key_label_until) + " " +
                    mapMediator.getList().get("keyDistanceFormatted")
                );
            }
        } catch (Exception e) {
            DebugLog.e(this.getClass().getSimpleName(), "getData -> " + e.getMessage());
        }
        return folderModel;
    }

    @Override
    public void setData(FilterFolderModel data) {
        // The model keeps only the following id, so the follow selector gets empty text.
        mFollow.setData(new IdValueMediator(data.getFollowing(), ""));
        responsable.setData(new IdValueMediator(data.getIdResponsable(), data.getResponsableName()));
        company.setData(new IdValueMediator(data.getIdCompany(), data.getCompanyName()));

        // isMultiState picks the same selector that getData reads. The parent value list is
        // attached to the mediator before it reaches multiState.
        if (isMultiState) {
            IdMapValueListMediator mediator = new IdMapValueListMediator(
                    data.getStateTextIds(),
                    data.getStateText()
            );
            mediator.setParentsValueList(data.getStatesValueList());
            multiState.setData(mediator);
        }

        else {
            state.setData(new IdListValueListMediator(data.getStateTextIds(), data.getStateText()));
        }

        typeExp.setData(new IdListValueListMediator(data.getTypeTextIds(), data.getTypeText()));
        environment.setData(new IdListValueListMediator(data.getEnvironmentIds(), data.getEnvironmentText()));

        views.setData(new IdValueMediator(data.getViewId(), data.getViewName()));
        // Bounds return to the widgets as text through String.valueOf. For the three date widgets,
        // that text is what getData's isLong check parses back.
        probability.setData(new MaxMinMediator(String.valueOf(data.getProbabilityMin()), String.valueOf(data.getProbabilityMax())));
        forecastDate.setData(new MaxMinMediator(String.valueOf(data.getForecastDateMin()), String.valueOf(data.getForecastDateMax())));
        createdDate.setData(new MaxMinMediator(String.valueOf(data.getCreatedDateMin()), String.valueOf(data.getCreatedDateMax())));
        amount.setData(new MaxMinMediator(String.valueOf(data.getAmountMin()), String.valueOf(data.getAmountMax())));
        maxMinDateWidget.setData(new MaxMinMediator(String.valueOf(data.getDateMin()), String.valueOf(data.getDateMax())));

        // A new LinkedHashMap carries the three keys that getData reads back from the map widget.
        MapMediator<String, String> mapMediator = new MapMediator<>();
        mapMediator.setList(new LinkedHashMap<>());
        mapMediator.getList().put("keyId", data.getMaxDistanceId());
        mapMediator.getList().put("keyDistance", data.getMaxDistanceValue());
        mapMediator.getList().put("keyDistanceFormatted", data.getMaxDistanceValueFormatted());

        mapFilterRangeWidget.setData(mapMediator);
        // Called only after every widget has received its data.
        initDependencies();
    }

    /**
     * Long.parseLong throws NumberFormatException for null, empty, non-digit or out-of-range text,
     * which this maps to false. A single leading + or - sign is accepted.
     */
    private static boolean isLong(String value) {
        try {
            Long.parseLong(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public int getEntityType() {
        return 3;
    }
}
