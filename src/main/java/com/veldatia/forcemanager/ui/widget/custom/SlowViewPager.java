/*
 * Replaces ViewPager's private scroller, through reflection, with one that decelerates and lasts
 * at least 800 ms. It also turns page scroll state changes into a boolean callback. Both are set
 * up in init, which each constructor calls.
 */
package com.veldatia.forcemanager.ui.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager whose page changes animate slowly and that tells a listener when it starts and stops
 * scrolling, so that a parent can pause its own gestures meanwhile.
 */
public class SlowViewPager extends ViewPager {

    private static final int SCROLL_DURATION_MS = 800;

    public interface OnScrollDetected {
        void viewPagerScrollingStateChanged(boolean scrolling);
    }

    private OnScrollDetected onScrollDetected;

    public SlowViewPager(Context context) {
        super(context);
        init();
    }

    public SlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        try {
            // The field is looked up by name on ViewPager. If it is absent or inaccessible, the
            // stack trace is printed and the pager keeps its normal speed.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // Longer durations pass through unchanged; shorter ones are raised, so a 300
                    // ms snap becomes 800 ms.
                    super.startScroll(startX, startY, dx, dy, Math.max(duration, SCROLL_DURATION_MS));
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (onScrollDetected != null) {
                    // Dragging and settling both report true; only the idle state reports false.
                    onScrollDetected.viewPagerScrollingStateChanged(state != SCROLL_STATE_IDLE);
                }
            }
        });
    }

    public void setOnScrollDetected(OnScrollDetected onScrollDetected) {
        this.onScrollDetected = onScrollDetected;
    }
}
