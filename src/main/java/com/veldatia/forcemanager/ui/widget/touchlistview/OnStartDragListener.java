package com.veldatia.forcemanager.ui.widget.touchlistview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a row ask its host to start a drag itself instead of waiting for a long press.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
