/*
 * Handles the account lifecycle: login, logout, device registration, password recovery and change,
 * and sign-up, keeping state in Settings. Blocking server calls run one after another on the
 * shared single-thread processingService and report back through Callback.handleCallback with a
 * Handler; the sign-up REST calls use RxJava on the io scheduler instead. Sign-up chains
 * registerDevice, createLongTailUserB4, which polls getNewImplementationInfo, and
 * registerAndLoginDevice; that in turn chains registerDevice, login and FormatManager.getTables.
 * Logout clears session settings and runs SoftSyncPlusTask, which uploads pending CRUD changes
 * before opening the login screen.
 */
package com.veldatia.forcemanager.managers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;

import androidx.work.WorkManager;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.CrudResult;
import com.veldatia.forcemanager.exceptions.PasswordExpiredException;
import com.veldatia.forcemanager.managers.tracking.IntercomManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager.managerTrack;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.model.DataRange;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.syncprocess.SyncPendingCrudManager;
import com.veldatia.forcemanager.ndk.FMEncript;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.shareProjectClasses.Callback.Success;
import com.veldatia.forcemanager.shareProjectClasses.Callback.SuccessException;
import com.veldatia.forcemanager.shareProjectClasses.Callback.SuccessObjectException;
import com.veldatia.forcemanager.ui.activity.LoginActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager2.rest.FmApi;
import com.veldatia.forcemanager2.rest.request.SignUpData;
import com.veldatia.forcemanager2.rest.response.CreateImplementationResponse;
import com.veldatia.forcemanager2.ui.views.managers.CustomValidationsManager;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class AccountManager {

    private static final String LOGTAG = "AccountManager";
    /**
     * Single worker thread shared by every instance, so tasks from login, registerDevice,
     * requestEmailInfo, forgotPassword, changePassword and the days-left query run one at a time
     * in submission order, and a slow server call delays every task queued behind it.
     */
    public static ExecutorService processingService = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main Looper, so unlike the per-call new Handler() instances it does not depend
     * on which thread calls in.
     */
    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Prefixes compared with Settings.getLoginMode by the mode checks below; of these constants
     * only STEALTH, TSWSPRE, TSWSSTAGING and AWS are read in this class.
     */
    public static String TSWSPRE = "tswspre_";
    public static String TSWSSTAGING = "tswsstaging_";
    public static String STEALTH = "stealth_";
    public static String IMPERSONAL = "impersonal_";
    public static String AWS = "aws_";
    public static String IMPERSONATED = "_impersonated";

    /**
     * Static, so shared by all instances; written by isNewUser and isSameUser during login and
     * read through the static isSameUser().
     */
    public static boolean isSameUser = false;

    private RestManager mRestManager;
    /**
     * Koin resolves this on the first getValue(), which in this class happens only after a
     * successful login.
     */
    private Lazy<FlagSmithManager> flagSmithManagerLazy = KoinJavaComponent.inject(FlagSmithManager.class);

    public static final int ForceManager = -1;
    public static final int EMAIL = 3;
    public static final int SAGE = 6;

    public static int ERROR_BANNED_COUNTRY = 422;

    /**
     * True only when the stored login mode equals STEALTH exactly; an empty or null mode gives
     * false.
     */
    public static boolean stealthModeEnabled(Context context) {
        return STEALTH.equals(Settings.getLoginMode(context));
    }

    /**
     * If user is on pre
     */
    public static boolean preModeEnabled(Context context) {
        return TSWSPRE.equals(Settings.getLoginMode(context));
    }

    /**
     * If user is on staging
     */
    public static boolean stagingModeEnabled(Context context) {
        return TSWSSTAGING.equals(Settings.getLoginMode(context));
    }

    public static boolean awsModeEnabled(Context context) {
        return AWS.equals(Settings.getLoginMode(context));
    }


    /**
     * The RestManager supplies both the login FmApi used for sync config and the FmApi used by
     * sign-up.
     */
    public AccountManager(RestManager mRestManager) {
        this.mRestManager = mRestManager;
    }

    /**
     * The external auth hash is cleared before disconnecting, so it stays cleared even when the
     * user cancels the confirmation dialog.
     */
    public void logout(final Context context, Callback.Success completion, boolean showDialog) {
        Settings.setAuthHashExternal(context, "");
        disconnect(context, completion, showDialog);
    }

    private void disconnect(final Context context, Success completion, boolean showDialog) {
        if (showDialog) {
            disconnectDialog(context, completion);
        } else {
            disconnectWithoutDialog(context, completion);
        }
    }

    private void disconnectDialog(final Context context, Success completion) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a Looper
        // thread, normally the UI thread that shows the dialog.
        Handler mainHandler = new Handler();

        DialogManager.createDialog(context,
                "",
                StringsManager.getString(context, R.string.key_confirm_disconnect),
                true,
                StringsManager.getString(context, R.string.key_label_accept),
                StringsManager.getString(context, R.string.key_action_cancel),
                "",
                () -> {
                    // Order is server logout, then the pending-CRUD upload task, then local
                    // session clearing; execute() returns once onPreExecute has run, so
                    // logoutActions does not wait for the background upload.
                    try {
                        SoapManager.logout(context);
                        new SoftSyncPlusTask(context, completion).execute();
                        logoutActions(context);
                    } catch (Exception s) {
                        // Any exception from these steps reports failure; settings already cleared
                        // before the throw stay cleared.
                        Callback.handleCallback(mainHandler, completion, false);
                    }
                },
                () -> Callback.handleCallback(mainHandler, completion, false),
                null, null, -1,
                null, null, null).show();
    }

    /**
     * Same steps as the confirmed branch of disconnectDialog, but without the SoapManager.logout
     * server call.
     */
    private void disconnectWithoutDialog(final Context context, Success completion) {
        try {
            new SoftSyncPlusTask(context, completion).execute();
            logoutActions(context);
        } catch (Exception s) {
            Callback.handleCallback(mainThreadHandler, completion, false);
        }
    }

    /**
     * Cancels the unique work named syncPendingTag and blanks the API token, login mode and
     * external hash, so mode checks such as stealthModeEnabled return false afterwards.
     */
    public void logoutActions(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork("syncPendingTag");
        Settings.setApiToken(context, "");
        Settings.setLoginMode(context, "");
        Settings.setAuthHashExternal(context, "");
        Settings.setLogged(context, false);
        IntercomManager.logOutUser(context);
    }

    /**
     * When successWhenFail is true the stored registration id is left untouched and the result is
     * always success; otherwise the id is stored only if no device id token exists yet, and
     * success means a token is present.
     */
    public void registerDevice(final Context context, final String registrationId, boolean successWhenFail, SuccessException completion) {

        final Handler mainHandler = new Handler();

        processingService.execute(new Runnable() {
            @Override
            public void run() {
                if (!successWhenFail) {
                    if (TextUtils.isEmpty(Settings.getDeviceIdToken(context))) {
                        Settings.setRegistrationId(context, registrationId);
                    }
                }
                // An empty Exception is passed on both outcomes, so callers must decide by the
                // boolean and not by checking the exception for null.
                Callback.handleCallback(mainHandler, completion, successWhenFail || !TextUtils.isEmpty(Settings.getDeviceIdToken(context)), new Exception());
            }
        });
    }

    /**
     * Resets the stored last sync, dashboard refresh and rates sync times to -1, wipes the cache,
     * then logs in again with the stored user name, password and stealth mode, preferring the
     * external auth hash.
     */
    public void deleteAndClearLocalCache(final Context context, final Success completion) {
        Settings.setLastSyncTime(context, "", -1);
        Settings.setLastTimeDashboardRefreshed(context, -1L);
        Settings.setLastRatesSyncTime(context, -1L);
        CacheOpenHelper.removeAndClearCache(context, false, false);
        login(context, Settings.getAuthHashExternalOverAuthHash(context), Settings.getUserName(context), Settings.getUserPassword(context), Settings.getStealthMode(context), (success, exception) -> {
            // The completion runs only from the toast's runnable, so it is never called when
            // context is not an Activity.
            if (context instanceof Activity) {
                ToastUtils.showInfoAndRunnable((Activity) context,
                        StringsManager.getString(context, R.string.key_succes_action_ok),
                        () -> {
                            if (completion != null) completion.completion(success);
                            // On success the current Activity is finished, the dashboard opened
                            // and a sync started through syncByService.
                            if (success) {
                                ((Activity) context).finish();
                                IntentManager.openDashboard(context, false);
                                SyncManager.syncByService(context, -1);
                            }
                        }
                );
            }
        });
    }

    /**
     * Work runs on processingService, but the Handler is created on the calling thread, which
     * therefore needs a Looper. Offline it fails at once with the no-connection message; online,
     * success is reported only after the contracts download calls back, and failure carries a
     * PasswordExpiredException for code 402 or a plain Exception otherwise.
     */
    public void login(final Context context, String authHashExternal, final String userName, final String password, final boolean stealthMode, final SuccessException completion) {
        final Handler mainHandler = new Handler();

        processingService.execute(new Runnable() {
            @Override
            public void run() {

                // Captured before the new credentials are stored so they can be written back if
                // the login fails for any reason other than 402.
                final String previousUserName = Settings.getUserName(context);
                final String previousUserPassword = Settings.getUserPassword(context);


                if (context instanceof LoginActivity) {
                    Bundle bundle = ((LoginActivity) context).getIntent().getExtras();
                    if (bundle != null) {
                        bundle.get("comesFromSSO");
                    }
                }

                // isNewUser returns the same-user flag, so userChanged is true when the name or
                // password differs from the stored ones; it decides whether cached filters are
                // dropped and is passed to getSyncConfigIfNeeded.
                boolean userChanged = !isNewUser(context, userName, password, previousUserName, previousUserPassword);

                // The new credentials are written before the sync-config request, and the offline
                // branch below does not write the previous ones back.
                Settings.setUserName(context, userName);
                Settings.setUserPassword(context, password);

                if (Util.isDataConnectionEnabled(context)) {
                    SyncConfigManager2.getSyncConfigIfNeeded(context, true, userChanged, mRestManager.loginFmApi(context), (succes, exception) -> {
                        // Runs on success and failure alike whenever the user differs.
                        if (userChanged) App.removePreviousFiltersModel();

                        // The logged flag follows the sync-config result; setUpConfigAccount sets
                        // it true again on success.
                        Settings.setLogged(context, succes);

                        if (succes) {

                            DebugLog.d("SYNCCONFIG", "Let's go LOGIN!");

                            setUpConfigAccount(context, userName, password, stealthMode, authHashExternal);

                            //now download strings
                            StringsManager.downloadStringsFromServerJson(context, true, true);

                            DataRange.clear();

                            Settings.clearGlideCache(context);
                            CrashImpl.answersLogin();

                            CustomValidationsManager.getCustomValidations(context);

                            SoapManager.deviceCreateRegister(context);

                            flagSmithManagerLazy.getValue().initFlagSmith(context);

                            // Completion waits for the contracts call whatever its loaded value,
                            // and the call time is saved before reporting.
                            ContractsManager.getContractsFromServer(context, loaded -> {
                                Settings.setLastTimeContractsCall(context, System.currentTimeMillis());
                                Callback.handleCallback(mainHandler, completion, true, null);
                            });
                        } else {
                            DebugLog.d("SYNCCONFIG", "Fail login");

                            Exception exceptionToSend;

                            // The failure message is parsed as an int: "402" gives 402 and takes
                            // the expired-password path, while a non-numeric message falls back to
                            // -1 and the previous credentials are restored.
                            if (FormatsUtils.parseInt(exception.getMessage(), -1) == 402) {
                                exceptionToSend = new PasswordExpiredException(exception.getMessage(),authHashExternal,userName);

                                // On 402 the new credentials stay stored, unlike the other failure
                                // branch.
                                Settings.setUserName(context, userName);
                                Settings.setUserPassword(context, password);
                            } else {
                                exceptionToSend = new Exception(exception.getMessage());
                                Settings.setUserName(context, previousUserName);
                                Settings.setUserPassword(context, previousUserPassword);
                            }
                            Callback.handleCallback(mainHandler, completion, false, exceptionToSend);
                        }
                    });
                } else {
                    Callback.handleCallback(mainHandler, completion, false, new Exception(StringsManager.getString(context, R.string.key_error_no_connection)));
                }
            }
        });
    }

    /**
     * Returns the static isSameUser flag. From LoginActivity with extra comesFromSSO equal to 1
     * only user names are compared, so "user1" against "user1" counts as the same user whatever
     * the passwords; otherwise name and password must both match. From any other context the flag
     * is not updated and keeps its last value.
     */
    private boolean isNewUser(Context context, String userName, String password, String previousUserName, String previousUserPassword) {

        if (context instanceof LoginActivity) {
            Bundle bundle = ((LoginActivity) context).getIntent().getExtras();
            if (bundle != null) {
                // Bundle.getInt returns 0 for a missing key, so an absent comesFromSSO takes the
                // name-and-password comparison.
                if (bundle.getInt("comesFromSSO") == 1) {
                    isSameUser = (userName.equals(previousUserName));
                } else
                    isSameUser(userName, password, previousUserName, previousUserPassword);
            } else
                isSameUser(userName, password, previousUserName, previousUserPassword);
        }

        return isSameUser;
    }

    /**
     * Stores the comparison in the static flag as a side effect; isNewUser ignores the return
     * value and reads the flag.
     */
    private boolean isSameUser(String userName, String password, String previousUserName, String previousUserPassword) {
        isSameUser = userName.equals(previousUserName) && password.equals(previousUserPassword);
        return isSameUser;
    }

    /**
     * Persists credentials, last-login marker, stealth mode and auth hash, sets logged to true and
     * stores the fixed version string.
     */
    private void setUpConfigAccount(Context context, String userName, String password, boolean stealthMode, String authHashExternal) {
        DebugLog.d(LOGTAG, "Success. Saving user credentials.");
        Settings.setUserName(context, userName);
        Settings.setUserPassword(context, password);
        Settings.setLastLogin(context);
        Settings.setStealthMode(context, stealthMode);
        Settings.setAuthHash(context, authHashExternal);
        Settings.setLogged(context, true); //are logged
        Settings.setVersion(context, "4.5.2"); //Last version login
    }

    /**
     * Chains registerDevice, passing stealthMode as successWhenFail, then login, then
     * FormatManager.getTables; the final result is the tables result, and any earlier failure ends
     * the chain with its own exception.
     */
    public void registerAndLoginDevice(Activity context, final String registrationId, String authHashExternal, final String userName, final String password, final boolean stealthMode, final SuccessException completion) {

        registerDevice(context, registrationId, stealthMode, (successRegisterDevice, exceptionRegisterDevice) -> {
            if (successRegisterDevice) {
                login(context, authHashExternal, userName, password, stealthMode, (successLogin, exceptionLogin) -> {
                    if (successLogin) {

                        // The exception passed on is never null: its message is "Couldnt get
                        // Tables" when treatedTables is false and empty when true.
                        FormatManager.getTables(context,
                                treatedTables -> Callback.handleCallback(mainThreadHandler, completion, treatedTables, new Exception((!treatedTables) ? "Couldnt get Tables" : "")),
                                mainThreadHandler);
                    } else {
                        // An expired password is recognised by message text, either
                        // error_password_has_expired or 402, and the user name is saved as the aux
                        // user name together with the external hash.
                        if (exceptionLogin != null && exceptionLogin.getMessage() != null && (exceptionLogin.getMessage().contains("error_password_has_expired") || exceptionLogin.getMessage().contains("402"))) {
                            Settings.setAuxUserName(userName);
                            Settings.setAuthHashExternal(context, authHashExternal);
                        }
                        Callback.handleCallback(mainThreadHandler, completion, false, exceptionLogin);
                    }
                });
            } else {
                // This branch checks only the error_password_has_expired text, not 402, and saves
                // only the aux user name.
                if (exceptionRegisterDevice != null && exceptionRegisterDevice.getMessage() != null && exceptionRegisterDevice.getMessage().contains("error_password_has_expired")) {
                    Settings.setAuxUserName(userName);
                }
                Callback.handleCallback(mainThreadHandler, completion, false, exceptionRegisterDevice);
            }
        });
    }

    /**
     * A null InfoResult is reported as failure with the key_warning_email_suported_blank string;
     * any non-null result counts as success.
     */
    public void requestEmailInfo(final Context context, final String suportedEmail, SuccessObjectException<InfoResult> completion) {

        processingService.execute(new Runnable() {
            @Override
            public void run() {
                InfoResult infoResult = SoapManager.requestEmailInfo(context, suportedEmail);
                if (infoResult != null) {
                    Callback.handleCallback(mainThreadHandler, completion, true, infoResult, null);
                } else {
                    Callback.handleCallback(mainThreadHandler, completion, false, null, new Exception(StringsManager.getString(context, R.string.key_warning_email_suported_blank)));
                }
            }
        });
    }

    /**
     * Success needs a non-null result without error; a null result fails with the
     * key_warning_email_suported_blank string, and an error result fails with its own error text.
     */
    public void forgotPassword(final Context context, final String userName, SuccessException completion) {

        final Handler mainHandler = new Handler();

        processingService.execute(new Runnable() {
            @Override
            public void run() {
                CrudResult crudResult = SoapManager.ForgotPassword(context, userName);

                if (crudResult != null && !crudResult.isError()) {
                    Callback.handleCallback(mainHandler, completion, true, null);
                } else {
                    Callback.handleCallback(mainHandler, completion, false, new Exception((crudResult == null) ? StringsManager.getString(context, R.string.key_warning_email_suported_blank) : crudResult.error));
                }
            }
        });
    }

    /**
     * On success the completion gets a key generated from the stored aux user name and the new
     * password, not from the userName argument.
     */
    public void changePassword(final Context context, final String userName, final String currentPassword, final String newPassword, final SuccessObjectException<String> completion) {

        final Handler mainHandler = new Handler();
        processingService.execute(new Runnable() {
            @Override
            public void run() {

                InfoResult result = SoapManager.changeUserPasswordUsingCredentials(context, userName, currentPassword, newPassword);

                if (result != null) {
                    // String.valueOf lets a Boolean true or a string such as "TRUE" pass, while a
                    // null result becomes "null" and fails.
                    if ("true".equalsIgnoreCase(String.valueOf(result.getResult()))) {
                        Callback.handleCallback(mainHandler, completion, true, new FMEncript().generateUserKey(Settings.getAuxUserName(context), newPassword), null);
                    } else {
                        String uglyMsg = result.getMessage();
                        if (uglyMsg == null) {
                            uglyMsg = "";
                        }
                        // Strip the server's "Error -9 " prefix
                        String message = uglyMsg.contains("Error -9") ? uglyMsg.substring(uglyMsg.indexOf("Error -9") + "Error -9".length()).trim() : uglyMsg;
                        Callback.handleCallback(mainHandler, completion, false, null, new Exception(message));
                    }
                } else {
                    // A null result is treated as a lost connection.
                    Callback.handleCallback(mainHandler, completion, false, null, new Exception(StringsManager.getString(R.string.error_no_connection)));
                }
            }
        });
    }

    /**
     * The completion receives the days left as a string, or "-1" when the conversion gives an
     * empty string.
     */
    public void getHowManyDaysAreLeftForUserPasswordValidation(final Context context, SuccessObjectException<String> completion) {

        final Handler mainHandler = new Handler();
        processingService.execute(new Runnable() {
            @Override
            public void run() {
                String howManyDaysAreLeftForUserPasswordValidation = "-1";
                InfoResult infoResult = SoapManager.getHowManyDaysAreLeftForUserPasswordValidation(context);
                if (infoResult != null) {
                    if (!TextUtils.isEmpty(String.valueOf(infoResult.getResult()))) {
                        // A Double result such as 12.0 is truncated by intValue to "12"; results
                        // of any other type go through String.valueOf as they are.
                        if (infoResult.getResult() instanceof Double) {
                            Double objectInstance = (Double) infoResult.getResult();
                            howManyDaysAreLeftForUserPasswordValidation = String.valueOf(objectInstance.intValue());
                        } else {
                            howManyDaysAreLeftForUserPasswordValidation = String.valueOf(infoResult.getResult());
                        }


                        Callback.handleCallback(mainHandler, completion, true, (TextUtils.isEmpty(howManyDaysAreLeftForUserPasswordValidation)) ? "-1" : howManyDaysAreLeftForUserPasswordValidation, null);

                    } else {
                        // An empty result string fails with the server's own message.
                        Callback.handleCallback(mainHandler, completion, false, null, new Exception((infoResult.getMessage())));
                    }
                } else {
                    Callback.handleCallback(mainHandler, completion, false, null, new Exception(StringsManager.getString(context, R.string.key_error_unexpected)));
                }
            }
        });
    }

    /**
     * Logout helper that shows a non-cancelable progress dialog, uploads pending CRUD operations
     * in the background, then clears recent search suggestions, marks the session logged out and
     * opens the login screen. Its handler field is created when the task is constructed, so the
     * task must be built on a Looper thread. Success is reported only if the upload did not throw.
     */
    private class SoftSyncPlusTask extends AsyncTask<Void, Void, Void> {

        final Handler mainThreadHandler = new Handler();

        Context context;
        Callback.Success completion;
        ProgressDialog dialog;
        boolean syncFailed;

        private SoftSyncPlusTask(Context context, Success completion) {
            this.context = context;
            this.completion = completion;
        }

        @Override
        protected void onPreExecute() {
            try {
                dialog = new ProgressDialog(context);
                dialog.setTitle(StringsManager.getString(context, R.string.key_wait_please_wait));
                dialog.setMessage(StringsManager.getString(context, R.string.key_wait_syncing_please_wait));
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                // The dialog is built for any context but shown only for an Activity; other
                // contexts run without a visible dialog.
                if (context instanceof Activity) dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                Callback.handleCallback(mainThreadHandler, completion, false);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                SyncPendingCrudManager.doPendingCrud(context);
            } catch (Exception e) {
                e.printStackTrace();
                // The failure is reported here, and syncFailed stops onPostExecute from reporting
                // success as well; the logout steps still continue.
                syncFailed = true;
                Callback.handleCallback(mainThreadHandler, completion, false);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();

                // Clears the stored recent query suggestions for the given provider authority.
                SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context,
                        "com.veldatia.forcemanager.model.SuggestionProvider",
                        1);
                suggestions.clearHistory();

                Settings.setLogged(context, false);

                // The login screen opens whether or not the upload succeeded.
                IntentManager.openLogin(context, true);
                if (!syncFailed) Callback.handleCallback(mainThreadHandler, completion, true);

            } catch (Exception ex) {
                // If any of these steps throws, the user is still marked logged out and sent to
                // login, and failure is reported.
                DebugLog.e(LOGTAG, ex.getMessage());
                //Erase user and login
                Settings.setLogged(context, false);
                IntentManager.openLogin(context, true);
                Callback.handleCallback(mainThreadHandler, completion, false);
            }
        }
    }

    /**
     * Returns the last value stored by isNewUser or isSameUser; it stays false until a login from
     * LoginActivity has run.
     */
    public static boolean isSameUser() {
        return isSameUser;
    }

    /**
     * Order is registerDevice with successWhenFail false, then createLongTailUserB4, then
     * registerAndLoginDevice with the sign-up email and password, stealth off and an external auth
     * hash derived from that email and password. Each failure stops the chain and is passed to the
     * completion.
     */
    public void signUp(Activity context, final String registrationId, final SignUpData signUpData, final SuccessException completion) {
        final Handler mainHandler = new Handler();
        FMEncript fmEncript = new FMEncript();

        //Register device
        registerDevice(context, registrationId, false, (successRegisterDevice, exceptionRegisterDevice) -> {
            if (successRegisterDevice) {
                //Create longtail user
                createLongTailUserB4(context, signUpData, (successLongTailUser, exceptionLongTailUser) -> {
                    if (successLongTailUser) {

                        TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.getSignUpRocketUpCompletedEvent(), managerTrack.TRACKER_MIX_PANEL, managerTrack.BRANCH);

                        //Set AuthHashExternal
                        String authHashExternal = fmEncript.generateUserKey(signUpData.getMEmail(), signUpData.getMPassword());

                        //Login new user
                        registerAndLoginDevice(context, registrationId, authHashExternal, signUpData.getMEmail(), signUpData.getMPassword(), false, (successRegisterAndLoginDevice, exceptionRegisterAndLoginDevice) -> {
                            // Logged is forced false first and set true only on success, so a
                            // failed sign-up leaves the session logged out.
                            Settings.setLogged(context, false);
                            if (successRegisterAndLoginDevice) {
                                Settings.setLogged(context, true);
                                CrashImpl.answersLogSignUp();
                            }

                            Callback.handleCallback(mainHandler, completion, successRegisterAndLoginDevice, exceptionRegisterAndLoginDevice);
                        });
                    } else {
                        Callback.handleCallback(mainHandler, completion, false, exceptionLongTailUser);
                    }
                });
            } else {
                Callback.handleCallback(mainHandler, completion, successRegisterDevice, exceptionRegisterDevice);
            }

        });
    }

    /**
     * Posts the sign-up data with the external API token; results are observed on the main thread,
     * so both callbacks below run there.
     */
    public void createLongTailUserB4(final Context context, SignUpData signUpData, SuccessException completion) {
        mRestManager.
                getFmApi()
                .createLongTailUser(Settings.getExternalAPIToken(context), signUpData, "2", "4.5.2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((signUpResponse) -> {
                    if (TextUtils.isEmpty(signUpResponse.getError())) {
                        Handler handler = new Handler();
                        // After a 3500 ms delay on the main thread, implementation info is polled
                        // with the tag from the sign-up response.
                        handler.postDelayed(() -> getNewImplementationInfo(context, signUpResponse.getTag(), completion), 3500);
                    } else {
                        TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.getErrorCreatingLongTailEvent(), managerTrack.TRACKER_MIX_PANEL);
                        Callback.handleCallback(mainThreadHandler, completion, false, new Exception(signUpResponse.getError()));
                    }
                }, (error) -> {
                    // Errors that are Exceptions are passed through as they are; any other
                    // Throwable becomes the no-connection message. This path calls the completion
                    // directly rather than through a Handler.
                    Exception serverException = error instanceof Exception ? (Exception) error : new Exception(StringsManager.getString(context, R.string.key_error_no_connection));
                    completion.completion(false, serverException);
                    TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.getErrorCreatingLongTailEvent(), managerTrack.TRACKER_MIX_PANEL);
                });
    }

    /**
     * The map step turns a non-OK status into an error, so a non-OK response is handled the same
     * way as a failed request.
     */
    public void getNewImplementationInfo(Context context, String tag, SuccessException completion) {
        Flowable<CreateImplementationResponse> call = mRestManager.
                getFmApi()
                .getNewImplementationInfo(Settings.getExternalAPIToken(context), tag)
                .toFlowable()
                .map((response) -> {
                    if (response.isStatusOK()) {
                        return response;
                    } else {
                        throw new Exception("Status not received");
                    }
                });
        // retryWhen resubscribes 3 seconds after each error, with no retry count set here, so
        // polling continues until an OK status arrives, and success is reported on that first OK
        // response.
        call
                .retryWhen(flowable -> flowable.delay(3, TimeUnit.SECONDS))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (response) -> Callback.handleCallback(mainThreadHandler, completion, true, null),
                        (error) -> completion.completion(false, new Exception(StringsManager.getString(context, R.string.key_error_no_connection))));
    }

    public FmApi getFmApi() {
        return mRestManager.getFmApi();
    }
}
