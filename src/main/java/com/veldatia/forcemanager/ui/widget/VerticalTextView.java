/*
 * Lays its text out as a normal horizontal TextView and turns it on screen. Measuring swaps width
 * and height, and drawing rotates the canvas by 90 or -90 degrees before drawing the text layout.
 * The direction is fixed in the constructor from the vertical gravity.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view drawn rotated by 90 degrees: read top to bottom, or bottom to top when its vertical
 * gravity is bottom.
 */
public class VerticalTextView extends AppCompatTextView {

    private boolean topDown = true;

    public VerticalTextView(Context context) {
        super(context);
        init();
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int gravity = getGravity();
        // Bottom gravity selects the reversed direction and is replaced with top, keeping the
        // horizontal part of the gravity.
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            topDown = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are swapped so the text is laid out with the view's height as its line length.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Example: text measured as 200x40 horizontally makes the view 40 wide and 200 tall.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        canvas.save();
        if (topDown) {
            // Moving the origin to the top-right corner and then rotating clockwise makes the
            // lines run downward. The other branch uses the bottom-left corner and a
            // counter-clockwise turn.
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        }
        // Applies the text padding in the rotated frame, as TextView does before drawing its
        // layout.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }
}
