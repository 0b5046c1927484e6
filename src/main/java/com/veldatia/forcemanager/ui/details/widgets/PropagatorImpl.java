/*
 * init keeps the container and turns its XML integer into an entity string through
 * ForceManagerEntityManager.getCrudString. Later, propagateEntityToChild walks the whole subtree
 * depth-first and sets that string.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;

/**
 * Reads the entity type (uiCommons index 0) of a container and sets it on every descendant that
 * implements IEntityTypeKey.
 */
public class PropagatorImpl implements IPropagator {

    private ViewGroup view;
    private String entityType;

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr, ViewGroup view) {
        this.view = view;
        if (attrs != null && !view.isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.uiCommons, defStyleAttr, 0);
            try {
                // A value of -1 means the attribute is missing; entityType then stays null.
                int type = a.getInt(0, -1);
                if (type != -1) {
                    entityType = ForceManagerEntityManager.getCrudString(type);
                }
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    public void propagateEntityToChild() {
        // If init never ran, or no type was found, nothing is changed.
        if (view != null && entityType != null) {
            propagate(view);
        }
    }

    private void propagate(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof IEntityTypeKey) {
                ((IEntityTypeKey) child).setEntityType(entityType);
            }
            // A ViewGroup that itself implements IEntityTypeKey is also searched, so nested
            // containers and their children each receive the type.
            if (child instanceof ViewGroup) {
                propagate((ViewGroup) child);
            }
        }
    }
}
