/*
 * Sets up a CustomTextView in each constructor to stay on one line and scroll its text sideways
 * without end.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

/**
 * Single-line text view that scrolls (marquee) when the text does not fit.
 */
public class TextViewMarqueeTextView extends CustomTextView {

    public TextViewMarqueeTextView(Context context) {
        super(context);
        init();
    }

    public TextViewMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
        // TextView runs a marquee only while the view is selected or focused; selecting it here
        // starts the scrolling without focus.
        setSelected(true);
    }
}
