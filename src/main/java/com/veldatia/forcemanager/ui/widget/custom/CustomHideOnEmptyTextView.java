/*
 * Text view that hides itself (GONE) whenever its text is set to null or empty and shows itself
 * otherwise, with key-based text resolved through StringsManager on the same path.
 */
package com.veldatia.forcemanager.ui.widget.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.ui.strings.StringsManager;

public class CustomHideOnEmptyTextView extends CustomTextView {

    public CustomHideOnEmptyTextView(Context context) {
        super(context);
    }

    public CustomHideOnEmptyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHideOnEmptyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextKey(String key) {
        // Goes through setText so the overridden two-argument setText below also updates
        // visibility for key-based text.
        setText(StringsManager.getString(getContext(), key));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // GONE removes the view from layout entirely instead of leaving blank space.
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }
}
