/*
 * Shows a single title line for a detail screen, backed by a CustomTextView that is looked up from
 * the inflated view binding. The text comes either from layout attributes, where the value is
 * resolved through StringsManager, or at runtime from a StringMediator via setData or the getView
 * factory. An attribute flag or setComponentAsSeparator shrinks the title to a fixed 10dp height.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.UiTitleBinding;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class UITitle extends BaseUITitle<UiTitleBinding> {
    /**
     * Assigned in bindView, so it is null until the binding has been bound.
     */
    protected CustomTextView title;

    public UITitle(Context context) {
        super(context);
    }

    public UITitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttrs(attrs, 0);
    }

    public UITitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttrs(attrs, defStyleAttr);
    }

    /**
     * A view built this way has no AttributeSet, so setAttrs never runs and only setData decides
     * its text and visibility.
     */
    public static UITitle getView(Context context, String data) {
        UITitle result = new UITitle(context);
        result.setData(new StringMediator(data));
        return result;
    }

    @Override
    protected UiTitleBinding createViewBinding(LayoutInflater layoutInflater) {
        return UiTitleBinding.inflate(layoutInflater, this, true);
    }

    @Override
    protected void bindView() {
        super.bindView();
        // Found by id under the binding root rather than through a generated binding field.
        this.title = binding.getRoot().findViewById(R.id.title);
    }

    @Override
    public void setData(StringMediator data) {
        if(data != null) {
            final String text = data.getText();
            if(TextUtils.isEmpty(text))
                setVisibility(GONE);
            else
                title.setText(text);
        }
        else
            setVisibility(GONE);
    }

    @Override
    protected int[] getServerFieldStyleable() {
        return R.styleable.uiTitle;
    }

    /**
     * Runs after the superclass constructor has returned. The text is applied only if title has
     * already been bound by then.
     */
    private void setAttrs(AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            Context context = getContext();
            TypedArray a = context.obtainStyledAttributes(attrs, getServerFieldStyleable(), defStyleAttr, 0);
            if (a != null) {
                // Index 3 holds a key that is resolved to display text through StringsManager
                // rather than shown as it is.
                String fieldText = a.getString(3);
                if (title != null && !TextUtils.isEmpty(fieldText)){
                    title.setText(StringsManager.getString(getContext(), fieldText));
                }
                // When the boolean at index 2 is true, this has the same effect as
                // setComponentAsSeparator.
                if(a.getBoolean(2, false)){
                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) title.getLayoutParams();
                    p.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                            this.getResources().getDisplayMetrics());
                    title.setLayoutParams(p);
                }
                // The TypedArray is recycled only on this path, after both attribute reads.
                a.recycle();
            }
        }
    }

    @Override
    public CustomTextView getText() {
        return title;
    }

    @Override
    public void setComponentAsSeparator() {
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) title.getLayoutParams();
        p.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                this.getResources().getDisplayMetrics());
        title.setLayoutParams(p);
    }

    @Override
    protected int getServerFieldStyleableKey() {
        return 4;
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    public void initPresenter() {

    }
}
