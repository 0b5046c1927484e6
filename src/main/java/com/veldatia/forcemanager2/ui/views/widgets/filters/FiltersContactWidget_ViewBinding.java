/*
 * Binds the contactType checkbox list of a FiltersContactWidget to the view with id contact_type,
 * and clears it on unbind.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;

public class FiltersContactWidget_ViewBinding implements Unbinder {
    private FiltersContactWidget target;

    public FiltersContactWidget_ViewBinding(FiltersContactWidget target) {
        // The widget doubles as the view root for the lookup.
        this(target, target);
    }

    public FiltersContactWidget_ViewBinding(FiltersContactWidget target, View source) {
        this.target = target;

        // This throws IllegalStateException if contact_type is absent or is not a
        // SelectorValuesCheckboxListWidget.
        target.contactType = Utils.findRequiredViewAsType(source, R.id.contact_type, "field 'contactType'", SelectorValuesCheckboxListWidget.class);
    }

    @Override
    public void unbind() {
        FiltersContactWidget target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference here makes a second unbind throw.
        this.target = null;

        target.contactType = null;
    }
}
