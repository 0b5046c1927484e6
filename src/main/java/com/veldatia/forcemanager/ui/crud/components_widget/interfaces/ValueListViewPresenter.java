/*
 * View callback that ValueListPresenter feeds with a loaded ValueListTable and its own Context;
 * failed loads go to showEmptyValues instead.
 */
package com.veldatia.forcemanager.ui.crud.components_widget.interfaces;

import android.content.Context;

import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.ui.presenter.interfaces.BaseViewPresenter;

public interface ValueListViewPresenter extends BaseViewPresenter {

    public void setValuesListData(ValueListTable valueListTable, Context context);
}
