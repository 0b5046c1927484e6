/*
 * Upper-cases the first character of any non-empty text, using the device's default locale, before
 * handing it to CustomTextView; null and empty text pass through unchanged.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

import java.util.Locale;

public class CapitalizedTextView extends CustomTextView {

    public CapitalizedTextView(Context context) {
        super(context);
    }

    public CapitalizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapitalizedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Converting to String drops any spans of the incoming text; for example, "hello world" is
        // shown as "Hello world".
        if (text != null && !TextUtils.isEmpty(text.toString())) {
            String value = text.toString();
            super.setText(value.substring(0, 1).toUpperCase(Locale.getDefault()) + value.substring(1), type);
        } else {
            super.setText(text, type);
        }
    }
}
