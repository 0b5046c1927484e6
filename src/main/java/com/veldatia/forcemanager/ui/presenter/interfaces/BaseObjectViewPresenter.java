/*
 * Base view callbacks plus delivery of a single object of any type.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

public interface BaseObjectViewPresenter<T> extends BaseViewPresenter{
    void setData(T data);
}
