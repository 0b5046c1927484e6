/*
 * Plain RecyclerView.ViewHolder subclass that BaseViewHelper extends; it adds no state or
 * behavior.
 */
package com.veldatia.forcemanager2.ui.adapter.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DragableViewHolder extends RecyclerView.ViewHolder {

	public DragableViewHolder(View itemView) {
		super(itemView);
	}

}
