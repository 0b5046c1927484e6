package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Hands the entity type declared on a container to the descendants that need it.
 */
public interface IPropagator {

    void init(Context context, AttributeSet attrs, int defStyleAttr, ViewGroup view);

    void propagateEntityToChild();
}
