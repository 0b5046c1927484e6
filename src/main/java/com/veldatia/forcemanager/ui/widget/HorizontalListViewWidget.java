/*
 * Wraps a RecyclerView inflated from a layout and exposes it, so callers set the adapter and
 * layout manager themselves. getItemPosition converts a child view into its layout position in
 * that list.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;

public class HorizontalListViewWidget extends RelativeLayout {
    private RecyclerView recyclerView;

    public HorizontalListViewWidget(Context context) {
        super(context);
        init(context);
    }

    public HorizontalListViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalListViewWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_listview_horizontal, HorizontalListViewWidget.this, true);
        recyclerView = findViewById(R.id.recyclerView);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getItemPosition(View view) {
        // Gives the child's position in the current layout, which can differ from its adapter
        // position while updates are pending.
        return recyclerView.getChildLayoutPosition(view);
    }
}
