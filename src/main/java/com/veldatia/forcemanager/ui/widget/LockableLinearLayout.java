/*
 * LinearLayout whose touch handling can be switched off. While locked, it neither claims the start
 * of a gesture nor intercepts events from its children; when unlocked, it behaves as a plain
 * LinearLayout. setScrollingEnabled toggles the single flag that both handlers read.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LockableLinearLayout extends LinearLayout {
    /**
     * Starts true, so the layout is unlocked until setScrollingEnabled(false) is called.
     */
    private boolean mScrollable = true;

    public LockableLinearLayout(Context context) {
        super(context);
    }

    public LockableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LockableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollingEnabled(boolean enabled) {
        mScrollable = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When locked, ACTION_DOWN returns false (the flag's value), so this layout does
                // not take the gesture. Later actions still go to the superclass.
                return mScrollable ? super.onTouchEvent(ev) : mScrollable;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Don't do anything with intercepted touch events if
        // we are not scrollable
        if (!mScrollable) return false;
        else return super.onInterceptTouchEvent(ev);
    }


}
