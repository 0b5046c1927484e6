/*
 * Password screen callbacks: a loading indicator, plain messages and exception errors.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

public interface PasswordViewPresenter {
    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void showErroMessage(Exception e);

}
