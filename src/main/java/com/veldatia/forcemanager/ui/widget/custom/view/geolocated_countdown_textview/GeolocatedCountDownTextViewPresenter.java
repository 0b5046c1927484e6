/*
 * Polls a route duration on an interval. On each tick, on the main thread, it disposes the
 * subscription if App.isOnDashboard is false. Otherwise it asks RouteDurationManager for the
 * duration to the destination and forwards it, plus a fixed extra, to the view. Failed lookups are
 * only logged and leave the text unchanged.
 */
package com.veldatia.forcemanager.ui.widget.custom.view.geolocated_countdown_textview;

import android.util.Log;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.managers.RouteDurationManager;
import com.veldatia.forcemanager.ui.widget.custom.view.countdown_textview.CountDownTextViewPresenter;
import com.veldatia.forcemanager.utils.FormatsUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class GeolocatedCountDownTextViewPresenter<V extends GeolocatedCountDownTextViewPresenterView> extends CountDownTextViewPresenter<V>  {
    //agrego 5 minutos a la duración del viaje
    private final int TRANSIT_EXTRA_TIME = 300;

    protected GeolocatedCountDownTextViewPresenter(V view) { super(view); }

    public void initCountDownToDestination(int period, TimeUnit unit, String destination,
                                           double destLatitude, double destLongitude) {
        disposeIfNotYet();
        disposable = Observable.interval(0, period, unit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(counter -> {
                    Log.d("TAG", "geolocatedcountdown observable calculate duration called, disposable " +
                            "disposed?: " + String.valueOf(disposable == null || disposable.isDisposed())
                        );
                    // Disposing here sets the disposable field to null, so the check below skips
                    // the lookup on this same tick, and no later ticks arrive.
                    if (!App.isOnDashboard)
                        disposeIfNotYet();

                    if (disposable != null && !disposable.isDisposed()) {
                        Log.d("TAG", "geolocatedcountdown calculate duration " + disposable.toString());
                        calculateText(destination, destLatitude, destLongitude);
                    }
                });
    }

    private void calculateText(String destination, double destLatitude, double destLongitude) {
        RouteDurationManager.calculateDuration(view.getContext(), destination, destLatitude, destLongitude,
                true, (success, arg, error) -> {
                    if (success) {
                        // A parse result of -1 is skipped, which leaves the current text. For
                        // example, "1200" becomes 1500 once the extra is added.
                        long secDuration = FormatsUtils.parseLong(arg);
                        if (secDuration != -1)
                            view.setGeolocatedCountDown(secDuration + TRANSIT_EXTRA_TIME);
                    } else {
                        Log.e(TAG, "calculateText: ", error);
                    }
                });
    }
}
