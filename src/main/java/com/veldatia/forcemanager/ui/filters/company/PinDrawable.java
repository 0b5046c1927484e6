/*
 * Draws a map pin in one solid color: a rounded head that fills the top of the bounds, with a
 * triangular point down to the bottom center. Sizes are given in dp and converted with the screen
 * density, and the padding keeps content inside the head.
 */
package com.veldatia.forcemanager.ui.filters.company;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Map pin: a round head of the given color ending in a point at the bottom center. Its padding
 * keeps content inside the head.
 */
public class PinDrawable extends Drawable {

    /**
     * Sizes in dp: the head is 32 and the point is 10, which gives an intrinsic size of 32 by 42
     * dp.
     */
    private static final float HEAD_DP = 32f;
    private static final float POINT_DP = 10f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;

    public PinDrawable(Resources resources) {
        density = resources.getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float point = POINT_DP * density;
        // The point's height is taken off the bottom; for example, at density 2 with 64x84 bounds,
        // the head is 64 tall and the radius is 32, which makes a circle.
        float headHeight = Math.max(0, bounds.height() - point);
        // Half of the shorter side is used as the radius, so the head is round when it is square
        // and a pill shape otherwise.
        float radius = Math.min(bounds.width(), headHeight) / 2f;
        float cx = bounds.exactCenterX();
        path.reset();
        path.addRoundRect(new RectF(bounds.left, bounds.top, bounds.right, bounds.top + headHeight), radius, radius, Path.Direction.CW);
        // The triangle starts 1px above the bottom of the head so the two shapes overlap and leave
        // no gap; its base is twice the point height.
        path.moveTo(cx - point, bounds.top + headHeight - 1);
        path.lineTo(cx, bounds.bottom);
        path.lineTo(cx + point, bounds.top + headHeight - 1);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean getPadding(Rect padding) {
        // At density 2, side is 16, so the padding is 16 on the left and right, 8 at the top and 8
        // + 20 = 28 at the bottom.
        int side = Math.round(HEAD_DP * density / 4);
        padding.set(side, side / 2, side, side / 2 + Math.round(POINT_DP * density));
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        // At density 2 this gives 64px wide and 84px tall.
        return Math.round(HEAD_DP * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round((HEAD_DP + POINT_DP) * density);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The area around the pin is left transparent, so the drawable reports itself as
        // translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
