/*
 * A RelativeLayout that passes itself as the section to a new AutoVisibleSectionByConfigFileImpl,
 * which hides its direct children by the standard-field configuration. Work starts on each attach
 * to a window, so setEntityType affects a pass only if it is called before that attach.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Relative section that hides its child views, and itself, according to the configured standard fields
 */
public class AutoVisibleSectionByConfigFileRelative extends RelativeLayout implements IEntityTypeKey {

    private IAutoVisibleSectionByConfigFile autoVisibleSectionByConfigFile;

    public AutoVisibleSectionByConfigFileRelative(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AutoVisibleSectionByConfigFileRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AutoVisibleSectionByConfigFileRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    protected void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Called from every constructor after super, so the helper is ready before setEntityType
        // or attachment.
        autoVisibleSectionByConfigFile = new AutoVisibleSectionByConfigFileImpl();
        autoVisibleSectionByConfigFile.init(context, attrs, defStyleAttr, this);
    }

    @Override
    public void setEntityType(String entityType) {
        autoVisibleSectionByConfigFile.setEntityType(entityType);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-attaching reruns the check over the current children.
        autoVisibleSectionByConfigFile.executeTask();
    }
}
