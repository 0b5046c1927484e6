/*
 * Turns the current cursor row into a ViewModel: the inherited cursor helper reads an IModel, then
 * ViewModel.getViewModel builds the view model using the stored entity code. Unlike its parent, it
 * caches nothing.
 */
package com.veldatia.forcemanager2.ui.mapper;

import android.content.Context;
import android.database.Cursor;

import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;

public class BaseViewModelCursorMapper extends ViewModelCursorMapper {

	public BaseViewModelCursorMapper(int entityModel) {
		super(entityModel);
	}

	@Override
	public ViewModel getViewModel(Context context, Cursor cursor) {

		IModel model = helper.readCursor(cursor);
		return ViewModel.getViewModel(context, entityModel, model);

	}
}
