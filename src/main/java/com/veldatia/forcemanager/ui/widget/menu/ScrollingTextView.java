/*
 * Turns a text view into a one-line marquee that starts by itself: each constructor runs init,
 * which sets single line, marquee ellipsizing, endless repeat and the selected state.
 */
package com.veldatia.forcemanager.ui.widget.menu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line title that scrolls (marquee) without needing focus when it does not fit.
 */
public class ScrollingTextView extends AppCompatTextView {

    public ScrollingTextView(Context context) {
        super(context);
        init();
    }

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
        // A marquee only runs on a focused or selected view, so selecting it here starts the
        // scrolling without focus.
        setSelected(true);
    }
}
