/*
 * Base presenter for a value-list dialog. getValueList fetches the named list through
 * ValuesListManager and shows progress while it waits. On success it hands the table to the view;
 * on failure it shows the view's empty state. Subclasses override getValueList to reshape the
 * table before delivery.
 */
package com.veldatia.forcemanager2.ui.views.presenters.filters;

import android.content.Context;

import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager2.ui.views.presenters.filters.interfaces.DialogValueListViewPresenter;

public class DialogValueListPresenter {

    protected Context context;
    protected String listName;
    protected DialogValueListViewPresenter crudDialogValueListViewPresenter;

    /**
     * Set while a fetch is pending, so repeated getValueList calls are ignored until the callback
     * clears it.
     */
    protected boolean isLoadingValueList;

    public DialogValueListPresenter(Context context, String listName, DialogValueListViewPresenter crudDialogValueListViewPresenter) {
        this.context = context;
        this.listName = listName;
        this.crudDialogValueListViewPresenter = crudDialogValueListViewPresenter;
        isLoadingValueList = false;
    }

    public void getValueList() {
        if (!isLoadingValueList) {
            isLoadingValueList = true;
            crudDialogValueListViewPresenter.showProgress();
            ValuesListManager.getValueList(context, listName, true, (success, valueListTable) -> {
                // The flag is cleared first, so either outcome allows a new load.
                isLoadingValueList = false;
                crudDialogValueListViewPresenter.hideProgress();
                if (success) {
                    crudDialogValueListViewPresenter.setValuesListData(valueListTable);
                } else {
                    crudDialogValueListViewPresenter.showEmptyValues();
                }
            });
        }
    }

}
