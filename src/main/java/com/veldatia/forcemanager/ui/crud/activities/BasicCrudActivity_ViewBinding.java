/*
 * Wires three views of a BasicCrudActivity's layout into its fields and nulls them again on
 * unbind; the binding keeps the activity until unbind, and unbinding twice throws.
 */
package com.veldatia.forcemanager.ui.crud.activities;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ForceManagerToolBar;

public class BasicCrudActivity_ViewBinding implements Unbinder {
    private BasicCrudActivity target;

    public BasicCrudActivity_ViewBinding(BasicCrudActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set; each
        // required lookup fails if its id is absent.
        this(target, target.getWindow().getDecorView());
    }

    public BasicCrudActivity_ViewBinding(BasicCrudActivity target, View source) {
        this.target = target;

        target.toolbarTop = Utils.findRequiredViewAsType(source, R.id.toolbarFM, "field 'toolbarTop'", ForceManagerToolBar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.frameLoading = Utils.findRequiredView(source, R.id.fragment_loading, "field 'frameLoading'");
    }

    @Override
    public void unbind() {
        BasicCrudActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind hit the check above.
        this.target = null;

        target.toolbarTop = null;
        target.progressBar = null;
        target.frameLoading = null;
    }
}
