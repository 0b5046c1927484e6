/*
 * Binds the responsable selector and the completed selector of a FiltersAgendaTaskWidget to views
 * found by id in a source view, and releases both references on unbind, which can succeed only
 * once.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.FilterSelectorWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorEntitiesWidget;

public class FiltersAgendaTaskWidget_ViewBinding implements Unbinder {
    private FiltersAgendaTaskWidget target;

    public FiltersAgendaTaskWidget_ViewBinding(FiltersAgendaTaskWidget target) {
        // No separate source is given, so both lookups run against the widget itself.
        this(target, target);
    }

    public FiltersAgendaTaskWidget_ViewBinding(FiltersAgendaTaskWidget target, View source) {
        this.target = target;

        target.responsable = Utils.findRequiredViewAsType(source, R.id.responsable_filters, "field 'responsable'", SelectorEntitiesWidget.class);
        // This throws if R.id.completed is missing from source or is not a FilterSelectorWidget.
        target.completed = Utils.findRequiredViewAsType(source, R.id.completed, "field 'completed'", FilterSelectorWidget.class);
    }

    @Override
    public void unbind() {
        FiltersAgendaTaskWidget target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored target first makes any repeated unbind throw IllegalStateException.
        this.target = null;

        target.responsable = null;
        target.completed = null;
    }
}
