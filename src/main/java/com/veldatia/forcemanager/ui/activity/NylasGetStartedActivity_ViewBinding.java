/*
 * Looks up the get-started button and toolbar under a root view and stores them in the activity's
 * fields; unbind clears them again. A missing view or a view of the wrong type makes construction
 * fail, and unbind may run only once.
 */
package com.veldatia.forcemanager.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;

public final class NylasGetStartedActivity_ViewBinding implements Unbinder {
    private NylasGetStartedActivity target;

    public NylasGetStartedActivity_ViewBinding(NylasGetStartedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fails if either id is absent under source or resolves to another view type.
     */
    public NylasGetStartedActivity_ViewBinding(NylasGetStartedActivity target, View source) {
        this.target = target;

        target.mGetStartedButton = Utils.findRequiredViewAsType(source, R.id.bt_nylas_get_started, "field 'mGetStartedButton'", CustomButton.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.nylas_get_started_toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        NylasGetStartedActivity target = this.target;
        // Clearing target first makes any later unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGetStartedButton = null;
        target.mToolbar = null;
    }
}
