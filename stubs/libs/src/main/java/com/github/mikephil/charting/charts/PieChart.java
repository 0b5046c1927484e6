// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts): labelled slices, optionally around a hole.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean drawHole = true;

    public PieChart(Context context) {
        super(context);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        List<PieEntry> entries = data.getDataSet().getEntries();
        List<Integer> colors = data.getDataSet().getColors();
        float total = 0f;
        for (PieEntry e : entries) {
            total += e.getValue();
        }
        if (total <= 0f || colors.isEmpty()) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f - sp(8);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = -90f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f;
            paint.setColor(colors.get(i % colors.size()));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius / 2f, paint);
        }
        paint.setColor(Color.BLACK);
        paint.setTextSize(sp(11));
        paint.setTextAlign(Paint.Align.CENTER);
        start = -90f;
        // Only entry labels are drawn, at 0.7 of the radius. The library also draws each slice's
        // value by default.
        for (PieEntry e : entries) {
            float sweep = e.getValue() / total * 360f;
            double mid = Math.toRadians(start + sweep / 2f);
            canvas.drawText(e.getLabel(), cx + (float) Math.cos(mid) * radius * 0.7f,
                    cy + (float) Math.sin(mid) * radius * 0.7f, paint);
            start += sweep;
        }
    }
}
