/*
 * Draws a filled pie chart in which each map entry is a slice: the key is a color resource id and
 * the value is a count. The constructor taking a map sums the counts into total. onDraw walks the
 * entries in map iteration order, sweeping each slice by its share of 360 degrees from where the
 * previous slice ended. Only that constructor sets items and total.
 */
package com.veldatia.forcemanager.ui.filters.company;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.google.maps.android.clustering.Cluster;
import com.veldatia.forcemanager.ui.maps.FMClusterItem;

import java.util.Map;

public class CircleView extends View {
    private Drawable circle;
    private Resources resources;
    private int total = 0;
    private Map<Integer, Integer> items;

    Cluster<FMClusterItem> fmClusterItemCluster;

    public void setColor(Cluster<FMClusterItem> fmClusterItemCluster) {
        this.fmClusterItemCluster = fmClusterItemCluster;

    }

    public CircleView(Context context, Drawable circle) {
        super(context);
        this.circle = circle;
    }

    public CircleView(Context context, AttributeSet attrs, Drawable circle) {
        super(context, attrs);
        this.circle = circle;
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle, Drawable circle) {
        super(context, attrs, defStyle);
        this.circle = circle;
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle1, int defStyle2, Drawable circle) {
        super(context, attrs, defStyle1, defStyle2);
        this.circle = circle;
    }

    public CircleView(Context context, Drawable circle, Map<Integer, Integer> items) {
        super(context);
        this.circle = circle;
        this.items = items;
        // total is computed once here, so later changes to the map's values are not reflected in
        // it.
        for (Map.Entry<Integer, Integer> entry : items.entrySet()) {
            total += entry.getValue();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = getWidth();
        int startAngle = 0;
        // The bounding square uses the width for both sides, so the pie fills the view's width
        // regardless of its height.
        RectF rectf = new RectF(0, 0, size + 0, size);
        for (Map.Entry<Integer, Integer> entry : items.entrySet()) {
            Paint p = new Paint();
            // The key is passed to getColor as a color resource id, not as a color value.
            p.setColor(getContext().getResources().getColor(entry.getKey()));
            p.setAntiAlias(true);
            p.setStyle(Paint.Style.FILL);
            // Each sweep is truncated to whole degrees. Example: counts 1 and 2 (total 3) give 120
            // and 240. Counts 1 and 6 (total 7) give 51 and 308, which adds up to 359 and leaves a
            // one-degree gap at the end.
            canvas.drawArc(rectf,
                    startAngle,
                    (int) (((float) entry.getValue() / total) * 360f),
                    true,
                    p);
            // The start angle advances by the same truncated sweep that was just drawn, so
            // consecutive slices meet with no overlap.
            startAngle += (int) (((float) entry.getValue() / total) * 360f);
            Log.e("lastDegree", startAngle + "");
        }
    }
}
