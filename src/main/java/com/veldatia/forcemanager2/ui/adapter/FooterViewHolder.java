/*
 * Gives footer rows a holder type of their own; it adds nothing to DragableViewHolder, so all of
 * its behaviour comes from that base.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.view.View;

import com.veldatia.forcemanager2.ui.adapter.viewHolder.DragableViewHolder;

/**
 * Footer holder for {@link androidx.recyclerview.widget.RecyclerView}
 */
public class FooterViewHolder extends DragableViewHolder {

    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
