/*
 * Binds ten filter views of a FiltersSalesOrdersWidget by resource id from a source view, and
 * nulls all ten on unbind. Unlike the other filter bindings shown, responsable here is looked up
 * at R.id.responsable and not at responsable_filters.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.DateFilterView;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.FilterSelectorWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.MaxMinWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.ViewsSelectorWidget;

public class FiltersSalesOrdersWidget_ViewBinding implements Unbinder {
    private FiltersSalesOrdersWidget target;

    public FiltersSalesOrdersWidget_ViewBinding(FiltersSalesOrdersWidget target) {
        // The widget itself is searched for every id.
        this(target, target);
    }

    public FiltersSalesOrdersWidget_ViewBinding(FiltersSalesOrdersWidget target, View source) {
        this.target = target;

        // The layout for this widget must use the id responsable. A view under responsable_filters
        // would not be found, and the lookup would throw.
        target.responsable = Utils.findRequiredViewAsType(source, R.id.responsable, "field 'responsable'", SelectorEntitiesWidget.class);
        target.mFollow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'mFollow'", FilterSelectorWidget.class);
        target.views = Utils.findRequiredViewAsType(source, R.id.views, "field 'views'", ViewsSelectorWidget.class);
        target.tarifa = Utils.findRequiredViewAsType(source, R.id.tarifa, "field 'tarifa'", SelectorValuesCheckboxListWidget.class);
        // company and opportunity are both SelectorEntitiesWidget and are separated only by id.
        target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", SelectorEntitiesWidget.class);
        target.opportunity = Utils.findRequiredViewAsType(source, R.id.opportunity, "field 'opportunity'", SelectorEntitiesWidget.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", MaxMinWidget.class);
        // date and closedDate are both DateFilterView, bound from distinct ids.
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", DateFilterView.class);
        target.closedDate = Utils.findRequiredViewAsType(source, R.id.closed_date, "field 'closedDate'", DateFilterView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", SelectorValuesCheckboxListWidget.class);
    }

    @Override
    public void unbind() {
        FiltersSalesOrdersWidget target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so unbind throws if it is called again.
        this.target = null;

        target.responsable = null;
        target.mFollow = null;
        target.views = null;
        target.tarifa = null;
        target.company = null;
        target.opportunity = null;
        target.amount = null;
        target.date = null;
        target.closedDate = null;
        target.state = null;
    }
}
