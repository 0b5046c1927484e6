/*
 * Lays out a list of views in wrapped horizontal rows. Each addViews call clears the layout, wraps
 * every view in its own item layout, and appends items to the current row until an estimated
 * running width reaches the layout's width, then starts a new row. If the width is not known yet
 * (0), the work is deferred to a one-shot global layout listener, and a configuration change
 * triggers the same rebuild so rows rewrap to the new width. The views list is kept so these later
 * runs can reuse it.
 */
package com.veldatia.forcemanager.ui.widget.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.veldatia.forcemanager.ui.details.widgets.ValueListChipView;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.ArrayList;

public class AutoFitLinearLayout extends LinearLayout {

    /**
     * True while a deferred rebuild is pending; cleared when rows are actually built, so a stale
     * listener does nothing.
     */
    private boolean scheduleAddViewsAfterOnMeasure = false;
    private ArrayList<View> views;
    private Context mContext;

    public AutoFitLinearLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public AutoFitLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

    }

    public AutoFitLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public void addViews(ArrayList<View> views) {
        this.views = views;
        removeAllViews();

        int widthContainer = getWidth();
        // A width of 0 means the layout has not been measured yet, so rows cannot be computed.
        if (widthContainer != 0) {
            addViewsToContainer(widthContainer);
        } else {
            reScheduleAddViews();
        }
    }

    private void reScheduleAddViews() {
        scheduleAddViewsAfterOnMeasure = true;
        final ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so it fires only once; if the width is still 0
                // when addViews runs again, a fresh listener is registered.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (scheduleAddViewsAfterOnMeasure && views != null) {
                    AutoFitLinearLayout.this.addViews(views);
                }
            }
        });
    }

    private void addViewsToContainer(int widthContainer) {
        scheduleAddViewsAfterOnMeasure = false;
        LinearLayout container = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);
        container.setGravity(Gravity.START);
        container.setHorizontalGravity(Gravity.START);
        container.setVerticalGravity(Gravity.CENTER_VERTICAL);
        container.setOrientation(HORIZONTAL);

        int containerWidth = 0;
        // views must be non-null once a width is known, as it is iterated directly.
        for (View child : views) {
            LinearLayout item = new LinearLayout(mContext);
            item.setOrientation(HORIZONTAL);
            item.setGravity(Gravity.START | Gravity.BOTTOM);
            item.setVerticalGravity(Gravity.CENTER_VERTICAL);

            item.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // Unconstrained measurement yields the child's natural width, which is later fixed in
            // its layout params.
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            // A view can have only one parent, so it is detached from the item wrapper of an
            // earlier run; chip views also undo any earlier reduceWidth through
            // resetOriginalWidth.
            if (child.getParent() != null) {
                ((ViewGroup) child.getParent()).removeView(child);
                if (child instanceof ValueListChipView) {
                    ((ValueListChipView) child).resetOriginalWidth();
                }
            }

            int childWidth = child.getMeasuredWidth();
            LayoutParams childParams = new LayoutParams(childWidth, LayoutParams.WRAP_CONTENT);
            childParams.setMargins(UtilsFunctions.dpToPx(2), UtilsFunctions.dpToPx(2), UtilsFunctions.dpToPx(2), UtilsFunctions.dpToPx(2));
            item.addView(child, childParams);

            item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            // Each item is estimated at its width plus 24 dp; with 1 px per dp and a 1000 px
            // layout, 300 px children accumulate 324, 648, 972, and the fourth reaches 1296 and
            // wraps.
            containerWidth += (childWidth + UtilsFunctions.dpToPx(12) * 2);

            // When the limit is reached the current row is committed and the overflowing item
            // opens a new row; if the very first item overflows, the still-empty first row is
            // added as well.
            if (containerWidth >= widthContainer) {
                addView(container);

                LinearLayout newRow = new LinearLayout(mContext);
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                newRow.setLayoutParams(containerParams);
                newRow.setOrientation(HORIZONTAL);
                newRow.setGravity(Gravity.START);

                container = newRow;

                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(item.getMeasuredWidth(), item.getMeasuredHeight());

                // An item wider than the whole layout asks a chip to shrink to the layout width
                // minus 40 dp, while the item's params keep its measured width.
                if (lParams.width > widthContainer) {
                    if (child instanceof ValueListChipView) {
                        ((ValueListChipView) child).reduceWidth(widthContainer - UtilsFunctions.dpToPx(40), childWidth);
                    }
                }
                container.addView(item, lParams);
                // The running width restarts from this item's measured width, without the 24 dp
                // estimate.
                containerWidth = item.getMeasuredWidth();
            } else {
                container.addView(item);
            }
        }

        // The last row is always added, so an empty list still leaves one empty row.
        addView(container);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilding waits for the next layout pass so getWidth reflects the new configuration.
        if (views != null) {
            final ViewTreeObserver observer = getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    observer.removeOnGlobalLayoutListener(this);
                    AutoFitLinearLayout.this.addViews(views);
                }
            });
        }
    }
}
