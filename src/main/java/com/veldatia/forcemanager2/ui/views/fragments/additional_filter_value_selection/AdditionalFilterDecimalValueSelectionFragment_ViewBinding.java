/*
 * Connects AdditionalFilterDecimalValueSelectionFragment to its layout. The constructor finds the
 * decimal min/max widget by id under the given root view and assigns it to maxMinDecimalWidget,
 * and unbind later drops that reference. Call unbind at most once.
 */
package com.veldatia.forcemanager2.ui.views.fragments.additional_filter_value_selection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.MaxMinDecimalWidget;

public final class AdditionalFilterDecimalValueSelectionFragment_ViewBinding implements Unbinder {
    private AdditionalFilterDecimalValueSelectionFragment target;

    public AdditionalFilterDecimalValueSelectionFragment_ViewBinding(AdditionalFilterDecimalValueSelectionFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view is not a MaxMinDecimalWidget.
        target.maxMinDecimalWidget = Utils.findRequiredViewAsType(source, R.id.additional_filter_decimal_selection, "field 'maxMinDecimalWidget'", MaxMinDecimalWidget.class);
    }

    @Override
    public void unbind() {
        AdditionalFilterDecimalValueSelectionFragment target = this.target;
        // target is cleared right after this check, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.maxMinDecimalWidget = null;
    }
}
