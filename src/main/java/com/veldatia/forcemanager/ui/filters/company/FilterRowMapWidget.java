/*
 * A table row holding up to two filter entity cells, each built from a FilterMapEntity. getView
 * inflates the row and fills it; a null entity skips its cell, so a row can have two, one or no
 * cells. The listener only reaches cells that exist, so set it after getView.
 */
package com.veldatia.forcemanager.ui.filters.company;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import com.veldatia.forcemanager.R;

public class FilterRowMapWidget extends TableRow {

    FilterEntityMapWidget filterEntityMapWidget;
    FilterEntityMapWidget filterEntityMapWidget2;

    public FilterRowMapWidget(Context context) {
        super(context);
    }

    public FilterRowMapWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The row layout is inflated without attaching it, so viewGroup only supplies layout params.
     * The row is found by id inside that layout, and the caller must add it to a parent.
     */
    public static FilterRowMapWidget getView(LayoutInflater inflater, ViewGroup viewGroup,
                                             FilterMapEntity entity,
                                             FilterMapEntity entity2) {
        View widgetView = inflater.inflate(R.layout.widget_map_row_filter, viewGroup, false);
        FilterRowMapWidget widget = widgetView.findViewById(R.id.widget_map_row_filter);
        widget.setData(entity, entity2);
        return widget;
    }

    /**
     * Cells are inflated against this row and added in order, the first entity on the left.
     */
    private void setData(FilterMapEntity entity, FilterMapEntity entity2) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (entity != null) {
            filterEntityMapWidget = FilterEntityMapWidget.getView(inflater, this, entity);
            addView(this.filterEntityMapWidget);
        }
        if (entity2 != null) {
            filterEntityMapWidget2 = FilterEntityMapWidget.getView(inflater, this, entity2);
            addView(this.filterEntityMapWidget2);
        }
    }

    /**
     * Null cells are skipped, so this is safe on a row with one or no cells.
     */
    public void setFilterRowMapWidgetListener(IFilterEntityMapWidget iFilterEntityMapWidget) {
        if (filterEntityMapWidget != null)
            filterEntityMapWidget.setFilterEntityMapWidgetListener(iFilterEntityMapWidget);
        if (filterEntityMapWidget2 != null)
            filterEntityMapWidget2.setFilterEntityMapWidgetListener(iFilterEntityMapWidget);
    }
}
