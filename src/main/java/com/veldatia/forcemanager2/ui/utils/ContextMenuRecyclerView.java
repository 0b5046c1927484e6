package com.veldatia.forcemanager2.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that can show a context menu for a row; the menu info tells the adapter position
 * and item id of that row.
 */
public class ContextMenuRecyclerView extends RecyclerView {

    public static class RecyclerContextMenuInfo implements ContextMenu.ContextMenuInfo {
        public final int position;
        public final long id;

        public RecyclerContextMenuInfo(int position, long id) {
            this.position = position;
            this.id = id;
        }
    }

    private RecyclerContextMenuInfo contextMenuInfo;

    public ContextMenuRecyclerView(Context context) {
        super(context);
    }

    public ContextMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContextMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return contextMenuInfo;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        int position = getChildAdapterPosition(originalView);
        if (position == NO_POSITION) {
            return false;
        }
        return showContextMenuForPosition(position);
    }

    public boolean showContextMenuForPosition(int position) {
        Adapter<?> adapter = getAdapter();
        long id = adapter != null && position >= 0 && position < adapter.getItemCount() ? adapter.getItemId(position) : NO_ID;
        contextMenuInfo = new RecyclerContextMenuInfo(position, id);
        return showContextMenu();
    }
}
