/*
 * A title view filled from a StringMediator. setData hides the view when there is no text;
 * otherwise it writes the text and shows the view. setComponentAsSeparator reduces the title's
 * height so the view serves as a small gap.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.veldatia.forcemanager.databinding.UiBigTitleBinding;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

/**
 * Large capitalized title, e.g. an entity name at the top of its detail.
 */
public class UIBigTitle extends BaseUITitle<UiBigTitleBinding> {

    public UIBigTitle(Context context) {
        super(context);
    }

    public UIBigTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIBigTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected UiBigTitleBinding createViewBinding(LayoutInflater inflater) {
        return UiBigTitleBinding.inflate(inflater, this, true);
    }

    /**
     * A null mediator or empty text hides the view.
     */
    @Override
    public void setData(StringMediator data) {
        // The base setData runs first, and visibility is decided afterwards.
        super.setData(data);
        // Both a null mediator and empty text lead to GONE, so no empty space is left.
        if (data == null || TextUtils.isEmpty(data.getText())) {
            setVisibility(GONE);
        } else {
            binding.title.setText(data.getText());
            setVisibility(VISIBLE);
        }
    }

    @Override
    public CustomTextView getText() {
        return binding.title;
    }

    @Override
    public void setComponentAsSeparator() {
        // The cast assumes the title's parent in the bound layout is a LinearLayout; any other
        // parent throws ClassCastException.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) binding.title.getLayoutParams();
        // Converts 10dp to pixels; at density 2.0 this gives 20px.
        p.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        binding.title.setLayoutParams(p);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public boolean hasPermission() {
        // Always returns true.
        return true;
    }
}
