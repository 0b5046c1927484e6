/*
 * Frame layout that hands its show-or-hide behaviour to an AutoVisibleSectionByConfigFileImpl
 * created in every constructor. That helper receives the constructor arguments and this view.
 * setEntityType forwards the entity type to it, and its task runs each time the view is attached
 * to a window.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoVisibleSectionByConfigFileFrame extends FrameLayout implements IEntityTypeKey {
    private IAutoVisibleSectionByConfigFile autoVisibleSectionByConfigFile;

    public AutoVisibleSectionByConfigFileFrame(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AutoVisibleSectionByConfigFileFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AutoVisibleSectionByConfigFileFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        autoVisibleSectionByConfigFile = new AutoVisibleSectionByConfigFileImpl();
        autoVisibleSectionByConfigFile.init(context, attrs, defStyleAttr, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after the superclass attach handling and again on every re-attach; an entity type
        // set before attachment is already in the helper by then.
        autoVisibleSectionByConfigFile.executeTask();
    }

    @Override
    public void setEntityType(String entityType) {
        autoVisibleSectionByConfigFile.setEntityType(entityType);
    }
}
