/*
 * Connects AdditionalFilterBooleanValueSelectionFragment to its layout. The constructor finds the
 * switch by id under the given root view and stores it in mBooleanSwitch, and unbind clears that
 * field. Create one per inflated view and call unbind once when the view is destroyed.
 */
package com.veldatia.forcemanager2.ui.views.fragments.additional_filter_value_selection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SwitchWidget;

public final class AdditionalFilterBooleanValueSelectionFragment_ViewBinding implements Unbinder {
    private AdditionalFilterBooleanValueSelectionFragment target;

    public AdditionalFilterBooleanValueSelectionFragment_ViewBinding(AdditionalFilterBooleanValueSelectionFragment target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a SwitchWidget, and the message names the
        // field.
        target.mBooleanSwitch = Utils.findRequiredViewAsType(source, R.id.additional_filter_boolean_value_switch, "field 'mBooleanSwitch'", SwitchWidget.class);
    }

    @Override
    public void unbind() {
        AdditionalFilterBooleanValueSelectionFragment target = this.target;
        // target is nulled first, so any second call to unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBooleanSwitch = null;
    }
}
