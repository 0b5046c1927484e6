/*
 * A text row that can swap its value for a frame animation while something loads.
 * setAnimationDrawable must run first; until then startLoadingAnimation and stopLoadingAnimation
 * only log an error. Starting hides the value and shows the animation view, and stopping reverses
 * this. The drawable's start and stop are posted to the view's queue through the Starter and
 * Stopper runnables.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.UiTextValueBinding;
import com.veldatia.forcemanager.ui.animation.AnimationUtils;

public class UITextValueWithAnimation extends UITextValueBase<UiTextValueBinding> {
    /**
     * Never assigned in this class; the animation is drawn in binding.ivAnimation.
     */
    android.widget.ImageView mLoadingView;

    private AnimationDrawable mAnimationDrawable;

    public UITextValueWithAnimation(Context context) {
        super(context);
    }

    public UITextValueWithAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UITextValueWithAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected UiTextValueBinding createViewBinding(LayoutInflater layoutInflater) {
        return UiTextValueBinding.inflate(layoutInflater, this, true);
    }

    public void setAnimationDrawable(int firstFrameDrawId, int lastFrameDrawId) {
        // The previous drawable is handed to configureAnimation together with the first and last
        // frame ids, and the returned drawable is stored and shown in ivAnimation.
        mAnimationDrawable = AnimationUtils.configureAnimation(getContext(), mAnimationDrawable, firstFrameDrawId, lastFrameDrawId, false, R.color.actionMajor_500);
        binding.ivAnimation.setImageDrawable(mAnimationDrawable);
    }

    public void startLoadingAnimation() {
        if (isAnimationSet()) {
            getValue().setVisibility(INVISIBLE);
            binding.ivAnimation.setVisibility(VISIBLE);
            // The start is posted rather than called, so it runs on the UI thread after the
            // current call returns, once the visibility change is in place.
            post(new Starter());
        }
    }

    public void stopLoadingAnimation() {
        if (isAnimationSet()) {
            binding.ivAnimation.setVisibility(INVISIBLE);
            getValue().setVisibility(VISIBLE);
            // Posted the same way, so it runs after any start queued earlier.
            post(new Stopper());
        }
    }

    private boolean isAnimationSet() {
        boolean isSet = mAnimationDrawable != null;
        if(!isSet){
            Log.e(getClass().getSimpleName(), "Animation not set");
        }
        return isSet;
    }

    /**
     * Both runnables read the field when they run, so they act on whatever drawable is current at
     * that moment.
     */
    class Starter implements Runnable {
        public void run() {
            mAnimationDrawable.start();
        }
    }

    class Stopper implements Runnable {
        public void run() {
            mAnimationDrawable.stop();
        }
    }

}
