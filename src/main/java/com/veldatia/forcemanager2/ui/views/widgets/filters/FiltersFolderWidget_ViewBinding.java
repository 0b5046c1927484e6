/*
 * Resolves thirteen views of a FiltersFolderWidget by resource id from a source view and clears
 * all thirteen on unbind. The layout must hold every id with the listed class. The first lookup
 * that fails throws, and the fields after it stay unassigned.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.DateFilterView;
import com.veldatia.forcemanager.ui.widget.MapFilterRangeWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.FilterSelectorWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.MaxMinDateWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.MaxMinWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.OpportunityStatesValuesSelectorWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.ViewsSelectorWidget;

public class FiltersFolderWidget_ViewBinding implements Unbinder {
    private FiltersFolderWidget target;

    public FiltersFolderWidget_ViewBinding(FiltersFolderWidget target) {
        // The widget acts as its own source.
        this(target, target);
    }

    public FiltersFolderWidget_ViewBinding(FiltersFolderWidget target, View source) {
        this.target = target;

        target.responsable = Utils.findRequiredViewAsType(source, R.id.responsable_filters, "field 'responsable'", SelectorEntitiesWidget.class);
        // company uses an id specific to the folder filters, while responsable uses the shared
        // responsable_filters id.
        target.company = Utils.findRequiredViewAsType(source, R.id.widget_folders_filters_company, "field 'company'", SelectorEntitiesWidget.class);
        target.mFollow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'mFollow'", FilterSelectorWidget.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", SelectorValuesCheckboxListWidget.class);
        // state and multiState are both required, so the layout must contain both the checkbox
        // list and the opportunity states selector.
        target.multiState = Utils.findRequiredViewAsType(source, R.id.multiState, "field 'multiState'", OpportunityStatesValuesSelectorWidget.class);
        target.views = Utils.findRequiredViewAsType(source, R.id.views, "field 'views'", ViewsSelectorWidget.class);
        // probability and amount share the MaxMinWidget class and are distinguished only by id.
        target.probability = Utils.findRequiredViewAsType(source, R.id.probability, "field 'probability'", MaxMinWidget.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", MaxMinWidget.class);
        target.mapFilterRangeWidget = Utils.findRequiredViewAsType(source, R.id.map_widget_filter, "field 'mapFilterRangeWidget'", MapFilterRangeWidget.class);
        target.typeExp = Utils.findRequiredViewAsType(source, R.id.typeExp, "field 'typeExp'", SelectorValuesCheckboxListWidget.class);
        // forecastDate is a DateFilterView, while createdDate and maxMinDateWidget are
        // MaxMinDateWidget. Each field's declared type must accept the class given here.
        target.forecastDate = Utils.findRequiredViewAsType(source, R.id.forecast_date, "field 'forecastDate'", DateFilterView.class);
        target.createdDate = Utils.findRequiredViewAsType(source, R.id.widget_filter_folders_created_date, "field 'createdDate'", MaxMinDateWidget.class);
        target.maxMinDateWidget = Utils.findRequiredViewAsType(source, R.id.widget_filter_pipeline_min_max_date, "field 'maxMinDateWidget'", MaxMinDateWidget.class);
    }

    @Override
    public void unbind() {
        FiltersFolderWidget target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A repeated unbind finds null and throws before any field is touched.
        this.target = null;

        // This list must stay in step with the constructor, or a bound view outlives unbind.
        target.responsable = null;
        target.company = null;
        target.mFollow = null;
        target.state = null;
        target.multiState = null;
        target.views = null;
        target.probability = null;
        target.amount = null;
        target.mapFilterRangeWidget = null;
        target.typeExp = null;
        target.forecastDate = null;
        target.createdDate = null;
        target.maxMinDateWidget = null;
    }
}
