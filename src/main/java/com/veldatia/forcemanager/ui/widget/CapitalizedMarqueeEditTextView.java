/*
 * Runs a hand-made marquee for an edit field. Text, size and focus changes all lead to
 * restartTextScroll, which first cancels any running animation. It then starts a new ValueAnimator
 * only when the field is unfocused, laid out, attached and its first line is wider than the
 * content area. The animator scrolls the view between 0 and the overflow and back, forever.
 * stopTextScroll puts the scroll back to the start, and detaching cancels the animator.
 */
package com.veldatia.forcemanager.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

/**
 * Capitalized single-line edit text. EditText refuses ellipsize=marquee, so while it has no focus
 * and its text is wider than the view, the text is scrolled back and forth here.
 */
public class CapitalizedMarqueeEditTextView extends CapitalizedEditTextView {

    /**
     * 0.04 px per ms is 40 px per second, so an overflow of 120 px takes 3000 ms each way.
     */
    private static final float SPEED_PX_PER_MS = 0.04f;
    private static final long START_DELAY_MS = 1500;

    private ValueAnimator marquee;

    public CapitalizedMarqueeEditTextView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public CapitalizedMarqueeEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public CapitalizedMarqueeEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before attachment the restart is skipped; restartTextScroll would bail out for a
        // detached view anyway.
        if (isAttachedToWindow()) {
            post(this::restartTextScroll);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::restartTextScroll);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        restartTextScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTextScroll();
        super.onDetachedFromWindow();
    }

    private void restartTextScroll() {
        stopTextScroll();
        Layout layout = getLayout();
        // A focused field is never scrolled by the animator; a null layout or zero lines means
        // there is nothing measured to scroll.
        if (hasFocus() || layout == null || !isAttachedToWindow() || layout.getLineCount() == 0) {
            return;
        }
        int visible = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int overflow = (int) Math.ceil(layout.getLineWidth(0)) - visible;
        if (visible <= 0 || overflow <= 0) {
            return;
        }
        marquee = ValueAnimator.ofInt(0, overflow);
        marquee.setDuration((long) (overflow / SPEED_PX_PER_MS));
        marquee.setStartDelay(START_DELAY_MS);
        marquee.setRepeatCount(ValueAnimator.INFINITE);
        marquee.setRepeatMode(ValueAnimator.REVERSE);
        marquee.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        marquee.start();
    }

    private void stopTextScroll() {
        if (marquee != null) {
            marquee.cancel();
            marquee = null;
            scrollTo(0, 0);
        }
    }
}
