/*
 * Adds the callback that the geolocated presenter uses to deliver each route duration, extra time
 * included, to the view.
 */
package com.veldatia.forcemanager.ui.widget.custom.view.geolocated_countdown_textview;

import com.veldatia.forcemanager.ui.widget.custom.view.countdown_textview.CountDownTextViewPresenterView;

public interface GeolocatedCountDownTextViewPresenterView extends CountDownTextViewPresenterView {
    void setGeolocatedCountDown(long currTimeMillis);
}
