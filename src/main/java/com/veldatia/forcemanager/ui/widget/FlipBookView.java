/*
 * Plays frames by rescheduling one Runnable on the view's message queue. Each run shows the next
 * drawable id and posts itself again after flipDuration ms; the run after the last frame calls the
 * finish listener instead. flip restarts from frame 0, and setImage and detaching cancel the
 * pending run. setPattern replaces the frame list without restarting a flip in progress.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that plays a flip-book: the drawables of an array resource shown one after the
 * other, each for the flip duration.
 */
public class FlipBookView extends AppCompatImageView {

    public interface OnFlipFinishedListener {
        void onFlipFinished();
    }

    private int[] frames = new int[0];
    /**
     * Default 50 ms per frame, so 20 frames take about one second.
     */
    private long flipDuration = 50;
    private int currentFrame;
    private OnFlipFinishedListener onFlipFinishedListener;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // With no pattern set, frames is empty, so the first run goes straight to the
            // listener.
            if (currentFrame < frames.length) {
                setImageResource(frames[currentFrame++]);
                postDelayed(this, flipDuration);
            } else if (onFlipFinishedListener != null) {
                onFlipFinishedListener.onFlipFinished();
            }
        }
    };

    public FlipBookView(Context context) {
        super(context);
    }

    public FlipBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlipBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows a single image and stops any flip in progress.
     */
    public void setImage(int drawableRes) {
        removeCallbacks(nextFrame);
        setImageResource(drawableRes);
    }

    /**
     * Frames to play: an array resource of drawable references.
     */
    public void setPattern(int arrayRes) {
        TypedArray array = getResources().obtainTypedArray(arrayRes);
        try {
            frames = new int[array.length()];
            for (int i = 0; i < frames.length; i++) {
                // Entries that are not resource references are stored as 0.
                frames[i] = array.getResourceId(i, 0);
            }
        } finally {
            // Recycling in finally releases the TypedArray even if reading fails.
            array.recycle();
        }
    }

    public void setFlipDuration(long flipDuration) {
        this.flipDuration = flipDuration;
    }

    public void setOnFlipFinishedListener(OnFlipFinishedListener listener) {
        this.onFlipFinishedListener = listener;
    }

    public void flip() {
        removeCallbacks(nextFrame);
        currentFrame = 0;
        // The first frame is shown at once; later frames come from postDelayed.
        nextFrame.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextFrame);
        super.onDetachedFromWindow();
    }
}
