/*
 * Shows the splash layout, starts an asynchronous download of server strings, and after 1500 ms
 * checks whether the device is rooted. On a rooted device in a non-debug build it wipes the cache
 * and preferences and offers only a dialog that clears the app data. Otherwise nextIntent routes
 * the user to login, the dashboard, or a version-update flow, depending on the stored credentials,
 * the logged flag and the stored version. Every exit goes through the finish override, which adds
 * a fade transition.
 */
package com.veldatia.forcemanager.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ExceptionHandler;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.VersionManager;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.content.ForceManagerContentProvider;
import com.veldatia.forcemanager.push.PushTokenManager;
import com.veldatia.forcemanager.tour.ui.LocationPermissionActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.Locale;

public class SplashScreen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        UtilsFunctions.changeStatusBarColor(this, R.color.primary_black);
        requestLiterals();
        // new Handler() binds to the looper of the thread running onCreate, which is the main
        // thread, so the root check runs on the UI thread 1500 ms after the layout is set.
        new Handler().postDelayed(this::checkRootedDevice, 1500);
    }

    private void checkRootedDevice() {
        // The root check is skipped when UtilsFunctions.isDebug() is true, so debug builds on
        // rooted devices route normally.
        if (CommonUtils.isRooted() && !UtilsFunctions.isDebug()) {
            // remove current data
            CacheOpenHelper.removeAndClearCache(this, true, false);
            Settings.deleteAllPreferences(this);
            // nextIntent is never called on this path, so the splash stays on screen behind a
            // dialog whose only accept action is deleteAppData.
            DialogManager.createDialog(SplashScreen.this, "", getString(R.string.label_rooted_app_not_allowed), false,
                    getString(R.string.label_accept), "", "", this::deleteAppData, null, null, null, -1, null, null, null).show();
        } else {
            nextIntent();
        }
    }

    private void deleteAppData() {
        try {
            String packageName = getApplicationContext().getPackageName();
            Runtime runtime = Runtime.getRuntime();
            // Runs the shell command "pm clear <package>" for this app's package; any exception is
            // only logged and the user stays on the dialog.
            runtime.exec("pm clear " + packageName);
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), "delete app data " + e.getMessage());
        }
    }

    private void requestLiterals() {
        StringsManager.downloadStringsFromServerJsonAsync(this);
    }

    private void nextIntent() {
        // Installs the app's default uncaught-exception handler before any routing, so crashes
        // from the later callbacks also reach it.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        // parche idiomas
        if (!Settings.getLogged(this) && TextUtils.isEmpty(Settings.getUserPassword(this))) {
            // Only before a login (not logged and no stored password) are the Catalan, Basque and
            // Galician locales ("ca", "eu", "gl") swapped for Spanish (es-ES) in this activity's
            // resources; other languages are left unchanged.
            String language = getResources().getConfiguration().locale.getLanguage().toString();
            if ("ca".equals(language) || "eu".equals(language) || "gl".equals(language)) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                Configuration conf = getResources().getConfiguration();
                conf.locale = new Locale("es", "ES");
                getResources().updateConfiguration(conf, dm);
            }
        }

        // A missing user name or auth hash sends the user to login even when the logged flag is
        // set.
        if (TextUtils.isEmpty(Settings.getUserName(this)) || TextUtils.isEmpty(Settings.getAuthHashExternalOverAuthHash(this))) {
            goToLogin();
            return;
        }

        if (Settings.getLogged(this)) {
            String lastVersionState = Settings.getVersion(this);
            // Any stored version other than this literal runs the update flow: refresh the push
            // token, then update using the previous login. If the token fetch fails, the update
            // still runs, without the new token.
            if (!"4.5.2".equals(lastVersionState)) {
                // The token request is asynchronous, so the rest of the update flow runs inside
                // this callback.
                PushTokenManager.getToken((success, newToken) -> {
                    if (success) {
                        String oldToken = Settings.getDeviceIdToken(this);
                        new IntercomPushClient().sendTokenToIntercom(getApplication(), newToken);
                        PushTokenManager.logPush("Updating - refreshFirebaseToken--response--newToken-" + newToken);
                        PushTokenManager.logPush("Updating - refreshFirebaseToken--response--oldToken-" + oldToken);
                        // The stored registration ids are replaced only when the old token equals
                        // "NO_PUSH_ON_ANDROID_P" (case-insensitive); any other stored token is
                        // left as is.
                        if (oldToken.equalsIgnoreCase("NO_PUSH_ON_ANDROID_P")) {
                            Settings.setRegistrationIdOld(SplashScreen.this, newToken);
                            Settings.setRegistrationId(SplashScreen.this, newToken);
                        }
                    }

                    VersionManager.updateVersionTaskWithPreviousLogin(SplashScreen.this,
                            updated -> {
                                // vacuum runs after every update attempt, whether it succeeded or
                                // not.
                                ForceManagerContentProvider.vacuum();
                                if (updated) {
                                    // When App.isOnDashboard is true, nothing is started and
                                    // finish is not called, so this activity stays open.
                                    if(!App.isOnDashboard) {
                                        LocationPermissionActivity.start(SplashScreen.this, false);
                                        finish();
                                    }
                                } else {
                                    goToLogin();
                                }
                            });
                });
            } else {
                // This is reached only when the stored version equals the current literal; the
                // tutorial setting is stored as the string "8".
                Settings.setShowTutorial(this, String.valueOf(8));
                if(getIntent() != null && getIntent().getExtras() != null) {
                    // Writes the "goToNotificationView" extra back onto the same intent as a
                    // String; if the extra is missing or not a String, getString returns null and
                    // null is stored.
                    getIntent().putExtra("goToNotificationView", getIntent().getExtras().getString("goToNotificationView"));
                }
                goToDashboard();
            }
        } else {
            goToLogin();
        }
    }

    private void goToLogin() {
        IntentManager.openLogin(this, false);
        finish();
    }

    /**
     * Every finish call, including the ones from goToLogin, goToDashboard and the update callback,
     * ends with the fade-in/fade-out transition.
     */
    @Override
    public void finish() {
        super.finish();
        FMExtensionsKt.fadeInFadeOut(this);
    }

    protected void goToDashboard() {
        IntentManager.openDashboard(this);
        finish();
    }
}
