/*
 * View contract for a list of LongTailUser entries. It sets the list, shows an empty state,
 * toggles progress, and displays messages and errors.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.model.LongTailUser;

import java.util.List;

public interface LongtailAdminViewPresenter {

    public void showProgress();
    public void hideProgress();
    public void showMessage(String message);
    public void showError(Exception exception);
    public void setData(List<LongTailUser> listUsers);
    public void showEmptyValues();

}
