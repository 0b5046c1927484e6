/*
 * Connects AdditionalFilterDateValueSelectionFragment to its layout. The constructor looks up the
 * min/max date widget by id under the given root view and stores it in maxMinDateWidget, and
 * unbind clears it. Call unbind only once per binding.
 */
package com.veldatia.forcemanager2.ui.views.fragments.additional_filter_value_selection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.MaxMinDateWidget;

public final class AdditionalFilterDateValueSelectionFragment_ViewBinding implements Unbinder {
    private AdditionalFilterDateValueSelectionFragment target;

    public AdditionalFilterDateValueSelectionFragment_ViewBinding(AdditionalFilterDateValueSelectionFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a MaxMinDateWidget.
        target.maxMinDateWidget = Utils.findRequiredViewAsType(source, R.id.additional_filter_date_selection, "field 'maxMinDateWidget'", MaxMinDateWidget.class);
    }

    @Override
    public void unbind() {
        AdditionalFilterDateValueSelectionFragment target = this.target;
        // Because target is cleared below, a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.maxMinDateWidget = null;
    }
}
