/*
 * Shows a title above a text value, and hides the whole view when the value is empty or missing.
 * The title text and divider visibility come from layout attributes in the uiVerticalTextValue
 * styleable. The one-argument setAttrs override first checks whether a title key is present and
 * only then applies the attributes through the two-argument overload. setData controls visibility
 * of the whole view, not just of the value text.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.UiNotesVerticalTextValueBinding;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.BaseDetailView;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class UINotesVerticalTextValue extends BaseDetailView<StringMediator, UiNotesVerticalTextValueBinding> {

    public UINotesVerticalTextValue(Context context) {
        super(context);
    }

    public UINotesVerticalTextValue(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UINotesVerticalTextValue(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected UiNotesVerticalTextValueBinding createViewBinding(LayoutInflater layoutInflater) {
        return UiNotesVerticalTextValueBinding.inflate(layoutInflater, this, true);
    }

    @Override
    protected int[] getServerFieldStyleable() {
        return R.styleable.uiVerticalTextValue;
    }

    @Override
    protected int getServerFieldStyleableKey() {
        return 5;
    }

    /**
     * The constructors reach only BaseDetailView's setAttrs, so a layout's title key (index 3)
     * is applied here through setAttrs(attrs, defStyle); rows without one keep their inflated title.
     */
    @Override
    protected void setAttrs(AttributeSet attrs) {
        super.setAttrs(attrs);
        if (attrs != null && !isInEditMode()) {
            // Reads the attributes without a default style only to test for a title. The array is
            // recycled before the overload opens its own.
            TypedArray a = getContext().obtainStyledAttributes(attrs, getServerFieldStyleable(), 0, 0);
            boolean hasTitle = !TextUtils.isEmpty(a.getString(3));
            a.recycle();
            if (hasTitle) {
                // Passing 0 means no default style attribute is consulted when the title and
                // divider are applied.
                setAttrs(attrs, 0);
            }
        }
    }

    /**
     * An empty title key hides the title. The divider is shown for 0 (View.VISIBLE) and hidden for
     * 8 (View.GONE). Any other value, including the -1 used when the attribute is absent, leaves
     * the divider as inflated.
     */
    protected void setAttrs(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, getServerFieldStyleable(), defStyle, 0);
            try {
                // Index 3: title key, index 1: divider visibility
                String key = a.getString(3);
                if (!TextUtils.isEmpty(key)) {
                    // The key is resolved through StringsManager into display text before it is
                    // wrapped for the title widget.
                    binding.text.setData(new StringMediator(StringsManager.getString(getContext(), key)));
                } else {
                    // Only reached when a caller uses this overload directly with no title key,
                    // because the one-argument path calls it only when a title exists.
                    binding.text.setVisibility(GONE);
                }

                int showDivider = a.getInt(1, -1);
                if (showDivider == 0) {
                    binding.divider.setVisibility(VISIBLE);
                } else if (showDivider == 8) {
                    binding.divider.setVisibility(GONE);
                }

            } catch (Exception e) {
                // A failure while reading attributes is only printed; the finally block still
                // recycles the array.
                e.printStackTrace();
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    public void setData(StringMediator data) {
        // A null mediator or empty text hides the row. Non-empty text sets VISIBLE again, so a row
        // hidden earlier reappears when it gets a value.
        if (data != null) {
            String stringValue = data.getText();
            if (TextUtils.isEmpty(stringValue)) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
                binding.value.setText(stringValue);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Exposes the title widget so callers can change the title after inflation.
     */
    public UITitle getText() {
        return binding.text;
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    public void initPresenter() {
    }
}
