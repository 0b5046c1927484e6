// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting.charts): bars from y = 0, x labels, one legend line.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();
    private final ComponentBase axisRight = new ComponentBase();

    public BarChart(Context context) {
        super(context);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public ComponentBase getAxisRight() {
        return axisRight;
    }

    public BarData getBarData() {
        return data;
    }

    /**
     * Places the i-th entries of all data sets side by side in group i, which starts at
     * fromX + i * (sets * (barWidth + barSpace) + groupSpace).
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // MPAndroidChart's groupBars throws a RuntimeException when no data is set, leaves fewer
        // than two data sets ungrouped, and calls notifyDataSetChanged afterwards. This stub fails
        // with a NullPointerException on null data, groups even a single set, and does not redraw.
        List<IBarDataSet> sets = data.getDataSets();
        float barWidth = data.getBarWidth();
        float groupWidth = sets.size() * (barWidth + barSpace) + groupSpace;
        for (int k = 0; k < sets.size(); k++) {
            List<BarEntry> entries = sets.get(k).getEntries();
            for (int i = 0; i < entries.size(); i++) {
                float groupStart = fromX + i * groupWidth + groupSpace / 2f;
                entries.get(i).setX(groupStart + k * (barWidth + barSpace) + barSpace / 2f + barWidth / 2f);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas the library draws its "No chart data
        // available." text.
        if (data == null) {
            return;
        }
        List<IBarDataSet> sets = data.getDataSets();
        float half = data.getBarWidth() / 2f;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0f, maxY = 0f;
        for (IBarDataSet set : sets) {
            for (BarEntry e : set.getEntries()) {
                minX = Math.min(minX, e.getX() - half);
                maxX = Math.max(maxX, e.getX() + half);
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (!Float.isNaN(xAxis.getAxisMinimum())) minX = xAxis.getAxisMinimum();
        if (!Float.isNaN(xAxis.getAxisMaximum())) maxX = xAxis.getAxisMaximum();
        if (maxX <= minX || maxY <= minY) {
            return;
        }
        float text = sp(10);
        float pad = sp(8);
        boolean labelsOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float left = pad, right = getWidth() - pad;
        float top = pad + text * (labelsOnTop ? 2.5f : 1.5f);
        float bottom = getHeight() - pad - text * (labelsOnTop ? 1.5f : 2.5f);
        float sx = (right - left) / (maxX - minX), sy = (bottom - top) / (maxY - minY);
        float zeroY = bottom + minY * sy;

        paint.setTextAlign(Paint.Align.CENTER);
        for (IBarDataSet set : sets) {
            paint.setTextSize(sp(set.getValueTextSize()));
            for (BarEntry e : set.getEntries()) {
                float l = left + (e.getX() - half - minX) * sx, r = left + (e.getX() + half - minX) * sx;
                float y = zeroY - e.getY() * sy;
                paint.setColor(set.getColor());
                canvas.drawRect(l, Math.min(y, zeroY), r, Math.max(y, zeroY), paint);
                paint.setColor(set.getValueTextColor());
                canvas.drawText(String.valueOf(e.getY()), (l + r) / 2f, y - paint.descent(), paint);
            }
        }

        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(1f);
        canvas.drawLine(left, zeroY, right, zeroY, paint);
        if (axisRight.isEnabled()) {
            canvas.drawLine(right, top, right, bottom, paint);
        }
        paint.setTextSize(text);
        if (xAxis.isEnabled() && xAxis.getValueFormatter() != null) {
            float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
            float offset = xAxis.isCenterAxisLabelsEnabled() ? step / 2f : 0f;
            int count = xAxis.getLabelCount() > 0 ? xAxis.getLabelCount() : xAxis.getValueFormatter().size();
            float labelY = labelsOnTop ? top - text / 2f : bottom + text * 1.2f;
            for (int i = 0; i < count; i++) {
                float x = i * step + offset;
                if (x >= minX && x <= maxX) {
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(i * step),
                            left + (x - minX) * sx, labelY, paint);
                }
            }
        }

        paint.setTextAlign(Paint.Align.LEFT);
        float legendX = left;
        float legendY = labelsOnTop ? getHeight() - pad : pad + text;
        for (IBarDataSet set : sets) {
            paint.setColor(set.getColor());
            canvas.drawRect(legendX, legendY - text * 0.8f, legendX + text * 0.8f, legendY, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(set.getLabel(), legendX + text, legendY, paint);
            legendX += text * 2f + paint.measureText(set.getLabel());
        }
    }
}
