package com.veldatia.forcemanager2.ui.mapper;

import android.content.Context;
import android.database.Cursor;

import java.util.HashMap;

/**
 * Manages the mapping between cursors and the actual list of IModel we get from
 * cursor.
 * 
 *
 */
public abstract class ModelLoaderMapper<T> {

	private HashMap<String, T> iModelHashMap;

	public ModelLoaderMapper() {
		iModelHashMap = new HashMap<>();
	}

	/**
	 * Implement here your mapping between cursor and IModel
	 */
	public abstract T getViewModel(Context context, Cursor cursor);

	/**
	 * Clears only this class's private map. Subclasses that keep their own cache override reset to
	 * clear it.
	 */
	public void reset() {
		iModelHashMap.clear();
	}

}
