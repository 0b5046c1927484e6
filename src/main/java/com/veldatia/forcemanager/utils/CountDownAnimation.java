/*
 * Runs a visible countdown on the main thread by posting one runnable to a main-looper Handler
 * once per second. start resets the count and posts the runnable. Each run shows the current
 * number with the animation, decrements the count and posts itself again until the count reaches
 * zero; then it hides the view and calls the listener. cancel removes the pending run, so a
 * cancelled countdown neither hides the view nor notifies the listener.
 */
package com.veldatia.forcemanager.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Shows startCount, startCount - 1, ... 1 in the text view, one number per second, playing the
 * animation on each. When done the text view is hidden and the listener is told.
 */
public class CountDownAnimation {

    private static final long STEP_MILLIS = 1000;

    private final TextView textView;
    private final int startCount;
    /**
     * Bound to the main looper, so the runnable touches the text view on the UI thread whichever
     * thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Animation animation;
    private int currentCount;
    private CountDownListener listener;

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // With startCount 3 the runs show 3, 2 and 1 at about 0, 1 and 2 seconds, and the
            // fourth run hides the view and notifies. With startCount 0 the countdown ends on the
            // first run.
            if (currentCount > 0) {
                textView.setText(String.valueOf(currentCount));
                textView.startAnimation(animation);
                currentCount--;
                handler.postDelayed(this, STEP_MILLIS);
            } else {
                textView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onCountDownEnd(CountDownAnimation.this);
                }
            }
        }
    };

    public CountDownAnimation(TextView textView, int startCount) {
        this.textView = textView;
        this.startCount = startCount;
        this.animation = new AlphaAnimation(1.0f, 0.0f);
        this.animation.setDuration(STEP_MILLIS);
    }

    public void start() {
        // Dropping any pending run first stops a restart from running two chains of ticks at once.
        handler.removeCallbacks(countDown);
        textView.setText(String.valueOf(startCount));
        textView.setVisibility(View.VISIBLE);
        currentCount = startCount;
        handler.post(countDown);
    }

    public void cancel() {
        handler.removeCallbacks(countDown);
        textView.clearAnimation();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
        // A zero duration is replaced by the one-second step, so each number's animation spans its
        // whole tick.
        if (this.animation.getDuration() == 0) {
            this.animation.setDuration(STEP_MILLIS);
        }
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public interface CountDownListener {
        void onCountDownEnd(CountDownAnimation animation);
    }
}
