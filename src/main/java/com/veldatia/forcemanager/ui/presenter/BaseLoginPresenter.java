/*
 * Runs the login flow for a LoginViewPresenter. Without a data connection, doLogin compares the
 * input against stored credentials. Online, it first makes sure a push token exists: it requests
 * one, re-enters doLogin from the callback, and runs a 30-second timer that reports failure if the
 * token never arrives. With a token, prefixes in the user name select the login mode and the value
 * used to derive the user key, and AccountManager then registers the device and logs in. Only a
 * successful result stores the login mode and time, and onPause stops the timer.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.AccountManager;
import com.veldatia.forcemanager.ndk.FMEncript;
import com.veldatia.forcemanager.push.PushTokenManager;
import com.veldatia.forcemanager.ui.presenter.interfaces.LoginViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.Util;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class BaseLoginPresenter extends BroadcastReceiver {

    final public static String TAG = "BASE_LOGIN_PRESENTER";
    public LoginViewPresenter loginViewPresenter;
    public Activity context;
    MyTimerTask myTimerTask;
    Timer timer;
    protected String mPushToken = null;
    public String userName = null;
    public String password = null;
    public String loginMode = "";
    /**
     * AccountManager is resolved lazily through Koin, the first time getValue() is called in
     * doLogin.
     */
    protected Lazy<AccountManager> accountManagerLazy = KoinJavaComponent.<AccountManager>inject(AccountManager.class);


    public BaseLoginPresenter(Activity context, LoginViewPresenter basePresenter) {
        this.context = context;
        this.loginViewPresenter = basePresenter;
    }

    public void init() {
        userName = null;
        password = null;
    }

    /**
     * Clears remembered credentials, caches the stored device token, and asks PushTokenManager to
     * set up a token for the presenter's own activity rather than the argument.
     */
    public void onStart(Activity context) {
        userName = null;
        password = null;
        mPushToken = Settings.getDeviceIdToken(context);
        PushTokenManager.setUpToken(this.context);
    }

    public void onPause(Activity context) {
        stopTimer();
    }

    public void doLogin(final String name, final String password) {

        String userName = name;
        mPushToken = Settings.getDeviceIdToken(context);
        //  If there is no data service, check the stored credentials
        if (!Util.isDataConnectionEnabled(context)) {
            // Offline login succeeds only when both name and password equal the ones stored in
            // Settings; password.equals needs a non-null password.
            String userNameLocal = Settings.getUserName(context);
            String passwordLocal = Settings.getUserPassword(context);
            if (password.equals(passwordLocal) && userName.equals(userNameLocal)) {
                loginViewPresenter.loginSuccessful();
                loginViewPresenter.hideProgress();
            } else {
                loginViewPresenter.hideProgress();
                loginViewPresenter.showError(new Exception(StringsManager.getString(context, R.string.key_error_login)));
            }
        } else {
            // Without a push token, the credentials are kept in fields and a token is requested.
            // On success the callback stops the timer and calls doLogin again with the same
            // arguments, which then takes the token branch below.
            if (TextUtils.isEmpty(mPushToken)) {
                this.userName = name;
                this.password = password;
                if (Util.isDataConnectionEnabled(context)) {
                    PushTokenManager.setUpToken(context, (success, userMessage) -> {
                        mPushToken = Settings.getDeviceIdToken(context);
                        if (success && !TextUtils.isEmpty(mPushToken)) {
                            stopTimer();
                            doLogin(name, password);
                            return;
                        }
                        loginViewPresenter.hideProgress();
                        loginViewPresenter.showError(new Exception(StringsManager.getString(context, R.string.key_error_getting_id)));
                        stopTimer();
                    });
                    // Started after the request, so the timer shows the waiting message and
                    // reports the token error if the callback has not stopped it within 30
                    // seconds.
                    initTimer();
                } else {
                    loginViewPresenter.showError(new Exception(StringsManager.getString(context, R.string.key_warning_data_service_required)));
                }
            } else {
                String customsuffix = "nonValue";
                boolean isDefaultLogin = true;
                // Only the first matching suffix or prefix applies, checked in this order. STEALTH
                // and IMPERSONAL keep isDefaultLogin true, while a name matching none sets it
                // false. loginMode is an instance field not reset by init or onStart, so a branch
                // that does not set it leaves the value from an earlier call.
                if (userName.endsWith(AccountManager.IMPERSONATED)) {
                    isDefaultLogin = false;
                    userName = userName.replace(AccountManager.IMPERSONATED, "");
                } else if (userName.startsWith(AccountManager.TSWSPRE)) {
                    isDefaultLogin = false;
                    userName = userName.replace(AccountManager.TSWSPRE, "");
                    loginMode = AccountManager.TSWSPRE;
                } else if (userName.startsWith(AccountManager.TSWSSTAGING)) {
                    isDefaultLogin = false;
                    userName = userName.replace(AccountManager.TSWSSTAGING, "");
                    // TSWSSTAGING is the one mode written to Settings before the login result; the
                    // others are stored only on success.
                    Settings.setLoginMode(context, AccountManager.TSWSSTAGING);
                    loginMode = AccountManager.TSWSSTAGING;
                } else if (userName.startsWith(AccountManager.AWS)) {
                    isDefaultLogin = false;
                    userName = userName.replace(AccountManager.AWS, "");
                    loginMode = AccountManager.AWS;
                } else if (userName.startsWith(AccountManager.STEALTH)) {
                    userName = userName.replace(AccountManager.STEALTH, "");
                    loginMode = AccountManager.STEALTH;
                } else if (userName.startsWith(AccountManager.IMPERSONAL)) {
                    try {
                        // The impersonal form needs at least two space-separated tokens. For
                        // "impersonal_abc user1", the text after impersonal_ in the first token,
                        // abc, becomes the impersonal user and key source, and user1 becomes the
                        // login name. A first token without that text throws, and the catch
                        // reports the same error.
                        if (userName.trim().split(" ").length == 1) {
                            loginViewPresenter.showError(new Exception("Impersonal no correcto"));
                            return;
                        } else {
                            Settings.setImpersonalUsername(context, userName.trim().split(" ")[0].split("impersonal_")[1].trim());
                            Settings.setImpersonalEnabled(context, true);
                            customsuffix = userName.trim().split(" ")[0].split("impersonal_")[1].trim();
                            userName = userName.trim().split(" ")[1];
                            loginMode = AccountManager.IMPERSONAL;
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                        loginViewPresenter.hideProgress();
                        loginViewPresenter.showError(new Exception("Impersonal no correcto"));
                        return;
                    }
                } else {
                    isDefaultLogin = false;
                }
                FMEncript fmEncript = new FMEncript();
                String userKey;
                // Without an impersonal suffix, the key comes from the stripped name and earlier
                // impersonal settings are cleared; otherwise the key comes from the suffix.
                if (customsuffix.equals("nonValue")) {
                    Settings.setImpersonalUsername(context, "");
                    Settings.setImpersonalEnabled(context, false);
                    userKey = fmEncript.generateUserKeyJava(userName, password);
                } else {
                    userKey = fmEncript.generateUserKeyJava(customsuffix, password);
                }

                loginViewPresenter.showProgress(StringsManager.getString(context, R.string.key_wait_login_create_device));

                accountManagerLazy.getValue()
                        .registerAndLoginDevice(context, mPushToken, userKey, userName, password, isDefaultLogin, (success, error) -> {
                            if (success) {
                                Settings.setLoginMode(context, loginMode);
                                Settings.setLoginTimeInMillis(context, Calendar.getInstance().getTimeInMillis());
                                loginViewPresenter.loginSuccessful();
                                loginViewPresenter.hideProgress();
                            } else {
                                loginViewPresenter.hideProgress();
                                loginViewPresenter.showError(error);
                            }
                        });
            }
        }
    }


    /**
     * stopTimer runs first so that at most one timeout is pending; the task fires once after 30000
     * ms (30 seconds).
     */
    public void initTimer() {
        stopTimer();
        timer = new Timer();
        myTimerTask = new MyTimerTask();
        timer.schedule(myTimerTask, 30000);
        loginViewPresenter.showProgress(StringsManager.getString(context, R.string.key_wait_login_create_device));
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    class MyTimerTask extends TimerTask {
        /**
         * Runs on the Timer's background thread, not the UI thread.
         */
        public void run() {
            loginViewPresenter.hideProgress();
            loginViewPresenter.showError(new Exception(StringsManager.getString(context, R.string.key_error_getting_id_google)));


        }
    }
}
