/*
 * Loads a list of data for a simple list view, chosen by the INFO_TYPE given at construction.
 * getData dispatches on that type. The chosen loader shows progress, calls the matching manager
 * asynchronously, and on completion hides progress and either passes the results or shows an error
 * followed by the empty state.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;

import com.veldatia.forcemanager.managers.TrainingManager;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.presenter.interfaces.SimpleListViewPresenter;

import java.util.ArrayList;

public class SimpleListPresenter {

    public enum INFO_TYPE {
        TRAINING
    }

    private final Context context;
    private SimpleListViewPresenter simpleListViewPresenter;
    private final INFO_TYPE infoType;

    public SimpleListPresenter(Context context, SimpleListViewPresenter simpleListViewPresenter,
                               INFO_TYPE infoType) {
        this.context = context;
        this.simpleListViewPresenter = simpleListViewPresenter;
        this.infoType = infoType;
    }

    public void getData() {
        // TRAINING is the only type handled.
        switch (infoType) {
            case TRAINING:
                getTrainingData();
                break;
        }
    }

    private void getTrainingData() {
        simpleListViewPresenter.showProgress();
        // The callback is raw, so the result arrives as Object.
        TrainingManager.getTrainingData(context, new Callback.SuccessObjectException() {
            @Override
            public void completion(boolean success, Object result, Exception exception) {
                simpleListViewPresenter.hideProgress();
                if (success) {
                    // The result is cast to a raw ArrayList. A success result of any other type
                    // would throw a ClassCastException here.
                    simpleListViewPresenter.setData((ArrayList) result);
                } else {
                    // Both the error and the empty state are shown on failure, so the list does
                    // not keep stale rows.
                    simpleListViewPresenter.showError(exception);
                    simpleListViewPresenter.showEmptyValues();
                }
            }
        });
    }
}
