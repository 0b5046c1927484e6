/*
 * RelativeLayout that hands entity propagation to a PropagatorImpl. Each constructor creates the
 * helper, init passes it the constructor arguments and this view, and every attach to a window
 * calls propagateEntityToChild.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayoutEntityPropagator extends RelativeLayout {
    private IPropagator propagator;

    public RelativeLayoutEntityPropagator(Context context) {
        super(context);
        // Created before init in every constructor, because init calls into it straight away.
        propagator = new PropagatorImpl();
        init(context, null, 0);
    }

    public RelativeLayoutEntityPropagator(Context context, AttributeSet attrs) {
        super(context, attrs);
        propagator = new PropagatorImpl();
        init(context, attrs, 0);
    }

    public RelativeLayoutEntityPropagator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        propagator = new PropagatorImpl();
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        propagator.init(context, attrs, defStyleAttr, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after the superclass attach handling and again on each re-attach.
        propagator.propagateEntityToChild();
    }
}
