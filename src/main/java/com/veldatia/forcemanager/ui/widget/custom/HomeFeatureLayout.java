package com.veldatia.forcemanager.ui.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Horizontal scroller that pages one view-width at a time. A fast fling moves one page left or
 * right; any other release or cancel snaps to the nearest page.
 */
public class HomeFeatureLayout extends HorizontalScrollView {

    /**
     * Minimum horizontal travel, in pixels, between the down event and the fling event for it to
     * count as a swipe.
     */
    private static final int SWIPE_MIN_DISTANCE = 5;
    /**
     * Minimum horizontal fling speed, in pixels per second as reported by GestureDetector.
     */
    private static final int SWIPE_THRESHOLD_VELOCITY = 300;
    private GestureDetector mGestureDetector;
    /**
     * Index of the page currently shown; page n starts at scrollX = n × view width.
     */
    private int mActiveFeature = 0;
    private int childCount = 0;
    private List<View> viewList;

    public HomeFeatureLayout(Context context) {
        super(context);
    }

    public HomeFeatureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeFeatureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //Inicializo un LinearLayout donde iré metiendo los fragments
        LinearLayout contentView = new LinearLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        // The child from XML is taken out first, as a scroll view holds only one direct child.
        View xmlChild = getChildAt(0);
        removeAllViews();
        addView(contentView);
        //Recorro los fragments los cuales meto en la view que hice anteriormente
        if (xmlChild instanceof ViewGroup) {
            childCount = ((ViewGroup)xmlChild).getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Each page leaves its old parent before it joins contentView.
                View page = ((ViewGroup)xmlChild).getChildAt(0);
                ((ViewGroup)xmlChild).removeViewAt(0);
                contentView.addView(page);
            }
        }
        //Listener para saber cuando se ha movido chante la pantalla
        this.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Flings are handled first. A release or cancel snaps only when the detector did
                // not consume the event.
                if (mGestureDetector.onTouchEvent(event)) {
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Get Scroll X position
                    int scrollX = HomeFeatureLayout.this.getScrollX();
                    // Get the width of a fragment
                    int featureWidth = v.getMeasuredWidth();
                    // Compute fragment index to snap to using HALF fragment
                    // width as the threshold (so we figure out the snap-to index by
                    // shifting everything left by HALF a fragment width)
                    mActiveFeature = ((scrollX + (featureWidth / 2)) / featureWidth);
                    // Example: with width 1000 and scrollX 1600, (1600 + 500) / 1000 = 2, so it
                    // scrolls to 2000; scrollX 1400 gives 1 and scrolls to 1000.
                    int scrollTo = mActiveFeature * featureWidth;
                    HomeFeatureLayout.this.smoothScrollTo(scrollTo, 0);
                    return true;
                }
                // Other actions return false so the scroll view keeps its normal drag scrolling.
                return false;
            }
        });
        mGestureDetector = new GestureDetector(new MyGestureDetector());
    }

    //Gestor de gestos para detecta cuando el Horizontal scroll se ha movido con SWIPE HORIZONTAL
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                //right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    int featureWidth = HomeFeatureLayout.this.getMeasuredWidth();
                    // Advance one page, capped at the last of the childCount pages.
                    HomeFeatureLayout.this.mActiveFeature = (HomeFeatureLayout.this.mActiveFeature < (HomeFeatureLayout.this.childCount - 1))? HomeFeatureLayout.this.mActiveFeature + 1:HomeFeatureLayout.this.childCount -1;
                    HomeFeatureLayout.this.smoothScrollTo(HomeFeatureLayout.this.mActiveFeature * featureWidth, 0);
                    return true;
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    int featureWidth = HomeFeatureLayout.this.getMeasuredWidth();
                    // Step back one page, never below index 0.
                    HomeFeatureLayout.this.mActiveFeature = (HomeFeatureLayout.this.mActiveFeature > 0)? HomeFeatureLayout.this.mActiveFeature - 1:0;
                    HomeFeatureLayout.this.smoothScrollTo(HomeFeatureLayout.this.mActiveFeature * featureWidth, 0);
                    return true;
                }
            } catch (Exception e) {
                Log.e("Fling", "There was an error processing the Fling event:" + e.getMessage());
            }
            // Returning false on an unmatched or failed fling lets the touch listener snap to the
            // nearest page on release.
            return false;
        }
    }

}
