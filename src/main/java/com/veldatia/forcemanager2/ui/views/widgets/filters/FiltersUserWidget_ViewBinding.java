/*
 * Binds the mEntorno checkbox list of a FiltersUserWidget to the widget_filter_users_entorno view,
 * and clears it on unbind. This binding class is final.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;

public final class FiltersUserWidget_ViewBinding implements Unbinder {
    private FiltersUserWidget target;

    public FiltersUserWidget_ViewBinding(FiltersUserWidget target) {
        // The widget serves as the lookup root.
        this(target, target);
    }

    public FiltersUserWidget_ViewBinding(FiltersUserWidget target, View source) {
        this.target = target;

        // This throws IllegalStateException if the id is missing or the view is not a
        // SelectorValuesCheckboxListWidget.
        target.mEntorno = Utils.findRequiredViewAsType(source, R.id.widget_filter_users_entorno, "field 'mEntorno'", SelectorValuesCheckboxListWidget.class);
    }

    @Override
    public void unbind() {
        FiltersUserWidget target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind sees null above and throws.
        this.target = null;

        target.mEntorno = null;
    }
}
