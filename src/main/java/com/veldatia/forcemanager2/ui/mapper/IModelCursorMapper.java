/*
 * Maps the current cursor row straight to an IModel, with no view model and no caching: the
 * constructor picks a cursor helper for the entity code, and each call reads one row with it.
 */
package com.veldatia.forcemanager2.ui.mapper;

import android.content.Context;
import android.database.Cursor;

import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.interfaces.IModel;

public class IModelCursorMapper extends ModelLoaderMapper<IModel> {

	private BaseCursorHelper helper;

	public IModelCursorMapper(int entityModel) {
		helper = BaseCursorHelper.getCursorHelper(entityModel);
	}

	@Override
	public IModel getViewModel(Context context, Cursor cursor) {
		return helper.readCursor(cursor);
	}
}
