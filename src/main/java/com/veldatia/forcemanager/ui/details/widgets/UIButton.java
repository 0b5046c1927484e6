/*
 * A transparent button whose click runs the action of the UIButtonMediator it was last given.
 * configViews attaches the listener once, and the label is set with setTextKey.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.databinding.UiButtonTransparentBinding;
import com.veldatia.forcemanager.ui.details.objectsMediators.UIButtonMediator;

/**
 * Transparent detail button: a label and the action of its UIButtonMediator.
 */
public class UIButton extends BaseDetailView<UIButtonMediator, UiButtonTransparentBinding> {

    public UIButton(Context context) {
        super(context);
    }

    public UIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected UiButtonTransparentBinding createViewBinding(LayoutInflater inflater) {
        return UiButtonTransparentBinding.inflate(inflater, this, true);
    }

    @Override
    protected void configViews() {
        // The base setup runs before the listener is attached.
        super.configViews();
        binding.button.setOnClickListener(v -> {
            // currentValue is read when the click happens, so the latest mediator runs; with no
            // mediator the click does nothing.
            if (currentValue != null) {
                currentValue.onClick();
            }
        });
    }

    public void setTextKey(int key) {
        binding.button.setTextKey(key);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public boolean hasPermission() {
        return true;
    }
}
