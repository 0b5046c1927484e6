package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.veldatia.forcemanager.ui.fragments.address.OnChoiceItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Container that makes its Checkable descendants carrying a tag behave as one single-choice
 * group. The tag of the chosen view is the item handed to the listener.
 */
public class UIChoiceSelector<T> extends LinearLayout {

    private final List<View> items = new ArrayList<>();
    private OnChoiceItemSelectedListener<T> listener;

    public UIChoiceSelector(Context context) {
        super(context);
    }

    public UIChoiceSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIChoiceSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemSelectedItem(OnChoiceItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Collects the choice views again; call it after rows were added or removed.
     */
    public void configAfterViewChanges() {
        items.clear();
        collect(this);
        for (View item : items) {
            item.setOnClickListener(this::select);
        }
    }

    /**
     * Reports the checked item, if any, as if it had just been chosen.
     */
    public void fireOnClick() {
        for (View item : items) {
            if (((Checkable) item).isChecked()) {
                notifySelected(item);
                return;
            }
        }
    }

    private void collect(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof Checkable && child.getTag() != null) {
                items.add(child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }

    private void select(View chosen) {
        for (View item : items) {
            ((Checkable) item).setChecked(item == chosen);
        }
        notifySelected(chosen);
    }

    @SuppressWarnings("unchecked")
    private void notifySelected(View item) {
        if (listener != null) {
            listener.onItemSelected((T) item.getTag());
        }
    }
}
