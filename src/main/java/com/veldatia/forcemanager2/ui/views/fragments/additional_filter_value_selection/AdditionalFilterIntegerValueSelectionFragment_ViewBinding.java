/*
 * Connects AdditionalFilterIntegerValueSelectionFragment to its layout. The constructor finds the
 * integer min/max widget by id under the given root view and assigns it to maxMinIntegerWidget,
 * and unbind later drops that reference. Call unbind at most once.
 */
package com.veldatia.forcemanager2.ui.views.fragments.additional_filter_value_selection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.MaxMinIntegerWidget;

public final class AdditionalFilterIntegerValueSelectionFragment_ViewBinding implements Unbinder {
    private AdditionalFilterIntegerValueSelectionFragment target;

    public AdditionalFilterIntegerValueSelectionFragment_ViewBinding(AdditionalFilterIntegerValueSelectionFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view is not a MaxMinIntegerWidget.
        target.maxMinIntegerWidget = Utils.findRequiredViewAsType(source, R.id.additional_filter_integer_selection, "field 'maxMinIntegerWidget'", MaxMinIntegerWidget.class);
    }

    @Override
    public void unbind() {
        AdditionalFilterIntegerValueSelectionFragment target = this.target;
        // target is cleared right after this check, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.maxMinIntegerWidget = null;
    }
}
