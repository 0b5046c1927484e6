/*
 * Loads the current entity's rows filtered by their blnSynchronized and isDeleted columns.
 * onCreateLoader builds the query on the entity's table, takes both filter values from the filter
 * bundle, and adds paging as a limit parameter on the content URI. Loaded rows are mapped to view
 * models by the base cursor mapper for the same entity.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;

import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.QueryParameters;
import com.veldatia.forcemanager.ui.presenter.interfaces.EntitiesListViewPresenter;
import com.veldatia.forcemanager2.ui.loader.ModelLoader;
import com.veldatia.forcemanager2.ui.mapper.BaseViewModelCursorMapper;
import com.veldatia.forcemanager2.ui.mapper.ViewModelCursorMapper;
import com.veldatia.forcemanager2.ui.model.ViewModel;

import java.util.List;

public class ErrorSyncListCursorPresenter extends ListEntitiesListCursorPresenter<ViewModel> {

    public ErrorSyncListCursorPresenter(FragmentActivity activity, EntitiesListViewPresenter view, int listType, int subListType) {
        super(activity, view, listType, subListType);
    }

    /**
     * The values are returned in the same order as the placeholders in where(), synchronized flag
     * first.
     */
    private String[] whereValues(int blnSynchronized, int isDeleted) {
        return new String[]{String.valueOf(blnSynchronized), String.valueOf(isDeleted)};
    }

    private String where() {
        return "blnSynchronized =? AND isDeleted =? ";
    }

    @Override
    public Loader<List<ViewModel>> onCreateLoader(int id, Bundle args) {
        QueryParameters queryParameters = new QueryParameters(entity);

        Uri contentUri = CacheOpenHelper.getContentUri(queryParameters.getTableName());

        // Bundle.getInt returns 0 for a missing key, so an absent flag filters on 0.
        queryParameters.setSelectionArgs(whereValues(filter.getInt("blnSynchronized"), filter.getInt("isDeleted")));
        queryParameters.setSelection(where());
        Uri.Builder uriBuilder = contentUri.buildUpon();
        // Paging is passed to the content provider as a "limit" query parameter
        uriBuilder.appendQueryParameter("limit", queryParameters.getOffset() + "," + queryParameters.getLimit());

        return new ModelLoader<>(activity, uriBuilder.build(), queryParameters.getCursorHelper().getProjection(),queryParameters.getSelection(),queryParameters.getSelectionArgs(),queryParameters.getSortOrder(), baseCursorHelper);
    }

    @Override
    protected ViewModelCursorMapper getViewModelCursor() {
        return new BaseViewModelCursorMapper(this.entity);
    }
}
