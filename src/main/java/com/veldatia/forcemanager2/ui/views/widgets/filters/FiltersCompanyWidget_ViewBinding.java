/*
 * Resolves eleven views of a FiltersCompanyWidget from a source view by resource id: selectors,
 * checkbox lists, a text filter and a map range widget. On unbind every one of them is cleared.
 * The lookups run in field order and stop at the first view that is missing or of the wrong type.
 * Fields bound before the failure keep their views, and later fields are left as they were.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.FilterTextView;
import com.veldatia.forcemanager.ui.widget.MapFilterRangeWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.FilterSelectorWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.MultiSelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorActvityListWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.ViewsSelectorWidget;

public class FiltersCompanyWidget_ViewBinding implements Unbinder {
    private FiltersCompanyWidget target;

    public FiltersCompanyWidget_ViewBinding(FiltersCompanyWidget target) {
        // The widget is its own source, so all eleven ids must be inside its hierarchy.
        this(target, target);
    }

    public FiltersCompanyWidget_ViewBinding(FiltersCompanyWidget target, View source) {
        this.target = target;

        target.mFollow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'mFollow'", FilterSelectorWidget.class);
        target.activity = Utils.findRequiredViewAsType(source, R.id.activity, "field 'activity'", SelectorActvityListWidget.class);
        // In this layout campaigns_filters must be a MultiSelectorEntitiesWidget, while
        // responsable_filters below is bound as a plain SelectorEntitiesWidget.
        target.campaigns = Utils.findRequiredViewAsType(source, R.id.campaigns_filters, "field 'campaigns'", MultiSelectorEntitiesWidget.class);
        target.campaignsStatus = Utils.findRequiredViewAsType(source, R.id.campaigns_status_filter, "field 'campaignsStatus'", FilterSelectorWidget.class);
        target.responsable = Utils.findRequiredViewAsType(source, R.id.responsable_filters, "field 'responsable'", SelectorEntitiesWidget.class);
        target.tipo = Utils.findRequiredViewAsType(source, R.id.tipo, "field 'tipo'", SelectorValuesCheckboxListWidget.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", SelectorValuesCheckboxListWidget.class);
        target.views = Utils.findRequiredViewAsType(source, R.id.views, "field 'views'", ViewsSelectorWidget.class);
        target.calificacion = Utils.findRequiredViewAsType(source, R.id.calificacion, "field 'calificacion'", SelectorValuesCheckboxListWidget.class);
        // cp and mapFilterRangeWidget come from classes outside the filters items package, but
        // they are looked up in the same source.
        target.cp = Utils.findRequiredViewAsType(source, R.id.cp, "field 'cp'", FilterTextView.class);
        target.mapFilterRangeWidget = Utils.findRequiredViewAsType(source, R.id.map_widget_filter, "field 'mapFilterRangeWidget'", MapFilterRangeWidget.class);
    }

    @Override
    public void unbind() {
        FiltersCompanyWidget target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so a repeated unbind throws before it touches any field.
        this.target = null;

        // Each field set in the constructor is nulled here. A field added to one list must also go
        // in the other, or the widget keeps a view reference after unbind.
        target.mFollow = null;
        target.activity = null;
        target.campaigns = null;
        target.campaignsStatus = null;
        target.responsable = null;
        target.tipo = null;
        target.state = null;
        target.views = null;
        target.calificacion = null;
        target.cp = null;
        target.mapFilterRangeWidget = null;
    }
}
