/*
 * View callbacks that receive a BingPictureJson, toggle progress, and show errors or an empty
 * state, without extending BaseViewPresenter.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.model.DTO.BingPictureJson;

public interface PictureImageViewPresenter {
    void setData(BingPictureJson data);

    void showProgress();

    void hideProgress();

    void showError(Exception exception);

    void showEmptyValues();

}
