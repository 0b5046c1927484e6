/*
 * Fills the responsable and views fields of a FiltersAgendaWidget with views found by id in a
 * source view, and nulls them again on unbind. Here responsable is bound as a
 * MultiSelectorEntitiesWidget, so the view at R.id.responsable_filters in this layout must be of
 * that class.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.MultiSelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.ViewsSelectorWidget;

public class FiltersAgendaWidget_ViewBinding implements Unbinder {
    private FiltersAgendaWidget target;

    public FiltersAgendaWidget_ViewBinding(FiltersAgendaWidget target) {
        // The widget serves as the root that both ids are looked up in.
        this(target, target);
    }

    public FiltersAgendaWidget_ViewBinding(FiltersAgendaWidget target, View source) {
        this.target = target;

        target.responsable = Utils.findRequiredViewAsType(source, R.id.responsable_filters, "field 'responsable'", MultiSelectorEntitiesWidget.class);
        // If the first lookup throws, this one never runs and views stays unassigned.
        target.views = Utils.findRequiredViewAsType(source, R.id.views, "field 'views'", ViewsSelectorWidget.class);
    }

    @Override
    public void unbind() {
        FiltersAgendaWidget target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this line the binding holds no widget, and a later unbind throws.
        this.target = null;

        target.responsable = null;
        target.views = null;
    }
}
