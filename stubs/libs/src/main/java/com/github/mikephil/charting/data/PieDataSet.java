// Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting.data): slices and the colours they cycle through.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = Collections.singletonList(Color.rgb(140, 234, 255));

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public List<Integer> getColors() {
        return colors;
    }

    /**
     * Copies the list, whereas MPAndroidChart keeps the given list itself, so its later changes
     * show.
     */
    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }
}
