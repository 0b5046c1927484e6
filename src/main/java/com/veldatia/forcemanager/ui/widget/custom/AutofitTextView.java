/*
 * Keeps its text on one line and refits whenever the text or the width changes. Each refit picks
 * the largest text size, no larger than the size set at construction, at which the measured text
 * fits. It steps down 1px at a time to a floor of 8sp.
 */
package com.veldatia.forcemanager.ui.widget.custom;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line text view that shrinks its text size (down to 8sp) until the text fits its width.
 */
public class AutofitTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 8f;

    /**
     * Captured once in init. Every refit starts from this size, so the text can grow back when
     * space returns.
     */
    private float maxTextSize;
    /**
     * Guards against starting a refit while another one is setting the size.
     */
    private boolean fitting;

    public AutofitTextView(Context context) {
        super(context);
        init();
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maxTextSize = getTextSize();
        setSingleLine(true);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // This also fires from the TextView constructor before init, while maxTextSize is still 0,
        // so refit returns early.
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refit(w);
        }
    }

    private void refit(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Before layout the width is 0, so sizing waits for onSizeChanged.
        if (fitting || maxTextSize <= 0 || available <= 0) {
            return;
        }
        fitting = true;
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
        String text = getText().toString();
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // Example: a 48px maximum and an 8sp floor, which is 24px at density 3.0. Text that is
        // 300px wide at 48px, in 250px of room, shrinks 1px per step until it fits or reaches
        // 24px.
        while (size > minSize && paint.measureText(text) > available) {
            size = Math.max(minSize, size - 1);
            paint.setTextSize(size);
        }
        // Applied even when no shrinking was needed, which restores the maximum size.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        fitting = false;
    }
}
