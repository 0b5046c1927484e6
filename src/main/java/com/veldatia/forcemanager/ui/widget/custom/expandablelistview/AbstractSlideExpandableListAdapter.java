/*
 * Wraps another ListAdapter and, in getView, wires each row's toggle so that it slides the row's
 * expandable view open or shut by animating its layout height. Open rows are kept by position in a
 * BitSet, which decides visibility whenever a row is bound. lastOpen and lastOpenPosition track
 * the most recently opened row, so opening another row closes that one first. Height animators are
 * kept per view so that a recycled row can cancel them before it is reset.
 */
package com.veldatia.forcemanager.ui.widget.custom.expandablelistview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.BitSet;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Wraps a list adapter so each row has a toggle that slides open or closed an expandable part of
 * the row. Only one row is open at a time.
 */
public abstract class AbstractSlideExpandableListAdapter extends WrapperListAdapterImpl {

    public interface OnItemExpandCollapseListener {
        void onExpand(View itemView, int position);

        void onCollapse(View itemView, int position);
    }

    private static final long ANIMATION_DURATION = 330;

    private final BitSet openItems = new BitSet();
    /**
     * Weak keys let row views be collected without removing their entry. Each value is the latest
     * animator started on that view.
     */
    private final Map<View, ValueAnimator> runningAnimators = new WeakHashMap<>();
    private View lastOpen;
    /**
     * -1 means no row is recorded as open.
     */
    private int lastOpenPosition = -1;
    private OnItemExpandCollapseListener expandCollapseListener;

    public AbstractSlideExpandableListAdapter(ListAdapter wrapped) {
        super(wrapped);
    }

    public abstract View getExpandToggleButton(View parent);

    public abstract View getExpandableView(View parent);

    public void setItemExpandCollapseListener(OnItemExpandCollapseListener listener) {
        this.expandCollapseListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The wrapped adapter supplies the row view, which may be recycled; the toggle is then
        // rebound for this position.
        View view = wrapped.getView(position, convertView, parent);
        enableFor(view, position);
        return view;
    }

    private void enableFor(View parent, int position) {
        View toggle = getExpandToggleButton(parent);
        View target = getExpandableView(parent);
        // Rows lacking either view are returned untouched, so expansion is optional per row.
        if (toggle == null || target == null) {
            return;
        }
        // A recycled view may still be animating for another position. Cancelling the animator
        // also runs its end listener, so the lines below must reset height and visibility after
        // it.
        target.animate().cancel();
        ValueAnimator running = runningAnimators.remove(target);
        if (running != null) {
            running.cancel();
        }
        ViewGroup.LayoutParams params = target.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        target.setLayoutParams(params);
        // Visibility comes only from the BitSet, not from what the recycled view last showed.
        boolean open = openItems.get(position);
        target.setVisibility(open ? View.VISIBLE : View.GONE);
        if (open) {
            lastOpen = target;
        }
        toggle.setOnClickListener(v -> {
            // A click's direction comes from the view's current visibility, not from the BitSet.
            if (target.getVisibility() == View.VISIBLE) {
                openItems.clear(position);
                lastOpenPosition = -1;
                lastOpen = null;
                animate(target, position, false);
            } else {
                // With row 2 open, tapping row 5 clears bit 2 and animates row 2 shut before row 5
                // opens.
                if (lastOpen != null && lastOpenPosition != position) {
                    openItems.clear(lastOpenPosition);
                    animate(lastOpen, lastOpenPosition, false);
                }
                openItems.set(position);
                lastOpenPosition = position;
                lastOpen = target;
                animate(target, position, true);
            }
        });
    }

    /**
     * Closes the open row, if any. Returns whether one was open.
     */
    public boolean collapseLastOpen() {
        if (lastOpen != null && lastOpenPosition != -1) {
            openItems.clear(lastOpenPosition);
            animate(lastOpen, lastOpenPosition, false);
            lastOpen = null;
            lastOpenPosition = -1;
            return true;
        }
        return false;
    }

    private void animate(View target, int position, boolean expand) {
        // Measuring at the parent's width with unspecified height gives the height the content
        // wants. A parent not yet laid out has width 0, so the width is left unspecified too.
        int width = ((View) target.getParent()).getWidth();
        target.measure(View.MeasureSpec.makeMeasureSpec(width, width > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int full = target.getMeasuredHeight();
        // Expanding grows from 0 to the measured height, for example 0 to 240 px over 330 ms.
        // Collapsing shrinks from the current on-screen height.
        ValueAnimator animator = expand ? ValueAnimator.ofInt(0, full) : ValueAnimator.ofInt(target.getHeight(), 0);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(a -> {
            target.getLayoutParams().height = (Integer) a.getAnimatedValue();
            target.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This runs on end or cancel. It returns the height to WRAP_CONTENT so later
                // content changes size the row normally, and GONE then hides a collapsed part.
                target.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                target.setVisibility(expand ? View.VISIBLE : View.GONE);
                target.requestLayout();
            }
        });
        if (expand) {
            // The height is set to 0 before the view is made visible so it does not show at full
            // size before the first frame.
            target.getLayoutParams().height = 0;
            target.setVisibility(View.VISIBLE);
        }
        runningAnimators.put(target, animator);
        animator.start();
        // Listeners are told as the animation starts, not when it ends.
        if (expandCollapseListener != null) {
            if (expand) {
                expandCollapseListener.onExpand(target, position);
            } else {
                expandCollapseListener.onCollapse(target, position);
            }
        }
    }

    public Parcelable onSaveInstanceState(Parcelable parcelable) {
        SavedState state = new SavedState(parcelable);
        state.lastOpenPosition = lastOpenPosition;
        // A clone is stored so later toggles do not alter the saved state.
        state.openItems = (BitSet) openItems.clone();
        return state;
    }

    public void onRestoreInstanceState(SavedState state) {
        if (state != null) {
            lastOpenPosition = state.lastOpenPosition;
            // Clearing before the OR replaces the open set rather than merging into it. A null
            // state leaves everything as it is.
            openItems.clear();
            if (state.openItems != null) {
                openItems.or(state.openItems);
            }
        }
    }

    /**
     * The list's own state plus which row was open.
     */
    public static class SavedState extends View.BaseSavedState {
        private BitSet openItems;
        private int lastOpenPosition = -1;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            lastOpenPosition = in.readInt();
            openItems = BitSet.valueOf(in.createLongArray());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(lastOpenPosition);
            // A null BitSet is written as an empty array, which reads back as an empty BitSet.
            // Fields are read in the order they are written.
            out.writeLongArray(openItems == null ? new long[0] : openItems.toLongArray());
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
