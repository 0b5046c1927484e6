/*
 * Binds the single editing view of the quick-edit field fragment to its crudView field, and clears
 * it on unbind. A second unbind throws.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView;

public class DetailQuickEditionFieldFragment_ViewBinding implements Unbinder {
    private DetailQuickEditionFieldFragment target;

    public DetailQuickEditionFieldFragment_ViewBinding(DetailQuickEditionFieldFragment target, View source) {
        this.target = target;

        // The view must be a BaseCrudView, or a subclass of it, or the cast check throws when the
        // binding is built.
        target.crudView = Utils.findRequiredViewAsType(source, R.id.fragment_quick_edition_field, "field 'crudView'", BaseCrudView.class);
    }

    @Override
    public void unbind() {
        DetailQuickEditionFieldFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.crudView = null;
    }
}
