/*
 * Generic list-view callbacks. On top of the base callbacks and a breadcrumb filter, they add
 * separate local and server data delivery, sync completion, row totals, connectivity state,
 * more-values hints and intercepted values.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import java.util.List;

public interface EntitiesListViewPresenter<T> extends BaseViewPresenter, IBreadCrumbFilter {

    void setServerData(List<T> data);

    void finishSync();

    void setData(List<T> data);

    void setNoConnectionVisibility(boolean isVisible, int type);

    void setTotalRows(int size);

    int getCurrentEntityType();

    void resetView();

    void showThereAreMoreValues();

    void showNoThereAreMoreValues();

    void onInterceptValues(List<T> interceptedvalues);

}
