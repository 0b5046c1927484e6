/*
 * A LinearLayout that passes the entity type declared in its XML to every descendant implementing
 * IEntityTypeKey. Each constructor gives its attributes to a PropagatorImpl, and propagation runs
 * each time the layout is attached to a window.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutEntityPropagator extends LinearLayout {
    private final IPropagator propagator = new PropagatorImpl();

    public LinearLayoutEntityPropagator(Context context) {
        super(context);
        // With no attributes no entity type is read, so propagation does nothing.
        propagator.init(context, null, 0, this);
    }

    public LinearLayoutEntityPropagator(Context context, AttributeSet attrs) {
        super(context, attrs);
        propagator.init(context, attrs, 0, this);
    }

    public LinearLayoutEntityPropagator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        propagator.init(context, attrs, defStyleAttr, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs on attach rather than in the constructor because inflation adds the children
        // after the constructor finishes.
        propagator.propagateEntityToChild();
    }
}
