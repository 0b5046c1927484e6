/*
 * An edit text that upper-cases the first character of any non-empty text set on it, using the
 * default locale, and keeps the rest unchanged.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;

import java.util.Locale;

public class CapitalizedEditTextView extends CustomEditTextView implements ViewTreeObserver.OnPreDrawListener {

    public CapitalizedEditTextView(Context context) {
        super(context);
    }

    public CapitalizedEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapitalizedEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // For example, "madrid" becomes "Madrid". Null or empty text passes through unchanged.
        // Non-empty text is rebuilt from a String, so any spans on it are dropped.
        if (text != null && !TextUtils.isEmpty(text.toString())) {
            // Uses the default locale, so the result follows locale rules; in Turkish, for
            // instance, "i" becomes the dotted capital "İ".
            String firstLetter = text.toString().substring(0, 1).toUpperCase(Locale.getDefault());
            String restOfString = text.toString().substring(1);
            String capitalizedText = firstLetter + restOfString;
            super.setText(capitalizedText, type);
        } else {
            super.setText(text, type);
        }
    }
}
