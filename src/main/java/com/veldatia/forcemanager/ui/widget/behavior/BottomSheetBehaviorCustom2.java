/*
 * Lets a child of a CoordinatorLayout be dragged vertically and, on release, animates it to one of
 * three resting positions. The positions are measured on the first intercepted touch and cached in
 * the fields, with -1 meaning not yet measured.
 */
package com.veldatia.forcemanager.ui.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.veldatia.forcemanager.R;

public class BottomSheetBehaviorCustom2<V extends View> extends CoordinatorLayout.Behavior<V> {

    private int top = -1;
    private int section = -1;
    private int bottom = -1;
    private int middle = -1;

    public BottomSheetBehaviorCustom2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent ev) {
        // Each value is measured only once; later layout changes leave it as first computed.
        if (top == -1) {
            top = parent.findViewById(R.id.toolbarFM).getBottom();
        }
        if(section == -1){
            section = parent.getBottom() / 4;
        }
        if(bottom == -1){
            bottom = parent.getBottom() - child.getHeight();
        }
        if(middle == -1){
            middle = parent.getBottom() / 2;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (ev.getY() > top && bottom > ev.getY()) {
                    child.setY(ev.getY());
                }
                break;
            }
            // With a parent bottom of 1600, section is 400 and middle 800: a release at 300 goes
            // to top, at 900 to middle, at 1300 to bottom.
            case MotionEvent.ACTION_UP: {
                if(ev.getY() < section){
                    animateTo(child, top);
                }
                else if(ev.getY() > section && ev.getY() < section * 3){
                    animateTo(child, middle);
                }
                else{
                    animateTo(child, bottom);
                }
                break;
            }
        }

        // Returns the base result, so the child is moved without this behavior taking over the
        // gesture.
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    private void animateTo(V child, int top) {
        child.animate().setDuration(300).y(top).start();
    }
}
