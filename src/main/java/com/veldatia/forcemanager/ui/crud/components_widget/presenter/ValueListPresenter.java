/*
 * Loads one named value list through ValuesListManager and hands it to the view, showing progress
 * while the request runs.
 */
package com.veldatia.forcemanager.ui.crud.components_widget.presenter;

import android.content.Context;

import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.ValueListViewPresenter;

public class ValueListPresenter {

    private Context context;
    private String listName;
    private ValueListViewPresenter valueListViewPresenter;

    /**
     * Guards against overlapping requests: it is true from the start of getValueList until that
     * request's callback runs.
     */
    private boolean isLoadingValueList;

    public ValueListPresenter(Context context, String listName, ValueListViewPresenter valueListViewPresenter) {
        this.context = context;
        this.listName = listName;
        this.valueListViewPresenter = valueListViewPresenter;

        this.isLoadingValueList = false;
    }

    /**
     * A call made while a load is pending returns at once without sending a second request. A
     * failed load shows empty values instead of an error.
     */
    public void getValueList(){

        if (!isLoadingValueList) {

            isLoadingValueList = true;
            valueListViewPresenter.showProgress();
            ValuesListManager.getValueList(context, listName, true, (response, valueListTable) -> {

                isLoadingValueList = false;
                valueListViewPresenter.hideProgress();
                if (response) {
                    valueListViewPresenter.setValuesListData(valueListTable, context);
                } else {
                    valueListViewPresenter.showEmptyValues();
                }
            });
        }
    }
}
