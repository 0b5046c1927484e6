/*
 * Runs two account flows through an AccountManager injected by Koin and reports to a
 * PasswordViewPresenter. forgotPassword first asks for information about the email; when that
 * marks the account as Azure it only shows a toast, and otherwise it sends the reset request and
 * shows the outcome. getHowManyDaysAreLeftForUserPasswordValidation answers from the value kept in
 * Settings when it can, asks the server otherwise, and warns when five or fewer days remain. It
 * does nothing once a request time saved in Settings counts as today.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.infoemail.Result;
import com.veldatia.forcemanager.managers.AccountManager;
import com.veldatia.forcemanager.ui.presenter.interfaces.PasswordViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class PasswordPresenter {
    public Context context;
    public PasswordViewPresenter passwordViewPresenter;
    /**
     * Last day count received from the server in this process; it is shared by all instances and
     * compared with the value kept in Settings.
     */
    public static String howManyDaysLeft = "-5";

    public PasswordPresenter(Context mContext, PasswordViewPresenter passwordViewPresenter) {
        this.context = mContext;
        this.passwordViewPresenter = passwordViewPresenter;
    }

    /**
     * Resolved on the first getValue call, not when the presenter is constructed.
     */
    private Lazy<AccountManager> accountManagerLazy = KoinJavaComponent.inject(AccountManager.class);

    public void forgotPassword(String mail) {
        // Loading stays visible until the final callback of whichever branch runs.
        passwordViewPresenter.showLoading();
        accountManagerLazy.getValue().requestEmailInfo(context, mail, (isOk, object, httpException) -> {
            // Any null on the way, whether the object or its result, falls through to the reset
            // request.
            if ((object != null) && (object.getResult() != null) && (((Result) object.getResult()).isAzure())) {
                passwordViewPresenter.hideLoading();
                ToastUtils.makeTextAndShowLongSafe(context, StringsManager.getString(context, R.string.key_label_azure_password_cannot_be_changed));
            } else {
                accountManagerLazy.getValue().forgotPassword(context, mail, (isSent, mress) -> {
                    passwordViewPresenter.hideLoading();
                    if (isSent) {
                        passwordViewPresenter.showMessage(StringsManager.getString(context, R.string.key_succes_new_password_email_sent));
                    } else {
                        passwordViewPresenter.showErroMessage(mress);
                    }
                });
            }
        });
    }

    public void getHowManyDaysAreLeftForUserPasswordValidation() {
        if (!isPetitionTodayDone()) {
            String howManyDaysLeft = Settings.getHowManyDaysAreLeftForUserPasswordValidation(context);
            // The server is skipped when Settings holds "-1" or the same value the server last
            // sent in this process. For example, Settings "3" and a last reply of "3" mean no
            // request, and the warning shows because 3 is at most 5. Settings "3" after a restart
            // differs from the static "-5", so the server is asked.
            if ("-1".equals(howManyDaysLeft) || (this.howManyDaysLeft.equals(howManyDaysLeft))) {
                passwordViewPresenter.hideLoading();
                // Warns for any value up to 5 other than -1 and -2.
                if (Integer.valueOf(howManyDaysLeft) != -1 && Integer.valueOf(howManyDaysLeft) != -2 && Integer.valueOf(howManyDaysLeft) <= 5) {
                    passwordViewPresenter.showMessage(StringsManager.getString(context, R.string.key_error_password_toexpire, howManyDaysLeft));
                }
            } else {
                accountManagerLazy.getValue().getHowManyDaysAreLeftForUserPasswordValidation(context, (isOk, serverVal, errorMessage) -> {
                    // The request time is saved whether or not the call succeeded.
                    Settings.setHowManyDaysAreLeftForUserPasswordValidationTime(context, System.currentTimeMillis());
                    passwordViewPresenter.hideLoading();
                    if (isOk) {
                        this.howManyDaysLeft = serverVal;
                        double iLDays;
                        try {
                            // Integer text is parsed directly; any other text is read as a double
                            // with -1.0 as the fallback. "3.7" becomes 3.7, is stored as "3" by
                            // the int cast and triggers the warning quoting "3.7". Text that
                            // cannot be parsed is stored as "-1", which later checks treat as
                            // nothing to fetch.
                            iLDays = Integer.valueOf(serverVal);
                        } catch (Exception e) {
                            iLDays = FormatsUtils.parseDouble(serverVal, -1.0);
                        }
                        Settings.setHowManyDaysAreLeftForUserPasswordValidation(context, String.valueOf((int) iLDays));
                        if (iLDays >= 0 && iLDays <= 5) {
                            passwordViewPresenter.showMessage(StringsManager.getString(context, R.string.key_error_password_toexpire, serverVal));
                        }
                    }

                });
            }

        }
    }

    /**
     * A value of -1 means no request time has been saved yet.
     */
    private boolean isPetitionTodayDone() {
        long lastPetitionTime = Settings.getHowManyDaysAreLeftForUserPasswordValidationTime(context);
        if (lastPetitionTime != -1) {
            return FMExtensionsKt.isToday(lastPetitionTime);
        }

        return false;
    }
}
