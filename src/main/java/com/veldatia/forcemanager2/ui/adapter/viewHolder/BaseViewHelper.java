package com.veldatia.forcemanager2.ui.adapter.viewHolder;

import android.view.View;

import com.veldatia.forcemanager2.ui.model.ViewModel;

/**
 * Row holder whose subclasses fill their views from one model. They also get the previous row's
 * model, or null for the first row.
 */
public abstract class BaseViewHelper<T extends ViewModel> extends DragableViewHolder {

	public int id;

	public BaseViewHelper(View itemView) {
		super(itemView);

	}

	/**
	 * Implement here your View filling process.
	 *
	 * @param ViewModel the model to show
	 * @param previous  the model of the previous row, or null
	 */
	public abstract void bindView(T ViewModel, T previous);

}
