/*
 * Inflates a typed view binding into this layout, gates visibility on a permission check, and
 * starts a presenter, all from the constructors. Each constructor calls initWidget, which runs
 * three steps in a fixed order: createViewBinding and bindView, then the permission-aware
 * setVisibility, then initPresenter. These subclass hooks run while the superclass constructor is
 * still running, so a subclass's field initializers have not yet run when they are called.
 * Whenever hasPermission returns false, any visibility request becomes GONE.
 */
package com.veldatia.forcemanager.ui.details.widgets.base;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;

public abstract class BaseWidget<T extends ViewBinding> extends LinearLayout {

    public T binding;

    public BaseWidget(Context context) {
        super(context);
        initWidget(context);
    }

    public BaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public BaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    public BaseWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWidget(context);
    }

    @Override
    public void setVisibility(int visibility) {
        if (hasPermission()) {
            super.setVisibility(visibility);
        } else {
            super.setVisibility(View.GONE);
        }
    }

    protected void initWidget(Context context) {
        inflateView(context);
        // Re-applies the current visibility so the permission check runs once at construction,
        // even if no caller ever sets visibility.
        setVisibility(getVisibility());
        initPresenter();
    }

    protected String getEventName() {
        return getClass().getSimpleName();
    }

    protected void inflateView(Context context) {
        binding = createViewBinding(LayoutInflater.from(context));
        if (binding != null) {
            // Android's addView throws when the child already has a parent, so a root that the
            // inflater already attached is not added again.
            if (binding.getRoot().getParent() == null) {
                addView(binding.getRoot());
            }
            bindView();
        } else {
            DebugLog.d(getClass().getSimpleName(), "ViewBinding is null. Check createViewBinding implementation.");
        }
    }

    /**
     * Abstract method to create the ViewBinding instance.
     * Subclasses must implement this to provide the specific binding class.
     */
    protected abstract T createViewBinding(LayoutInflater inflater);

    protected void bindView() {
        configViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Formats string resource id with the given params through StringsManager, using this view's
     * context.
     */
    protected String getString(int id, CharSequence... params) {
        return StringsManager.getString(getContext(), id, params);
    }

    protected void configViews() {

    }

    public abstract void initPresenter();

    public abstract boolean hasPermission();

    /**
     * Empty hooks that hosting screens may forward results to. Subclasses override whichever
     * overload they need.
     */
    public void onActivityResult(int requestCode, Intent data) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
