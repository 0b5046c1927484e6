/*
 * A single toggleable option in a map filter: a color swatch and a label bound to one
 * FilterMapEntity. The widget writes its on/off state straight into that entity, so the owning
 * filter sees the selection by reading the entity's enable flag. Clicks toggle the state and
 * notify an IFilterEntityMapWidget listener. An editable flag can lock the option greyed out and
 * deselected.
 */
package com.veldatia.forcemanager.ui.filters.company;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;

public class FilterEntityMapWidget extends LinearLayout implements View.OnClickListener {

    private View imageView;
    private TextView textView;
    private IFilterEntityMapWidget filterEntityMapWidgetListener;
    private FilterMapEntity entity;

    private boolean editable = true;

    public FilterEntityMapWidget(Context context) {
        super(context);
    }

    public FilterEntityMapWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterEntityMapWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The inflated layout must contain this class under R.id.widget_map_entity_filter.
     * onFinishInflate has already found the swatch and the label by this point, which setData
     * needs.
     */
    public static FilterEntityMapWidget getView(LayoutInflater layoutInflater, ViewGroup container, FilterMapEntity entity) {
        View view = layoutInflater.inflate(R.layout.widget_map_entity_filter, container, false);
        FilterEntityMapWidget filterEntityMapWidget = view.findViewById(R.id.widget_map_entity_filter);
        filterEntityMapWidget.setData(entity);
        return filterEntityMapWidget;
    }

    private void setData(FilterMapEntity entity) {
        this.entity = entity;
        imageView.setBackgroundColor(entity.color);
        textView.setText(entity.info);
        setEnabled(entity.getEnable());
    }

    /**
     * The view's own enabled state is left untouched, so clicks still arrive; onClick checks
     * editable instead.
     */
    @Override
    public void setEnabled(boolean enable) {
        // A non-editable widget ignores the argument: it greys out and forces the entity off.
        if (!editable) {
            imageView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_200));
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_200));
            entity.setEnable(false);
            return;
        }
        entity.setEnable(enable);
        if (enable) {
            imageView.setBackgroundColor(entity.color);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
        } else {
            imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.pin_close));
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_200));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = findViewById(R.id.color);
        textView = findViewById(android.R.id.text1);
        setOnClickListener(this);
    }

    public void setFilterEntityMapWidgetListener(IFilterEntityMapWidget filterEntityMapWidgetListener) {
        this.filterEntityMapWidgetListener = filterEntityMapWidgetListener;
    }

    @Override
    public void onClick(View v) {
        onClick(v, true);
    }

    /**
     * Passing false toggles the option without notifying the listener. Nothing happens while the
     * widget is not editable.
     */
    public void onClick(View v, boolean allowPropagate) {
        if (editable) {
            setEnabled(!entity.getEnable());
            if (filterEntityMapWidgetListener != null && allowPropagate)
                filterEntityMapWidgetListener.inSelectedFilterEntity(entity);
        }
    }

    public FilterMapEntity getEntity() {
        return entity;
    }

    public void setEditable(boolean editable) {
        // The flag is set before setEnabled, so false takes the greyed-out branch and true
        // re-enables the option.
        this.editable = editable;
        setEnabled(editable);
    }
}
