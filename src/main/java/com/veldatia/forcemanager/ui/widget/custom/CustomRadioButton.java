/*
 * Replaces its text at construction with the StringsManager value for the key at index 3 of the
 * textviewCommons attributes. Only the constructors that receive attributes do this, and not in
 * the layout preview.
 */
package com.veldatia.forcemanager.ui.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;

/**
 * Radio button whose XML text (textviewCommons text attribute) is a string key resolved through
 * StringsManager.
 */
public class CustomRadioButton extends AppCompatRadioButton {

    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The preview returns before obtainStyledAttributes, so StringsManager is never called
        // there.
        if (isInEditMode()) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.textviewCommons, defStyleAttr, 0);
        try {
            // An absent or empty key keeps whatever text the superclass set.
            String text = a.getString(3);
            if (!TextUtils.isEmpty(text)) {
                setText(StringsManager.getString(context, text));
            }
        } finally {
            // Recycled in finally, even when the lookup throws.
            a.recycle();
        }
    }
}
