/*
 * Builds the sales order filter panel for entity type 31, binding its widgets from the inflated
 * layout and converting between them and a FilterSalesOrderModel. The follow, views, amount and
 * date widgets are used through binding directly; the others are copied to fields in bindView
 * before the base binding step. getData fills a new model field by field, sending absent amount
 * bounds as empty strings and parsing only the date bounds that are present. setData writes each
 * model value back into the matching widget. The tarifa selector is hidden in configView yet stays
 * registered and keeps exchanging data.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.WidgetSalesordersFiltersBinding;
import com.veldatia.forcemanager.ui.crud.components_widget.DateFilterView;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdListValueListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleViewByConfig;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterSalesOrderModel;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;

public class FiltersSalesOrdersWidget
        extends BaseFilterWidget<FilterSalesOrderModel, WidgetSalesordersFiltersBinding> {

    @AutoVisibleViewByConfig("idcomercial")
    public SelectorEntitiesWidget responsable;

    @AutoVisibleViewByConfig("idtarifa")
    public SelectorValuesCheckboxListWidget tarifa;

    @AutoVisibleViewByConfig("idempresa")
    public SelectorEntitiesWidget company;

    @AutoVisibleViewByConfig("idexpediente")
    public SelectorEntitiesWidget opportunity;

    @AutoVisibleViewByConfig("closedate")
    public DateFilterView closedDate;

    @AutoVisibleViewByConfig("idestadosalesorder")
    public SelectorValuesCheckboxListWidget state;

    /**
     * No constructor here adds visibility logic of its own; hiding is done in configView.
     */
    public FiltersSalesOrdersWidget(Context context, boolean isDetail) {
        super(context, isDetail);
    }

    public FiltersSalesOrdersWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FiltersSalesOrdersWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected WidgetSalesordersFiltersBinding createViewBinding(LayoutInflater inflater) {
        return WidgetSalesordersFiltersBinding.inflate(inflater, this, true);
    }

    @Override
    protected void bindView() {
        // follow, views, amount and date are not copied to fields and are reached through binding
        // in the methods below.
        this.responsable = binding.responsable;
        this.tarifa = binding.tarifa;
        this.company = binding.company;
        this.opportunity = binding.opportunity;
        this.closedDate = binding.closedDate;
        this.state = binding.state;
        this.environment = binding.environment;
        super.bindView();
    }

    @Override
    public FilterSalesOrderModel getData() {
        // The whole read is wrapped in one try. On any exception the stack trace is printed and
        // the model keeps only the fields set before the failure; a null follow value, for
        // example, stops everything after it.
        FilterSalesOrderModel model = new FilterSalesOrderModel();
        try {
            model.setFollowing(binding.follow.getData().getId());

            IdValueMediator valueTextMediator = responsable.getData();
            if (valueTextMediator != null) {
                model.setIdResponsable(valueTextMediator.getId());
                model.setResponsableName(valueTextMediator.getValue());
            }

            valueTextMediator = binding.views.getData();
            if (valueTextMediator != null) {
                model.setIdView(valueTextMediator.getId());
                // The view name is stored whether or not the selector is shown, unlike the folder
                // filter panel, which stores it only when shown.
                model.setViewName(valueTextMediator.getValue());
            }

            IdListValueListMediator listValueListMediator = tarifa.getData();
            if (listValueListMediator != null) {
                model.setIdTarifa(listValueListMediator.getId());
                model.setTarifaName(listValueListMediator.getValue());
            }

            listValueListMediator = state.getData();
            if (listValueListMediator != null) {
                model.setIdState(listValueListMediator.getId());
                model.setStateText(listValueListMediator.getValue());
            }

            listValueListMediator = environment.getData();
            if (listValueListMediator != null) {
                model.setEnvironmentIds(listValueListMediator.getId());
                model.setEnvironmentText(listValueListMediator.getValue());
            }

            valueTextMediator = company.getData();
            if (valueTextMediator != null) {
                model.setIdCompany(valueTextMediator.getId());
                model.setCompanyName(valueTextMediator.getValue());
            }

            valueTextMediator = opportunity.getData();
            if (valueTextMediator != null) {
                model.setIdOpportunity(valueTextMediator.getId());
                model.setOpportunityName(valueTextMediator.getValue());
            }

            MaxMinMediator maxMinMediator = binding.amount.getData();
            if (maxMinMediator != null) {
                // An absent bound becomes an empty string instead of whatever getMinValue or
                // getMaxValue returns. With only a max of 100 entered, min is "" and max is the
                // max text.
                String amountMin = maxMinMediator.hasMinValue() ? maxMinMediator.getMinValue() : "";
                String amountMax = maxMinMediator.hasMaxValue() ? maxMinMediator.getMaxValue() : "";
                model.setAmountMin(amountMin);
                model.setAmountMax(amountMax);
            }

            maxMinMediator = binding.date.getFilterValue();
            if (maxMinMediator != null) {
                // Only bounds that are present are parsed; non-numeric text leaves the bound unset
                // (-1).
                if (maxMinMediator.hasMinValue()) {
                    model.setDateMin(FormatsUtils.parseLong(maxMinMediator.getMinValue()));
                }
                if (maxMinMediator.hasMaxValue()) {
                    model.setDateMax(FormatsUtils.parseLong(maxMinMediator.getMaxValue()));
                }
            }

            // The close date uses the same present-only parsing as binding.date above.
            maxMinMediator = closedDate.getFilterValue();
            if (maxMinMediator != null) {
                if (maxMinMediator.hasMinValue()) {
                    model.setCloseDateMin(FormatsUtils.parseLong(maxMinMediator.getMinValue()));
                }
                if (maxMinMediator.hasMaxValue()) {
                    model.setCloseDateMax(FormatsUtils.parseLong(maxMinMediator.getMaxValue()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    protected void configView() {
        super.configView();
        // tarifa is hidden after the base configuration, yet it stays in addFilterItemViews,
        // getData and setData. The default filter for type 31 is read into mPrincipalFilter after
        // super.configView().
        tarifa.setVisibility(GONE);
        mPrincipalFilter = Settings.getFilterDef(getContext(), getEntityType());
    }

    @Override
    protected void addFilterItemViews() {
        // environment is registered only when the inherited addEnvironmentFilter flag is set.
        addFilterItemWidgets(
                responsable,
                binding.views,
                binding.follow,
                tarifa,
                company,
                opportunity,
                binding.amount,
                binding.date,
                closedDate,
                state
        );
        if (addEnvironmentFilter) {
            addFilterItemWidgets(environment);
        }
    }

    @Override
    public void setData(FilterSalesOrderModel model) {
        // Each widget is refilled from the matching model getter. follow gets empty text because
        // getData keeps only its id.
        responsable.setData(new IdValueMediator(model.getIdResponsable(), model.getResponsableName()));
        binding.follow.setData(new IdValueMediator(model.getFollowing(), ""));
        binding.views.setData(new IdValueMediator(model.getViewId(), model.getViewName()));
        tarifa.setData(new IdListValueListMediator(model.getIdTarifa(), model.getTarifaName()));
        state.setData(new IdListValueListMediator(model.getStateTextIds(), model.getStateText()));
        environment.setData(new IdListValueListMediator(model.getEnvironmentIds(), model.getEnvironmentText()));
        company.setData(new IdValueMediator(model.getIdCompany(), model.getCompanyName()));
        opportunity.setData(new IdValueMediator(model.getIdOpportunity(), model.getOpportunityName()));
        // Amount and date bounds go back to the widgets as text through String.valueOf.
        binding.amount.setData(new MaxMinMediator(String.valueOf(model.getAmountMin()), String.valueOf(model.getAmountMax())));
        binding.date.setData(new MaxMinMediator(String.valueOf(model.getDateMin()), String.valueOf(model.getDateMax())));
        closedDate.setData(new MaxMinMediator(String.valueOf(model.getCloseDateMin()), String.valueOf(model.getCloseDateMax())));
    }

    @Override
    public int getEntityType() {
        // Entity type 31 is the key passed to Settings.getFilterDef in configView.
        return 31;
    }
}
