/*
 * Draws a map cluster marker as a pie chart. The constructor sums the map's counts into total, and
 * draw paints a blurred shadow disc and then one slice per color key, sized by that key's share of
 * total. The drawable is square with side resourceSize and is inset by MARGIN on every edge.
 */
package com.veldatia.forcemanager.ui.filters.company;

import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.google.maps.android.clustering.Cluster;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.maps.FMClusterItem;

import java.util.Map;

public class CircleDrawable extends Drawable {

    Cluster<FMClusterItem> fmClusterItemCluster;
    private Map<Integer, Integer> items;
    private int total = 0, resourceSize;
    private Resources resources;
    /**
     * These fields are static, so each new instance overwrites MARGIN and SHADOW_EXTRA_DP for all
     * instances, using the current dimension resources.
     */
    public static int MARGIN;
    public static int SHADOW_EXTRA_DP;

    public CircleDrawable(Resources resources, int resourceSize, Map<Integer, Integer> items) {
        super();
        this.resourceSize = resourceSize;
        this.items = items;
        this.resources = resources;
        for (Map.Entry<Integer, Integer> item : items.entrySet())
            total += item.getValue();
        MARGIN = (int) resources.getDimension(R.dimen.size_shadow);
        SHADOW_EXTRA_DP = (int) resources.getDimension(R.dimen.shadowExtraDp);
    }

    public void setColor(Cluster<FMClusterItem> fmClusterItemCluster) {
        this.fmClusterItemCluster = fmClusterItemCluster;
    }

    @Override
    public void draw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();
        final RectF rectF = new RectF(MARGIN, MARGIN, width - MARGIN, height - MARGIN);
        Paint paint = new Paint(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ResourcesCompat.getColor(resources, R.color.text_primary, null));
        paint.setMaskFilter(new BlurMaskFilter(4, BlurMaskFilter.Blur.NORMAL));
        // The shadow has the pie's radius and horizontal center, but its center sits
        // SHADOW_EXTRA_DP pixels lower, so it shows below the slices.
        canvas.drawCircle(width / 2, (width - MARGIN * 2) / 2 + MARGIN + SHADOW_EXTRA_DP, (width - MARGIN * 2) / 2, paint);
        int startAngle = 0;
        int color = -1;
        // Slices start at 0 degrees (the 3 o'clock position) and run clockwise in the map's
        // iteration order. Each slice's angle is truncated to whole degrees.
        for (Map.Entry<Integer, Integer> outside : items.entrySet()) {
            Paint paintTop = new Paint();
            paintTop.setColor(outside.getKey());
            color = outside.getKey();
            paintTop.setAntiAlias(true);
            paintTop.setStyle(Paint.Style.FILL);
            canvas.drawArc(rectF, startAngle, (int) (((float) outside.getValue() / total) * 360), true, paintTop);
            startAngle += (int) (((float) outside.getValue() / total) * 360);
        }
        // Rounding leaves a gap; fill it with the last slice's color
        if (startAngle < 360) {
            Paint paintTop = new Paint();
            paintTop.setStyle(Paint.Style.FILL);
            paintTop.setAntiAlias(true);
            paintTop.setColor(color);
            canvas.drawArc(rectF, startAngle, 360 - startAngle, true, paintTop);
        }
    }

    public int getWidth() {
        return resourceSize;
    }

    public int getHeight() {
        return resourceSize;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and color filters are not supported; calling either method throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getOpacity() {
        // The drawable is reported as translucent because the corners outside the circle are left
        // unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
