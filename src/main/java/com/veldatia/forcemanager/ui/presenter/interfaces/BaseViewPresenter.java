/*
 * Common view callbacks shared by many screens: progress toggling, messages, errors, and
 * empty-state display, including during a refresh.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

public interface BaseViewPresenter {
    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void showError(Exception exception);

    void showEmptyValues();

    void showEmptyValuesWhileRefreshing();
}
