/*
 * Connects AdditionalFilterTextValueSelectionFragment to its layout. The constructor looks up the
 * text filter view by id under the given root view and stores it in mFilterTextView, and unbind
 * clears it. Call unbind only once per binding.
 */
package com.veldatia.forcemanager2.ui.views.fragments.additional_filter_value_selection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.FilterTextView;

public final class AdditionalFilterTextValueSelectionFragment_ViewBinding implements Unbinder {
    private AdditionalFilterTextValueSelectionFragment target;

    public AdditionalFilterTextValueSelectionFragment_ViewBinding(AdditionalFilterTextValueSelectionFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a FilterTextView.
        target.mFilterTextView = Utils.findRequiredViewAsType(source, R.id.additional_filter_text_value, "field 'mFilterTextView'", FilterTextView.class);
    }

    @Override
    public void unbind() {
        AdditionalFilterTextValueSelectionFragment target = this.target;
        // Because target is cleared below, a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFilterTextView = null;
    }
}
