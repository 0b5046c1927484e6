/*
 * View callbacks that receive a geocode result model and show progress or an error, without
 * extending BaseViewPresenter.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.model.location.GoogleGeoCodeModel;

public interface GeoCodeGoogleViewPresenter {
    void setData(GoogleGeoCodeModel googleGeoCodeModel);

    void showProgress();

    void hideProgress();

    void showError(Exception e);
}
