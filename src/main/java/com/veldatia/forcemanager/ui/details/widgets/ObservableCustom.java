package com.veldatia.forcemanager.ui.details.widgets;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * Runs a Callable on the io scheduler and delivers its result to an Observer on the main thread.
 */
public class ObservableCustom<T> {

    private final Callable<?> callable;

    public ObservableCustom(Callable<?> callable) {
        this.callable = callable;
    }

    @SuppressWarnings("unchecked")
    public void execute(Observer<?> observer) {
        Observable.fromCallable((Callable<T>) callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Observer<T>) observer);
    }
}
