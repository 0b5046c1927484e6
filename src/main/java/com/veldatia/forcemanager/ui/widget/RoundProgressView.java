/*
 * Draws a ring-shaped progress indicator: a full background circle plus an arc that starts at the
 * top and sweeps clockwise in proportion to a value out of 100. progress(int) animates the arc
 * from zero over duration milliseconds, redrawing itself each frame through invalidate and
 * reporting interim values to an OnProgressListener. setProgress(int) jumps straight to the value
 * and recolors the arc by thresholds. The serverField XML attribute is read at construction and
 * returned through IServerFieldKey.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.IServerFieldKey;

public class RoundProgressView extends View implements IServerFieldKey {

    private Paint progressCirclePaint, backCirclePaint;
    private RectF arcRect;
    private float backCircleWidth;
    private float progressCircleWidth;
    private int backCircleColor;
    private int progressCircleColor;
    private float borderWidth;
    private float radius;
    private float cx, cy;
    /**
     * Canvas angles run clockwise from three o'clock, so -90 puts the start at twelve o'clock.
     */
    private float startingAngle = -90;
    /**
     * Passed to drawArc as the sweep, not as an end position.
     */
    private float endAngle = 0;
    private float targetAngle = 0;
    private float previousAngle;
    /**
     * Animation length in milliseconds; deltaTime is compared with it.
     */
    private float duration = 1f * 1000;
    private float interpolatedTime;
    private float deltaTime;
    private boolean animating = false;
    private long startingTime;
    private Resources resources = getResources();
    private static final int MAX_VALUE = 100;
    private Interpolator interpolator;
    private OnProgressListener onProgressListener;
    private int progress = 0;
    private int colorRed;
    private int colorGreen;
    private int colorYellow;
    protected String serverField;

    public RoundProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * serverField is read only when XML attributes exist; the TypedArray is recycled in finally
     * even if reading fails.
     */
    private void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.uiCommons, 0, 0);
            try {
                serverField = typedArray.getString(R.styleable.uiCommons_serverField);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                typedArray.recycle();
            }
        }

        backCircleColor = ContextCompat.getColor(getContext(), R.color.grey_50);
        progressCircleColor = ContextCompat.getColor(getContext(), R.color.negative_500);
        colorRed = ResourcesCompat.getColor(getResources(), R.color.negative_500, null);
        colorGreen = ResourcesCompat.getColor(getResources(), R.color.positive_500, null);
        colorYellow = ResourcesCompat.getColor(getResources(), R.color.caution_500, null);
        // Converts dp to pixels; at density 2 the 3dp strokes become 6px.
        borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.getDisplayMetrics());
        backCircleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.getDisplayMetrics());
        progressCircleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.getDisplayMetrics());

        backCirclePaint = new Paint();
        backCirclePaint.setAntiAlias(true);
        progressCirclePaint = new Paint();
        progressCirclePaint.setAntiAlias(true);

        arcRect = new RectF();

        // Paints take colors and widths only here, so any change to those fields needs updatePaint
        // afterwards.
        updatePaint();
    }

    private void updatePaint() {

        backCirclePaint.setColor(backCircleColor);
        backCirclePaint.setStrokeWidth(backCircleWidth);
        backCirclePaint.setStyle(Paint.Style.STROKE);

        progressCirclePaint.setColor(progressCircleColor);
        progressCirclePaint.setStrokeWidth(progressCircleWidth);
        progressCirclePaint.setStyle(Paint.Style.STROKE);
        progressCirclePaint.setStrokeCap(Paint.Cap.ROUND);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer halves: a width of 101 gives cx 50.
        cx = getWidth() / 2;
        cy = getHeight() / 2;
        radius = Math.min(cx, cy) - borderWidth;

        canvas.drawColor(Color.TRANSPARENT);

        // The background circle's radius is radius + backW/2 - progW; with equal 3dp widths that
        // is radius minus 1.5dp.
        canvas.drawCircle(
                cx,
                cy,
                radius + backCircleWidth / 2 - progressCircleWidth,
                backCirclePaint);

        // Elapsed time over duration goes through the interpolator. For example, with progress 50
        // (target 180) at half the duration under the linear default, the sweep is 90 and the
        // listener gets 25 of 100.
        if (animating) {
            deltaTime = (float) (System.currentTimeMillis() - startingTime);
            interpolatedTime = interpolator
                    .getInterpolation((float) (deltaTime / (duration)));
            endAngle = previousAngle + Math.abs(targetAngle - previousAngle)
                    * interpolatedTime;
            if (onProgressListener != null) {
                onProgressListener.onProgress(progress * interpolatedTime,
                        MAX_VALUE);
            }
            // Once the duration has passed, animating stops, the listener gets the exact progress,
            // and one more frame redraws through the static branch.
            if (deltaTime >= duration) {
                animating = false; // stop animating
                invalidate();
                if (onProgressListener != null) {
                    onProgressListener.onProgress(progress, MAX_VALUE);
                }
            }
        } else {
            // Sweeps above 345 are drawn as 363 so a near-full ring closes: progress 96 (345.6)
            // becomes 363, while progress 95 (342) is kept.
            endAngle = targetAngle;
            if (endAngle > 345) {
                endAngle = 345 + 18;
            }
        }

        // Inset by half the progress stroke so the stroke stays inside radius.
        arcRect.set(
                cx + progressCircleWidth / 2 - radius,
                cy + progressCircleWidth / 2 - radius,
                cx + radius - progressCircleWidth / 2,
                cy + radius - progressCircleWidth / 2);

        canvas.drawArc(arcRect,
                startingAngle,
                endAngle,
                false,
                progressCirclePaint);

        arcRect.set(cx - radius,
                cy - radius,
                cx + radius,
                cy + radius);

        if (endAngle < 345 + 12 && endAngle > 0) {
            canvas.save();
            canvas.rotate(Math.abs(endAngle), cx, cy);
            canvas.restore();
        }

        // Asks for the next frame while the animation runs.
        if (animating) {
            invalidate(); // invalidate view
        }
    }

    /**
     * Acts only on a changed value and caps it at 100 but not below 0. Each animation starts from
     * an empty arc, with a linear interpolator when none is set. The color is left as it was.
     */
    public void progress(int progress) {
        if (this.progress != progress) {
            this.progress = progress;
            if (progress > MAX_VALUE) {
                this.progress = MAX_VALUE;
            }
            animating = true;
            if (interpolator == null) {
                interpolator = new LinearInterpolator();
            }
            previousAngle = 0;
            startingTime = System.currentTimeMillis();
            updateTargetAngle();
            invalidate();
        }
    }

    /**
     * Sets the value without a cap or an animation and recolors the arc by the thresholds.
     */
    public void setProgress(int progress) {
        this.progress = progress;

        this.progressCircleColor = getProgressColor(progress);
        updatePaint();

        updateTargetAngle();
        endAngle = targetAngle;
        invalidate();
    }

    /**
     * Above 0 up to 20 is red, above 20 up to 70 yellow, and anything else green, including 0 and
     * negatives: 20 is red, 21 yellow.
     */
    private int getProgressColor(float progress) {
        if (progress > 0
                && progress <= 20) {
            return colorRed;
        } else if (progress > 20
                && progress <= 70) {
            return colorYellow;
        } else {
            return colorGreen;
        }
    }

    /**
     * Changes only the paint; the new color appears on the next draw.
     */
    public void updateProgressCircleColor(float progress) {
        this.progressCircleColor = getProgressColor(progress);
        updatePaint();
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * Maps 0..100 to degrees: 25 gives 90.
     */
    public void updateTargetAngle() {
        targetAngle = progress * 360f / MAX_VALUE;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;

    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    @Override
    public String getServerFieldKey() {
        return serverField;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public int getMax() {
        return MAX_VALUE;
    }

    /**
     * Receives the current progress and the fixed maximum of 100.
     */
    public interface OnProgressListener {
        void onProgress(float progress, int max);
    }
}
