/*
 * Shows a sales date as a title and text value row with an extra "expired" label. Callers restyle
 * that label through setExpiredStyle or reach it through getExpired. The raw date number stored by
 * setDateValue, not the displayed text, is what getCrudMediator reports.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.databinding.UiFolderSalesDateTextValueBinding;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.UITextValueBase;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class UISalesDateTextValue extends UITextValueBase<UiFolderSalesDateTextValueBinding> {

    /**
     * Stays -1 until setDateValue is called, so getCrudMediator returns "-1" for a row that never
     * received a date.
     */
    private long mDateValue = -1;

    public UISalesDateTextValue(Context context) {
        super(context);
    }

    public UISalesDateTextValue(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UISalesDateTextValue(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The value is set through setData before the title is set through setText; both are handled
     * by UITextValueBase.
     */
    public static UISalesDateTextValue getView(Context context, String title, String value) {
        UISalesDateTextValue uiSalesDateTextValue = new UISalesDateTextValue(context);
        uiSalesDateTextValue.setData(new StringMediator(value));
        uiSalesDateTextValue.setText(title);
        return uiSalesDateTextValue;
    }

    /**
     * Storing the number does not change the displayed text; it only affects getCrudMediator.
     */
    public void setDateValue(long dateValue) {
        this.mDateValue = dateValue;
    }

    @Override
    protected UiFolderSalesDateTextValueBinding createViewBinding(LayoutInflater layoutInflater) {
        return UiFolderSalesDateTextValueBinding.inflate(layoutInflater, this, true);
    }

    public CustomTextView getExpired() {
        return binding.expired;
    }

    /**
     * The color is a resource id, resolved against this view's context with ContextCompat before
     * it is applied.
     */
    public void setExpiredStyle(@DrawableRes int background, @ColorRes int color) {
        binding.expired.setBackgroundResource(background);
        binding.expired.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    @Override
    protected IMediator getCrudMediator() {
        // The long is turned into its decimal string; for example, a stored 42 yields a
        // StringMediator holding "42".
        return new StringMediator(String.valueOf(mDateValue));
    }
}
