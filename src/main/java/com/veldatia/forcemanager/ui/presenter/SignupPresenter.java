/*
 * Registers a new account from SignUpData and sends a notification request to a remote API,
 * reporting the results to the LoginViewPresenter inherited from BaseLoginPresenter. signup checks
 * connectivity, fills in the language, the last known coordinates and the default locale's
 * country, and then calls the account manager's signUp with the stored push token.
 * sendIntercomNotification makes its API call on the RxJava io scheduler and delivers the result
 * on the Android main thread.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.model.IntercomNotification;
import com.veldatia.forcemanager.ui.presenter.interfaces.LoginViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.rest.request.Coordinates;
import com.veldatia.forcemanager2.rest.request.SignUpData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Locale;

public class SignupPresenter extends BaseLoginPresenter{

    public SignupPresenter(Activity activity, LoginViewPresenter loginViewPresenter) {
        super(activity, loginViewPresenter);
    }

    public void signup(SignUpData data) {

        // Connectivity is checked before the data, so with no connection the error is shown even
        // when data is null.
        if (!Util.isDataConnectionEnabled(context)) {
            loginViewPresenter.showError(new Exception(StringsManager.getString(context, R.string.key_error_no_connection)));
            return;
        }

        if (data == null)
            return;

        // The language comes from the first configured locale, and UtilsFunctions.getLanguage is
        // the fallback when that language is empty.
        if (TextUtils.isEmpty(context.getResources().getConfiguration().getLocales().get(0).getLanguage()))
            data.setMLanguage(UtilsFunctions.getLanguage());
        else
            data.setMLanguage(context.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Coordinates are optional and stay unset when no last known location exists.
        fillCoordinates(data);

        // The country comes from Locale.getDefault, while the language above comes from the
        // resource configuration.
        data.setMCountry(Locale.getDefault().getCountry());

        if (context != null)
            accountManagerLazy.getValue().signUp(context, mPushToken, data, ((isSuccess, error) -> {
                loginViewPresenter.hideProgress();
                if (isSuccess) {
                    loginViewPresenter.loginSuccessful();
                } else {
                    loginViewPresenter.showError(error);
                }
            }));
    }

    private void fillCoordinates(SignUpData data) {
        Location location = LocationManager.getLastKnownLocation(context);
        if (location != null) {
            // Latitude and longitude are sent as decimal strings through string concatenation, so
            // 40.4 and -3.7 become "40.4" and "-3.7".
            data.setMCoordinates(new Coordinates(location.getLatitude() + "", location.getLongitude() + ""));
        }
    }

    /**
     * The context argument, not the inherited field, supplies the API token and the error text.
     */
    public void sendIntercomNotification(Context context, SignUpData signUpData) {
        // Progress is shown with an empty message.
        loginViewPresenter.showProgress("");
        IntercomNotification intercomNotification = new IntercomNotification(signUpData.getMImplementationName(), signUpData.getMName(), signUpData.getMEmail());
        accountManagerLazy.getValue().getFmApi().sendIntercomNotification(Settings.getAPITokenPlusBearer(context), intercomNotification)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intercomResponse -> {
                    loginViewPresenter.hideProgress();
                    // Success requires a non-empty id in the response; an empty id gets the same
                    // error as a failed request.
                    if (!TextUtils.isEmpty(intercomResponse.getId()))
                        loginViewPresenter.intercomNotificationSentSuccessfully();
                    else
                        loginViewPresenter.showError(new Exception(context.getString(R.string.error_email_5500)));
                }, throwable -> {
                    loginViewPresenter.hideProgress();
                    loginViewPresenter.showError(new Exception(context.getString(R.string.error_email_5500)));
                });
    }
}
