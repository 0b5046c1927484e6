/*
 * Turns either a coordinate pair or a place id into a geocode model for the view. The coordinate
 * path first checks location permission. When permission is granted it shows progress, cancels any
 * pending SOAP request and requests geocoding, stamping the caller's accuracy onto the result.
 * When permission is denied it sends back a bare model holding only the coordinates. The place-id
 * path skips the permission check. Both paths share one request slot and one cancel flag: cancel()
 * makes later callbacks drop their results until the next getData resets the flag.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.managers.AndroidPermissionCallback;
import com.veldatia.forcemanager.managers.AndroidPermissionCheckerManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.location.FMGeoCodeModel;
import com.veldatia.forcemanager.model.location.GoogleGeoCodeModel;
import com.veldatia.forcemanager.ui.presenter.interfaces.GeoCodeGoogleViewPresenter;

public class GeoCodeGooglePresenter {
    private GeoCodeGoogleViewPresenter baseViewPresenter;
    /**
     * The one in-flight SOAP request shared by both lookup paths; each new lookup cancels it with
     * interruption before replacing it, so only the latest result can reach the view.
     */
    private SoapMethod<FMGeoCodeModel> currentRequest;
    private Context context;
    /**
     * Set by cancel() and cleared at the start of each getData, so a callback that arrives after
     * cancel() is ignored.
     */
    private boolean cancel = false;

    public GeoCodeGooglePresenter(GeoCodeGoogleViewPresenter googlePresenter, Context context) {
        baseViewPresenter = googlePresenter;
        this.context = context;
    }

    public void getData(final double latitud, final double longitud, final float geoAccuracy) {
        cancel = false;

        AndroidPermissionCheckerManager.checkLocationPermissions(context, new AndroidPermissionCallback() {
            @Override
            public void androidPermissionAlreadyGranted(Context context) {
                baseViewPresenter.showProgress();

                if (currentRequest != null) {
                    currentRequest.cancel(true);
                }
                currentRequest = SoapManager.getGeoCoding(context, "", String.valueOf(latitud), String.valueOf(longitud), (appcode, geoCodeModel) -> {
                    baseViewPresenter.hideProgress();
                    // The progress indicator is hidden before this check, so it is hidden even for
                    // a result that is then dropped.
                    if (baseViewPresenter == null || cancel) return;

                    // When appcode is false nothing is passed on, so the view keeps whatever data
                    // it already had.
                    if (appcode) {
                        geoCodeModel.setGeoAccuracy(geoAccuracy);
                        baseViewPresenter.setData(geoCodeModel);
                    }
                });
            }

            @Override
            public void androidPermissionDenied(Context context) {
                // Without permission no lookup runs; the view receives a model carrying only the
                // raw latitude and longitude.
                GoogleGeoCodeModel model = new GoogleGeoCodeModel();
                model.setLat(latitud);
                model.setLng(longitud);
                baseViewPresenter.setData(model);
            }
        });
    }

    public void getData(String placeId) {
        // TextUtils.isEmpty covers both null and "", so neither one shows progress nor sends a
        // request.
        if (!TextUtils.isEmpty(placeId)) {
            cancel = false;
            baseViewPresenter.showProgress();
            requestPlaceDetailsByPlaceId(placeId);
        }
    }

    private void requestPlaceDetailsByPlaceId(String placeId) {
        if (currentRequest != null) {
            currentRequest.cancel(true);
        }

        currentRequest = SoapManager.getPlaceDetails(context, placeId, (appcode, geoCodeModel) -> {
            baseViewPresenter.hideProgress();

            if (appcode && baseViewPresenter != null && !cancel) {
                baseViewPresenter.setData(geoCodeModel);
            }
        });
    }

    public void cancel() {
        cancel = true;
    }
}
