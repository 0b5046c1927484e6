package com.veldatia.forcemanager.ui.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet that can always be hidden (dragged down or set to STATE_HIDDEN) besides collapsed
 * and expanded.
 */
public class BottomSheetBehaviorCustom<V extends View> extends BottomSheetBehavior<V> {

    public BottomSheetBehaviorCustom() {
        setHideable(true);
    }

    public BottomSheetBehaviorCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHideable(true);
    }

    /**
     * The sheet's behavior, installing this one when the view has another or none.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehaviorCustom<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) params;
        if (layoutParams.getBehavior() instanceof BottomSheetBehaviorCustom) {
            return (BottomSheetBehaviorCustom<V>) layoutParams.getBehavior();
        }
        BottomSheetBehaviorCustom<V> behavior = new BottomSheetBehaviorCustom<>();
        layoutParams.setBehavior(behavior);
        view.requestLayout();
        return behavior;
    }
}
