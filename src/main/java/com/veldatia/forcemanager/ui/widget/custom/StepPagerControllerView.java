/*
 * A footer view that inflates previous and next button containers around a circle page indicator,
 * and forwards taps on the containers to a PageChangeListener. renderButtons fills each container
 * from a layout id, optionally fading out the old button first. A tap is forwarded only when the
 * tapped container holds a child. The indicator consumes every touch, so it only displays the
 * position. setRightButtonEnabled toggles an overlay view and the click listener on the right
 * container.
 */
package com.veldatia.forcemanager.ui.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.animation.AnimationUtils;

public class StepPagerControllerView extends FrameLayout implements View.OnClickListener{

    /**
     * Null until setPageChangeListener is called, and onClick ignores taps while it is null.
     */
    private PageChangeListener pageChangeListener;

    /**
     * An empty container means no button, because renderButtons clears it when given a layout id
     * of 0 or less.
     */
    private ViewGroup buttonLeft, buttonRight;
    private CirclePageIndicator circlePageIndicator;
    /**
     * Inflated once without a parent and reused, being added to and removed from buttonRight.
     */
    private View disableView;

    public StepPagerControllerView(Context context) {
        super(context);

        init(context);
    }

    public StepPagerControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public StepPagerControllerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context){

        // Must come before findViews, because the ids it looks up exist only once the layout has
        // been inflated into this view.
        inflate(context, R.layout.steps_page_controller, this);

        findViews();

        configViews();

        setListeners();
    }

    private void configViews() {
        circlePageIndicator.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch before the indicator's own handling, so
                // tapping or dragging it cannot change the page.
                return true;
            }
        });
    }

    private void findViews(){
        buttonLeft = (ViewGroup) findViewById(R.id.steps_page_controller_previous_container);
        buttonRight = (ViewGroup) findViewById(R.id.steps_page_controller_next_container);
        circlePageIndicator = (CirclePageIndicator) findViewById(R.id.steps_page_controller_indicator);
        disableView = LayoutInflater.from(this.getContext()).inflate(R.layout.surface_disable_button,null);
    }

    private void setListeners() {
        buttonLeft.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(pageChangeListener != null){
            switch (view.getId()){
                case R.id.steps_page_controller_previous_container:
                    // Ignores taps on an empty container, for example after renderButtons was
                    // called with a left layout id of 0.
                    if(hasContent(buttonLeft)){
                        pageChangeListener.onControllerViewPressPrevious();
                    }
                    break;
                case R.id.steps_page_controller_next_container:
                    if(hasContent(buttonRight)){
                        pageChangeListener.onControllerViewPressNext();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The disableView overlay counts as a child of buttonRight too.
     */
    private boolean hasContent(ViewGroup viewGroup){
        return viewGroup.getChildCount()>0;
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public CirclePageIndicator getCirclePageIndicator() {
        return circlePageIndicator;
    }

    public void renderButtons(final int leftButtonLayout, final int rightButtonLayout){

        renderButtons(leftButtonLayout, rightButtonLayout, false);
    }

    /**
     * Layout ids above 0 are inflated into their container, and 0 or less leaves it empty. With
     * animate set, a container that has a child passes its swap callback to the fade-out of its
     * first child, while an empty container swaps at once. Both callbacks ignore wasSuccessful.
     */
    public void renderButtons(final int leftButtonLayout, final int rightButtonLayout, boolean animate){

        Callback.Success successLeft = new Callback.Success() {
            @Override
            public void completion(boolean wasSuccessful) {
                // removeAllViews also drops any disableView overlay, so the state set by
                // setRightButtonEnabled does not survive a re-render.
                buttonLeft.removeAllViews();
                if(leftButtonLayout>0) {
                    buttonLeft.addView(LayoutInflater.from(getContext()).inflate(leftButtonLayout, null));
                }
            }
        };

        Callback.Success successRight = new Callback.Success() {
            @Override
            public void completion(boolean wasSuccessful) {
                buttonRight.removeAllViews();
                if(rightButtonLayout>0) {
                    buttonRight.addView(LayoutInflater.from(getContext()).inflate(rightButtonLayout, null));
                }
            }
        };

        if(animate) {

            if (hasContent(buttonLeft)) {
                // The swap happens only when AnimationUtils invokes successLeft.
                AnimationUtils.animationFadeOut(buttonLeft.getChildAt(0), successLeft);
            } else {
                successLeft.completion(true);
            }

            if (hasContent(buttonRight)) {
                AnimationUtils.animationFadeOut(buttonRight.getChildAt(0), successRight);
            } else {
                successRight.completion(true);
            }
        }else{
            successLeft.completion(true);
            successRight.completion(true);
        }
    }

    public void setRightButtonEnabled(boolean enabled){

        // On an empty right container the call has no effect.
        if(hasContent(buttonRight)){
            if(enabled){
                // Passing true detaches the click listener and overlays disableView, while false
                // removes the overlay and restores this view as the listener.
                buttonRight.setOnClickListener(null);
                // Removing the overlay first keeps addView from failing when it is already
                // attached, since a view can have only one parent.
                buttonRight.removeView(disableView);
                buttonRight.addView(disableView);
            }else {
                buttonRight.removeView(disableView);
                buttonRight.setOnClickListener(this);
            }
        }
    }

    public void hideRightButton(){
        // INVISIBLE keeps the button's space, so the footer layout does not shift.
        buttonRight.setVisibility(View.INVISIBLE);
    }

    public void showRightButton(){
        buttonRight.setVisibility(View.VISIBLE);
    }
}
