/*
 * Records finger strokes into one Path and draws it with a black, round-capped stroke.
 * onTouchEvent extends the path on down, move and up events and sets the flag that isViewDrawed
 * reports; clear resets both. The last touch point is kept so that a tap without movement still
 * leaves a visible dot.
 */
package com.veldatia.forcemanager.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pad on which the user signs with a finger. Strokes are drawn only while the view is enabled.
 */
public class SignatureView extends View {

    private static final float STROKE_WIDTH_DP = 3f;

    /**
     * Holds every stroke since the last clear; each down event starts a new subpath with moveTo.
     */
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawn;
    private float lastX;
    private float lastY;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Converts 3dp to pixels: at density 3.0 the stroke is 9px wide.
        paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * True once the user has drawn at least one stroke since the last clear.
     */
    public boolean isViewDrawed() {
        return drawn;
    }

    public void clear() {
        path.reset();
        drawn = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view consumes no touches, so events go to the parent and the path is not
        // changed.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the gesture while the user signs.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Batched intermediate points are added first, in order, so fast strokes keep
                // their shape instead of becoming straight chords.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                path.lineTo(x, y);
                drawn = true;
                break;
            case MotionEvent.ACTION_UP:
                // An up event at the same point as the last event adds a 0.1px step, because a
                // zero-length segment would not render. A tap therefore draws a dot.
                if (x == lastX && y == lastY) {
                    path.lineTo(x + 0.1f, y + 0.1f);
                }
                path.lineTo(x, y);
                drawn = true;
                break;
            default:
                // Other actions, such as cancel or extra pointers, are not handled and leave
                // lastX, lastY and the path unchanged.
                return false;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
