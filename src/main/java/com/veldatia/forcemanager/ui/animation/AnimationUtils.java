package com.veldatia.forcemanager.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.widget.SlidingTabLayout;

/**
 * View animations shared by lists, detail screens and floating buttons.
 */
public class AnimationUtils {

    private static final int DEFAULT_DURATION = 300;
    private static final int FAB_DURATION = 200;
    private static final float FAB_ROTATION = 135f;

    private AnimationUtils() {
    }

    /**
     * Fills the animation with the drawables of the typed array arrayRes, each shown for duration
     * ms. A colorRes other than -1 tints every frame.
     */
    public static AnimationDrawable configureAnimation(Context context, AnimationDrawable animation, int arrayRes, int duration, boolean oneShot) {
        return configureAnimation(context, animation, arrayRes, duration, oneShot, -1);
    }

    public static AnimationDrawable configureAnimation(Context context, AnimationDrawable animation, int arrayRes, int duration, boolean oneShot, int colorRes) {
        AnimationDrawable result = animation != null ? animation : new AnimationDrawable();
        TypedArray frames = context.getResources().obtainTypedArray(arrayRes);
        try {
            for (int i = 0; i < frames.length(); i++) {
                int frameId = frames.getResourceId(i, 0);
                if (frameId == 0) {
                    continue;
                }
                Drawable frame = ContextCompat.getDrawable(context, frameId);
                if (frame == null) {
                    continue;
                }
                if (colorRes != -1) {
                    frame = DrawableCompat.wrap(frame.mutate());
                    DrawableCompat.setTint(frame, ContextCompat.getColor(context, colorRes));
                }
                result.addFrame(frame, duration);
            }
        } finally {
            frames.recycle();
        }
        result.setOneShot(oneShot);
        return result;
    }

    public static void animationFadeIn(View view, Callback.Success callback) {
        animationFadeIn(view, callback, DEFAULT_DURATION);
    }

    /**
     * Makes the view visible and fades it to full alpha. The callback gets false when the
     * animation is cancelled.
     */
    public static void animationFadeIn(View view, Callback.Success callback, int duration) {
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setDuration(duration).setListener(endListener(callback));
    }

    /**
     * Fades the view out; it keeps its visibility, so callers decide what to do at the end.
     */
    public static void animationFadeOut(View view, Callback.Success callback) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(DEFAULT_DURATION).setListener(endListener(callback));
    }

    public static void fadeInFromTop(View view) {
        view.animate().cancel();
        float distance = view.getHeight() > 0 ? view.getHeight() : 100f;
        view.setAlpha(0f);
        view.setTranslationY(-distance);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).translationY(0f).setDuration(DEFAULT_DURATION).setListener(null);
    }

    /**
     * Slides the view up while fading it, then hides it and runs onEnd.
     */
    public static void fadeOutToTop(View view, Runnable onEnd) {
        view.animate().cancel();
        float distance = view.getHeight() > 0 ? view.getHeight() : 100f;
        view.animate().alpha(0f).translationY(-distance).setDuration(DEFAULT_DURATION).setListener(endListener(success -> {
            view.setVisibility(View.GONE);
            view.setTranslationY(0f);
            view.setAlpha(1f);
            if (onEnd != null) {
                onEnd.run();
            }
        }));
    }

    public static void hideListMessageButton(View view) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(DEFAULT_DURATION).setListener(endListener(success -> {
            view.setVisibility(View.GONE);
            view.setAlpha(1f);
        }));
    }

    /**
     * Turns the floating button to the open (rotate) or closed position.
     */
    public static void rotateFab(View view, boolean rotate) {
        view.animate().rotation(rotate ? FAB_ROTATION : 0f).setDuration(FAB_DURATION).setListener(null);
    }

    public static void rotateView(View view, float degrees, int duration) {
        view.animate().rotation(degrees).setDuration(duration).setListener(null);
    }

    /**
     * Shows an option of an expanded floating menu, rising from below.
     */
    public static void showIn(View view) {
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.setTranslationY(view.getHeight());
        view.animate().alpha(1f).translationY(0f).setDuration(FAB_DURATION).setListener(null);
    }

    public static void showOut(View view) {
        view.animate().cancel();
        view.animate().alpha(0f).translationY(view.getHeight()).setDuration(FAB_DURATION).setListener(endListener(success -> {
            view.setVisibility(View.GONE);
            view.setTranslationY(0f);
        }));
    }

    /**
     * Slides the view in from the right edge.
     */
    public static void showLateralIn(View view) {
        view.animate().cancel();
        float distance = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        view.setTranslationX(distance);
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
        view.animate().translationX(0f).setDuration(DEFAULT_DURATION).setListener(null);
    }

    public static void showTabTitle(SlidingTabLayout tabLayout, boolean show) {
        if (show) {
            if (tabLayout.getVisibility() != View.VISIBLE) {
                animationFadeIn(tabLayout, null);
            }
        } else {
            tabLayout.animate().cancel();
            tabLayout.setVisibility(View.GONE);
        }
    }

    public static void showMenuItem(MenuItem menuItem, boolean visible) {
        menuItem.setVisible(visible);
        View actionView = menuItem.getActionView();
        if (actionView != null && visible) {
            animationFadeIn(actionView, null);
        }
    }

    /**
     * Grows the view from 0 to its wrap-content height.
     */
    public static void expand(final View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        final int targetHeight = view.getMeasuredHeight();

        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : Math.max(1, (int) (targetHeight * interpolatedTime));
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(durationForHeight(view, targetHeight));
        view.startAnimation(animation);
    }

    public static void expandNoAnimation(View view) {
        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setVisibility(View.VISIBLE);
        view.requestLayout();
    }

    /**
     * Shrinks the view to 0 height, then hides it.
     */
    public static void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(durationForHeight(view, initialHeight));
        view.startAnimation(animation);
    }

    private static long durationForHeight(View view, int height) {
        float density = view.getResources().getDisplayMetrics().density;
        return Math.max(150, (long) (height / density));
    }

    private static Animator.AnimatorListener endListener(Callback.Success callback) {
        return new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.completion(!cancelled);
                }
            }
        };
    }
}
