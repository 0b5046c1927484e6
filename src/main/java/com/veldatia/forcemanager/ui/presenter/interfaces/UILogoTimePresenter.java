/*
 * Computes a route duration for the user's coordinates through RouteDurationManager and pushes it,
 * formatted, to an ILogoTimePresenterView. Progress is shown before the request starts and hidden
 * inside the completion callback, which then sets the duration text.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import android.content.Context;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.managers.RouteDurationManager;

public class UILogoTimePresenter {

    private ILogoTimePresenterView iLogoTimePresenter;

    public UILogoTimePresenter(ILogoTimePresenterView presenter) {
        this.iLogoTimePresenter = presenter;
    }


    public void getDuration(String alert_error_duration, double userLatitude, double userLongitude) {


        // Uses the application context, so the view does not have to supply one.
        Context mContext = App.getAppContext();
        iLogoTimePresenter.showProgress();
        RouteDurationManager.calculateDurationMultiple(mContext, alert_error_duration,
                userLatitude, userLongitude, (success, duration, error) -> {

                    iLogoTimePresenter.hideProgress();
                    final String durationDescription = FormatManager.getFormattedDuration(mContext, duration, "-");
                    iLogoTimePresenter.setDuration(durationDescription);

                });


    }
}
