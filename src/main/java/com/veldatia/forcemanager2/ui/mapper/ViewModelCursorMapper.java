/*
 * Builds a ViewModel from a cursor row and caches it per row, so later calls for the same row
 * reuse the same object. The cache key joins the cursor position and the length of the blob in
 * column 1. The view model is built with the cursor helper chosen for the entity code, and reset
 * empties the cache.
 */
package com.veldatia.forcemanager2.ui.mapper;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.util.Log;

import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager2.ui.model.ViewModel;

import java.util.HashMap;

public class ViewModelCursorMapper extends ModelLoaderMapper<ViewModel> {

    protected BaseCursorHelper helper;
    protected int entityModel;
    /**
     * This class's own map, separate from the private one in ModelLoaderMapper; reset clears this
     * one.
     */
    private HashMap<String, ViewModel> iModelHashMap;

    public ViewModelCursorMapper(int entityModel) {
        this.helper = BaseCursorHelper.getCursorHelper(entityModel);
        this.entityModel = entityModel;
        iModelHashMap = new HashMap<>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ViewModel getViewModel(Context context, Cursor cursor) {

        ViewModel viewModel = null;
        try {

            // Key example: row 3 with a 120-byte blob in column 1 gives "3 120"; if that row's
            // blob length changes, the lookup misses and the row is rebuilt.
            viewModel = iModelHashMap.get(cursor.getPosition() + " " + cursor.getBlob(1).length);

            /*
             * These entity models are always rebuilt instead of taken from the cache
             */
            if (viewModel == null || (entityModel == 28
                    || entityModel == 9 || entityModel == 47
                    || entityModel == 4)) {
                viewModel = ViewModel.getViewModel(context, helper.readCursor(cursor));
                iModelHashMap.put(cursor.getPosition() + " " + cursor.getBlob(1).length, viewModel);
            }
        } catch (CursorIndexOutOfBoundsException cursorExcpt) {
            // After a cursor index error is logged, the method returns whatever viewModel held at
            // that point, which is null if nothing was found.
            Log.e("ViewModelCursorMapper", cursorExcpt.toString());
        }
        return viewModel;
    }

    @Override
    public void reset() {
        iModelHashMap.clear();
    }
}
