/*
 * View contract for an enabled flag plus progress, error, empty-state and message display.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

public interface LongTailUserEnableViewPresenter {
    void setData(boolean enabled);

    void showProgress();

    void hideProgress();

    void showError(Exception exception);

    void showEmptyValues();

    void showMessage(String message);
}
