/*
 * Drives the view's ticks with an RxJava interval. Each start first disposes any running
 * subscription, so only one is held in the disposable field. The interval emits 0, 1, 2 and so on,
 * starting at once and then every period. Each count is turned into a value from the fixed
 * duration and pushed to the view on the Android main thread.
 */
package com.veldatia.forcemanager.ui.widget.custom.view.countdown_textview;

import android.util.Log;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CountDownTextViewPresenter<V extends CountDownTextViewPresenterView> {
    protected final String TAG = getClass().getSimpleName();

    protected V view;

    protected Disposable disposable;

    protected CountDownTextViewPresenter(V view) {
        this.view = view;
    }

    public void setCountDown(long duration, int period, TimeUnit unit) {
        disposeIfNotYet();
        disposable = Observable.interval(0, period, unit).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(counter -> {
                    // For a duration of 10, counts 0, 1 and 2 give 10, 9 and 8; the value keeps
                    // going below zero until the subscription is disposed.
                    long currTime = duration - counter;
                    view.setCountDown(currTime);
                });
    }

    public void setCountUp(long duration, int period, TimeUnit unit) {
        disposeIfNotYet();
        disposable = Observable.interval(0, period, unit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(counter -> {
                    // For a duration of 3, counts 0, 1 and 2 give -3, -4 and -5, so the value
                    // grows in magnitude and is never positive unless the duration is negative.
                    long currTime = (duration + counter) * -1;
                    view.setCountDown(currTime);
                });
    }

    public void disposeIfNotYet() {
        if (disposable != null && !disposable.isDisposed()) {
            Log.d(TAG, "Disposing countdown");
            disposable.dispose();
            // Setting the field to null means a later call finds nothing to dispose.
            disposable = null;
        }
    }
}
