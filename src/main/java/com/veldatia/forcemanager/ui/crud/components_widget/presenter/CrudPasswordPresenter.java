/*
 * Drives the password screen: it changes the password through an injected AccountManager, logs in
 * again with the new password, and fetches password policies through SoapManager. Each operation
 * shows progress on the view first and hides it once the operation ends, whether it succeeds or
 * fails.
 */
package com.veldatia.forcemanager.ui.crud.components_widget.presenter;

import android.content.Context;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.AccountManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.CrudPasswordViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.ArrayList;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class CrudPasswordPresenter {

    /**
     * Resolved through Koin on the first getValue call, not when the presenter is constructed.
     */
    private Lazy<AccountManager> accountManagerLazy = KoinJavaComponent.inject(AccountManager.class);

    private CrudPasswordViewPresenter crudPasswordViewPresenter;
    private Context context;

    public CrudPasswordPresenter(Context context, CrudPasswordViewPresenter crudPasswordViewPresenter) {
        this.context = context;
        this.crudPasswordViewPresenter = crudPasswordViewPresenter;
    }

    /**
     * Two chained asynchronous steps: the change request uses the auxiliary user name from
     * Settings, and on success a login runs with the returned auxUserName, the stored user name,
     * stealth mode and the new password.
     */
    public void changePassword(String oldPassword, String newPassword) {

        crudPasswordViewPresenter.showProgress();
        accountManagerLazy.getValue().changePassword(context, Settings.getAuxUserName(context), oldPassword, newPassword, (response, auxUserName, exception) -> {
            if (response) {
                accountManagerLazy.getValue().login(context, auxUserName, Settings.getUserName(context), newPassword, Settings.getStealthMode(context), new Callback.SuccessException() {
                    @Override
                    public void completion(boolean success, Exception exception) {

                        // Progress stays visible through the login and is hidden only here, so the
                        // success message appears only once both the change and the login have
                        // succeeded.
                        crudPasswordViewPresenter.hideProgress();
                        if (success){
                            crudPasswordViewPresenter.showMessage(StringsManager.getString(context, R.string.key_succes_action_ok));
                            crudPasswordViewPresenter.passwordChangedSuccess();
                        } else {
                            crudPasswordViewPresenter.showError(exception);
                        }
                    }
                });

            } else {
                // A failed change never starts the login, so progress has to be hidden on this
                // branch as well.
                crudPasswordViewPresenter.hideProgress();
                crudPasswordViewPresenter.showError(exception);
            }
        });
    }

    public void getPolicies(String userName, String password) {

        crudPasswordViewPresenter.showProgress();
        SoapManager.getPasswordPoliciesMessage(context, (response, policies, exception) -> {

            crudPasswordViewPresenter.hideProgress();
            // Success is judged by policies being non-null rather than by response; the raw
            // ArrayList cast passes the list to the view without a type check.
            if (policies != null) {

                crudPasswordViewPresenter.setPoliciesObject((ArrayList) policies);

            } else {
                crudPasswordViewPresenter.showError(exception);
            }
        }, userName, password);
    }
}
