/*
 * View contract for value-list dialogs; showProgress, hideProgress and showEmptyValues come from
 * BaseViewPresenter.
 */
package com.veldatia.forcemanager2.ui.views.presenters.filters.interfaces;

import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.ui.presenter.interfaces.BaseViewPresenter;

public interface DialogValueListViewPresenter extends BaseViewPresenter {

    void setValuesListData(ValueListTable valueListTable);
}
