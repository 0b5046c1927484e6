/*
 * A LinearLayout that hands itself to a new AutoVisibleSectionByConfigFileImpl, so its direct
 * children are hidden according to the standard-field configuration. The check runs whenever the
 * layout is attached to a window, so an entity type given through setEntityType must be set before
 * attachment to affect that pass.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Linear section that hides its child views, and itself, according to the configured standard fields
 */
public class AutoVisibleSectionByConfigFileLinear extends LinearLayout implements IEntityTypeKey {

    private IAutoVisibleSectionByConfigFile autoVisibleSectionByConfigFile;

    public AutoVisibleSectionByConfigFileLinear(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AutoVisibleSectionByConfigFileLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AutoVisibleSectionByConfigFileLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    protected void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Every constructor calls this after super, so the helper exists before any attach or
        // setEntityType call.
        autoVisibleSectionByConfigFile = new AutoVisibleSectionByConfigFileImpl();
        autoVisibleSectionByConfigFile.init(context, attrs, defStyleAttr, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach runs the task again, so re-attaching re-checks the children.
        autoVisibleSectionByConfigFile.executeTask();
    }

    @Override
    public void setEntityType(String contextualEntityType) {
        autoVisibleSectionByConfigFile.setEntityType(contextualEntityType);
    }
}
