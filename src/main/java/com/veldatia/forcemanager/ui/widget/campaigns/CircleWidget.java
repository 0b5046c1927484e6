/*
 * Hosts the inflated circle layout as a BaseWidget with an empty presenter setup, and exposes the
 * inner CircleHalfWidget so callers can set its progress or listener directly.
 */
package com.veldatia.forcemanager.ui.widget.campaigns;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.databinding.CircleWidgetBinding;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;

public class CircleWidget extends BaseWidget<CircleWidgetBinding> {

    public CircleWidget(Context context) {
        super(context);
    }

    public CircleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected CircleWidgetBinding createViewBinding(LayoutInflater inflater) {
        // Passing true attaches the inflated layout to this widget as its child.
        return CircleWidgetBinding.inflate(inflater, this, true);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean hasPermission() {
        // Reports permission unconditionally, unlike widgets that check PermissionsManager.
        return true;
    }

    public CircleHalfWidget getCircle() {
        // Returns the CircleHalfWidget from the inflated binding, so it is only available after
        // createViewBinding has run.
        return binding.circle;
    }
}
