// Stand-in for MPAndroidChart's Chart (com.github.mikephil.charting.charts): a View that keeps its data and draws it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;

public abstract class Chart<T> extends View {

    protected T data;
    private final ComponentBase description = new ComponentBase();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public void setData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return data;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public void notifyDataSetChanged() {
        // This stub redraws at once. In the library, notifyDataSetChanged only recomputes, and
        // callers invalidate the chart themselves.
        invalidate();
    }

    protected float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }
}
