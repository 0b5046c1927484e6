/*
 * Resolves its label as a string key through StringsManager. The key comes either from index 3 of
 * the textviewCommons attributes at construction, or later from a resource id passed to
 * setTextKey. The one-argument constructor and the layout editor preview skip the lookup.
 */
package com.veldatia.forcemanager.ui.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;

/**
 * Button whose label is a string key resolved through StringsManager, from XML (textviewCommons
 * text attribute) or from setTextKey.
 */
public class CustomButton extends AppCompatButton {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout preview the lookup is skipped, and the text is left as the superclass set
        // it.
        if (!isInEditMode()) {
            init(context, attrs, 0);
        }
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            init(context, attrs, defStyle);
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.textviewCommons, defStyle, 0);
        try {
            // A null or empty key leaves the text set by the superclass unchanged.
            String text = a.getString(3);
            if (!TextUtils.isEmpty(text)) {
                setText(StringsManager.getString(context, text));
            }
        } finally {
            // Recycled in finally, so the TypedArray is returned even if the lookup throws.
            a.recycle();
        }
    }

    public void setTextKey(int key) {
        setText(StringsManager.getString(getContext(), key));
    }

    protected String getLogTag() {
        // Returns the runtime class name, so subclasses get their own tag.
        return getClass().getSimpleName();
    }
}
