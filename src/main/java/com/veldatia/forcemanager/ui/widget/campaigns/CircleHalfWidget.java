/*
 * Draws a gauge: a grey track arc of maxAngle degrees starting at minAngle, with a coloured arc on
 * top whose sweep is the progress percentage of that span. setProgress picks the colour band,
 * calls setupPaint to compute targetAngle and restart the clock, then invalidates. onDraw either
 * snaps progressAngle to the target or, when animated, grows it linearly over duration
 * milliseconds by invalidating again each frame, reporting a percentage to the listener on every
 * animated draw. paint and path are shared by both arcs, so each paint step resets the path and
 * sets its own colour.
 */
package com.veldatia.forcemanager.ui.widget.campaigns;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.RecoverySystem;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.content.res.ResourcesCompat;

import com.veldatia.forcemanager.R;

public class CircleHalfWidget extends View {

    private Paint paint;
    private Path path;
    private RectF mainRect;
    private float stroke;
    private Resources resources;
    private int minAngle;
    private float maxAngle;
    private float progressAngle;
    private float duration;

    private long startingTime;

    private float progress;

    /**
     * Index 3 (grey) is used for the background track and for zero progress; indexes 0, 1 and 2
     * are the low, middle and high bands chosen in setProgress.
     */
    private final int[] progressColor = new int[]{
            ResourcesCompat.getColor(getResources(), R.color.negative_500, null),
            ResourcesCompat.getColor(getResources(), R.color.focus_500, null),
            ResourcesCompat.getColor(getResources(), R.color.positive_500, null),
            ResourcesCompat.getColor(getResources(), R.color.grey_500, null),
    };
    private int progressColorIndex = 0;

    private boolean animated;
    private boolean animating;
    private float targetAngle;

    private Interpolator interpolator;

    private RecoverySystem.ProgressListener progressListener;

    public CircleHalfWidget(Context context) {
        super(context);
        init(context);
    }

    public CircleHalfWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleHalfWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        resources = getResources();
        stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, resources.getDisplayMetrics());

        // Degrees in Android's arc convention (0 at three o'clock, clockwise): sweeping 280 from
        // 130 ends at 50, leaving an 80-degree gap centred on the bottom.
        minAngle = 130;
        maxAngle = 280;
        progressAngle = 0;

        animating = false;
        startingTime = -1L;
        targetAngle = 0;
        duration = 1000;

        // Stays -1 until setProgress supplies a value.
        progress = -1;

        animated = false;

        mainRect = new RectF();
        paint = new Paint();
        path = new Path();
        interpolator = new LinearInterpolator();
        paint.setAntiAlias(true);
        setupPaint();
    }

    private void setupPaint() {
        paint.setColor(progressColor[3]);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        // Besides styling, this restarts the animation clock and recomputes the target; for
        // example, progress 50 gives 50 * 280 / 100 = 140 degrees.
        startingTime = System.currentTimeMillis();
        animating = true;
        targetAngle = progress * maxAngle / 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame is drawn with the current angle before animateView advances it, so each frame
        // shows the angle computed on the previous pass.
        if (animated) {
            paintArcs(canvas);

            if (animating) {
                animateView();
            }
            fireListener();
        } else {
            // Without animation the arc jumps straight to the target on every draw.
            progressAngle = targetAngle;
            paintArcs(canvas);
        }
    }

    private void animateView() {
        // Elapsed milliseconds over duration, clamped to 1: at 250 ms of 1000 with a 140-degree
        // target the sweep is 0.25 * 140 = 35 degrees. Once elapsed time passes duration the last
        // pass has already clamped to the full target, and redraw requests stop.
        float input = System.currentTimeMillis() - startingTime;
        float angleInterpolated = interpolator.getInterpolation(Math.min(input / duration, 1f));
        progressAngle = angleInterpolated * Math.abs(targetAngle);
        if (input > duration) {
            animating = false;
        } else {
            invalidate();
        }
    }

    private void paintArcs(Canvas canvas) {
        // Insetting by the stroke width keeps the rounded stroke inside the view bounds instead of
        // clipped at the edges.
        mainRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);

        paintBackground(canvas);
        paintProgress(canvas);
    }

    private void fireListener() {
        if (progressListener != null) {
            // Converts the drawn angle back to a truncated integer percent, e.g. 140 * 100 / 280 =
            // 50.
            progressListener.onProgress((int) (progressAngle * 100 / maxAngle));
        }
    }

    private void paintProgress(Canvas canvas) {
        path.reset();
        paint.setColor(progressColor[progressColorIndex]);
        path.arcTo(mainRect, minAngle, progressAngle, false);
        canvas.drawPath(path, paint);
    }

    private void paintBackground(Canvas canvas) {
        path.reset();
        paint.setColor(progressColor[3]);
        path.arcTo(mainRect, minAngle, maxAngle, false);
        canvas.drawPath(path, paint);
    }

    public void setProgress(float progress, boolean animate) {
        path.reset();
        animated = animate;
        animating = true;
        // Zero is drawn as a 1% sliver (2.8 degrees) in grey. Otherwise below 30 takes band 0, 30
        // through 60 inclusive band 1, and above 60 band 2.
        if (progress == 0) {
            this.progress = 1;
            progressColorIndex = 3;
        } else {
            this.progress = progress;
            if (progress < 30) {
                progressColorIndex = 0;
            } else if (progress >= 30 && progress <= 60) {
                progressColorIndex = 1;
            } else if (progress > 60) {
                progressColorIndex = 2;
            } else {
                progressColorIndex = 0;
            }
        }
        setupPaint();
        invalidate();
    }

    /**
     * The listener is only called from animated draws, with the integer percentage computed in
     * fireListener.
     */
    public void setProgressListener(RecoverySystem.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
