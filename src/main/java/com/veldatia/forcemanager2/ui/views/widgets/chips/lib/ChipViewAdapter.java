package com.veldatia.forcemanager2.ui.views.widgets.chips.lib;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the chips shown by a ChipViewHorizontal and builds the view of each one. Subclasses choose
 * the chip layout (its text goes in android:id/text1), background and extra decoration.
 */
public abstract class ChipViewAdapter {

    private final Context context;
    private final List<Chip> chipList = new ArrayList<>();
    private Runnable onChangeListener;

    public ChipViewAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLayoutRes(int position);

    /**
     * Background drawable of the chip, or 0 to keep the layout's.
     */
    public abstract int getBackgroundRes(int position);

    /**
     * Background color of the chip, or 0 to keep the drawable's.
     */
    public abstract int getBackgroundColor(int position);

    /**
     * Background color while the chip is pressed, or 0 for none.
     */
    public abstract int getBackgroundColorSelected(int position);

    public abstract void onLayout(View chipView, int position);

    public Context getContext() {
        return context;
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public int count() {
        return chipList.size();
    }

    public Chip getChip(int position) {
        return chipList.get(position);
    }

    public List<Chip> getChipList() {
        return chipList;
    }

    public void setChipList(List<Chip> chips) {
        chipList.clear();
        chipList.addAll(chips);
        notifyChanged();
    }

    public void add(Chip chip) {
        chipList.add(chip);
        notifyChanged();
    }

    public void remove(Chip chip) {
        if (chipList.remove(chip)) {
            notifyChanged();
        }
    }

    void setOnChangeListener(Runnable onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    private void notifyChanged() {
        if (onChangeListener != null) {
            onChangeListener.run();
        }
    }

    View getView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(getLayoutRes(position), parent, false);
        TextView text = view.findViewById(android.R.id.text1);
        if (text != null) {
            text.setText(getChip(position).getText());
        }
        int backgroundRes = getBackgroundRes(position);
        if (backgroundRes != 0) {
            view.setBackgroundResource(backgroundRes);
        }
        int color = getBackgroundColor(position);
        if (color != 0 && view.getBackground() != null) {
            int pressed = getBackgroundColorSelected(position);
            ViewCompat.setBackgroundTintList(view, new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                    new int[]{pressed != 0 ? pressed : color, color}));
        }
        onLayout(view, position);
        return view;
    }
}
