/*
 * View contract that receives the boolean results of create and update, plus progress, error,
 * empty-state and message display.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

public interface LongTailUserViewPresenter {
    void onCreateResult(boolean result);
    void onUpdateResult(boolean result);

    void showProgress();
    void hideProgress();
    void showError(Exception exception);
    void showEmptyValues();
    void showMessage(String message);
}
