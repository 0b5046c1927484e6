/*
 * Gates crash reporting behind a user consent flag held in Settings. fireDialogIfNeeded is the
 * entry point: with consent it initializes at once, and without it asks the user only when a
 * pending crash is stored. init marks the class initialized and forwards any pending crash through
 * logException, which, like the sign-up and login events, writes only debug log lines and does so
 * only when consent is stored.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;
import android.util.Log;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

public class CrashImpl {

    private static final String TAG = "CrashImpl";

    private static boolean answersLogSignUpScheduled;
    private static boolean answerLoginScheduled;

    private static boolean initialized;

    /**
     * Logs an error each time it finds the class uninitialized, including routine checks made
     * before init runs.
     */
    public static boolean isInitialized() {
        if (!initialized) Log.e(TAG, "CrashImpl NOT initialized");
        return initialized;
    }

    public static void logException(Throwable ex) {
        if (Settings.isCrashImplAccepted(App.getAppContext())) Log.d(TAG, "logException");
        else Log.d(TAG, "cant - logException");
    }

    /**
     * Without consent the event is flagged as scheduled instead of logged; the flag is cleared
     * once it is logged with consent.
     */
    static void answersLogSignUp() {
        if (Settings.isCrashImplAccepted(App.getAppContext())) {
            Log.d(TAG, "answersLogSignUp");
            answersLogSignUpScheduled = false;
        } else {
            answersLogSignUpScheduled = true;
            Log.d(TAG, "cant - answersLogSignUp");
        }
    }

    static void answersLogin() {
        if (Settings.isCrashImplAccepted(App.getAppContext())) {
            Log.d(TAG, "answersLogin");
            answerLoginScheduled = false;
        } else {
            answerLoginScheduled = true;
            Log.d(TAG, "cant - answersLogin");
        }
    }

    private static void fireDialog(Context context) {

        // Repeats the consent and initialization checks so the prompt is not shown once either
        // holds.
        if (!Settings.isCrashImplAccepted(context) && !isInitialized()) {
            // Yes initializes for this session without storing consent, No stores refusal and
            // drops the crash, and the third button stores consent before initializing.
            DialogManager.createDialog(context,
                    StringsManager.getString(context, R.string.key_title_privacy_permission_request),
                    StringsManager.getString(context, R.string.key_label_privacy_permission_request),
                    false,
                    StringsManager.getString(context, R.string.key_common_yes),
                    StringsManager.getString(context, R.string.key_common_no),
                    StringsManager.getString(context, R.string.key_common_yes_always),
                    () -> init(true),
                    () -> {
                        // Removing the pending crash means fireDialogIfNeeded will not prompt
                        // again until a new crash is stored.
                        Settings.setCrashImplAccepted(false);
                        Settings.removePendingCrash();
                    },
                    () -> {
                        Settings.setCrashImplAccepted(true);
                        init(true);
                    },
                    null,
                    -1,
                    null,
                    null,
                    null).show();
        } else {
            Log.d(TAG, "cant - fireCheckInDialog");
        }
    }

    private static void init(boolean isAccepted) {
        if (isAccepted) {
            // initialized is set once; later calls skip the toast but still send any pending
            // crash.
            if (!isInitialized()) {
                initialized = true;
                ToastUtils.makeTextAndShowLongSafeDebug(App.getAppContext(), "Crashlytics-Initialized");
            }

            sendPendingCrashIfAny();

        }
    }

    public static void fireDialogIfNeeded(Context context) {
        if (Settings.isCrashImplAccepted(context)) {
            init(true);
        } else {
            if (Settings.isAnyPendingCrash() && !isInitialized()) {
                fireDialog(context);
            }
        }
    }

    private static void sendPendingCrashIfAny() {
        if (isInitialized()) {
            if (Settings.isAnyPendingCrash()) {
                // The stored message is wrapped in a new Throwable and removed afterwards, so each
                // pending crash is handled once.
                String message = Settings.getPendingCrash();
                logException(new Throwable(message));
                Settings.removePendingCrash();
            }
        }
    }
}
