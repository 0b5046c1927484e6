/*
 * Snaps an AppBarLayout to fully expanded or fully collapsed when a nested scroll ends partway.
 * onStartNestedScroll records the bar's offset and whether the base behavior accepted the scroll.
 * onStopNestedScroll then compares the current offset with half the scroll range and with that
 * starting offset, and passes the chosen direction to the behavior's nested-fling handling. The
 * two fields carry state from a start call to the matching stop call.
 */
package com.veldatia.forcemanager.ui.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutSnapBehavior extends AppBarLayout.Behavior {

    /**
     * Set only when the base behavior accepts a start and cleared at the next stop, so a stop
     * without an accepted start does not snap.
     */
    private boolean mNestedScrollStarted = false;
    /**
     * Offset captured at scroll start; detectScrollDown compares the current offset against it.
     */
    private int mStartOffset = 0;

    public AppBarLayoutSnapBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View directTargetChild, @NonNull View target, @ViewCompat.ScrollAxis int nestedScrollAxes) {
        mStartOffset = getTopAndBottomOffset();
        return mNestedScrollStarted = super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }


    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, @NonNull View target) {
        super.onStopNestedScroll(coordinatorLayout, abl, target);
        if (!mNestedScrollStarted) return;

        mNestedScrollStarted = false;
        final int scrollRange = abl.getTotalScrollRange();
        final int topOffset = getTopAndBottomOffset();

        Log.e("onStopNestedScroll scrollRange -->", String.valueOf(scrollRange));
        Log.e("onStopNestedScroll topOffset ---->", String.valueOf(topOffset));

        // Offset 0 is fully expanded and -scrollRange fully collapsed, so only a bar left in
        // between is snapped.
        if (topOffset > -scrollRange && topOffset < 0) {
            if (topOffset > -scrollRange && topOffset < 0) {
                // With range 200, start 0 and offset -120, -120 <= -100 and the offset dropped, so
                // the bar collapses; at -60 it expands instead.
                if (topOffset <= -(scrollRange / 2f) && detectScrollDown()) {
                    performCollapsingWithAnimation(coordinatorLayout, abl, scrollRange);
                } else {
                    performExpandingWithAnimation(coordinatorLayout, abl, scrollRange);
                }
            }
        }
    }

    private boolean detectScrollDown() {
        return getTopAndBottomOffset() < mStartOffset;
    }


    private void performExpandingWithAnimation(CoordinatorLayout coordinatorLayout, AppBarLayout abl, int scrollRange) {
        if (coordinatorLayout != null) {
            onNestedFling(coordinatorLayout, abl, null, 0, -scrollRange * 5,false);
        }
    }

    private void performCollapsingWithAnimation(CoordinatorLayout coordinatorLayout, AppBarLayout abl, int scrollRange) {
        if (coordinatorLayout != null) {
            onNestedFling(coordinatorLayout, abl, null, 0, scrollRange, true);
        }
    }
}
