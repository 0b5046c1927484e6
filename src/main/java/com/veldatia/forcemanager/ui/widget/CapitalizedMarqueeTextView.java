/*
 * Uses the platform marquee: a single line, MARQUEE ellipsize and a repeat limit of -1, which
 * repeats forever. The view is set selected because TextView runs a marquee only while the view is
 * selected or focused, so clearing the selection stops the scroll.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Capitalized single line that scrolls (marquee) when the text does not fit.
 */
public class CapitalizedMarqueeTextView extends CapitalizedTextView {

    public CapitalizedMarqueeTextView(Context context) {
        super(context);
        init();
    }

    public CapitalizedMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CapitalizedMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }
}
