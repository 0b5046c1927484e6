package com.veldatia.forcemanager2.ui.views.widgets.chips.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.interfaces.IChipsActionView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single row of chips taken from a ChipViewAdapter; tapping a chip reports it to the listener.
 */
public class ChipViewHorizontal extends LinearLayout implements IChipsActionView {

    private ChipViewAdapter adapter;
    private OnChipClickListener onChipClickListener;

    public ChipViewHorizontal(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ChipViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public ChipViewHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(ChipViewAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnChangeListener(this::refresh);
        refresh();
    }

    public void setOnChipClickListener(OnChipClickListener onChipClickListener) {
        this.onChipClickListener = onChipClickListener;
    }

    public void add(Chip chip) {
        if (adapter != null) {
            adapter.add(chip);
        }
    }

    @Override
    public void remove(Chip chip) {
        if (adapter != null) {
            adapter.remove(chip);
        }
    }

    /**
     * A copy, so callers may remove chips while walking it.
     */
    public List<Chip> getChipList() {
        return adapter == null ? new ArrayList<>() : new ArrayList<>(adapter.getChipList());
    }

    private void refresh() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.count(); i++) {
            Chip chip = adapter.getChip(i);
            View chipView = adapter.getView(this, i);
            chipView.setOnClickListener(v -> {
                if (onChipClickListener != null) {
                    onChipClickListener.onChipClick(chip, this);
                }
            });
            addView(chipView);
        }
    }
}
