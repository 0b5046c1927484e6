/*
 * Presenter for the email step of login. After a connectivity check, it asks the lazily injected
 * AccountManager for the email's info, and its callback reports either the auth type and server
 * address or an error to the view. emailProcessed records whether the latest lookup succeeded. A
 * failed lookup also wipes stored settings data through Settings.wipeData.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.presenters;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.AccountManager;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.utils.Util;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class LoginPageEmailVerificationPresenter extends LoginBasePresenter {
    /**
     * Resolved through Koin only on the first getValue() call, which happens in processEmail.
     */
    private Lazy<AccountManager> accountManagerLazy = KoinJavaComponent.inject(AccountManager.class);
    private final LoginPageEmailVerificationPresenterView view;
    private boolean emailProcessed;

    public LoginPageEmailVerificationPresenter(LoginPageEmailVerificationPresenterView view) {
        super(view.getContext());
        this.view = view;
        emailProcessed = false;
    }

    /**
     * Counts as success only when the call succeeded, the model is non-null and its auth type is
     * readable. Otherwise the error text comes from errorDetail, then from the model's message,
     * then from the literal "Error".
     */
    private final Callback.SuccessObjectException completion = new Callback.SuccessObjectException<InfoResult>() {
        @Override
        public void completion(boolean success, InfoResult model, Exception e) {

            if (success && model!=null && getAuthenticationType(model) != EMPTY_AUTH_TYPE){
                emailProcessed = true;
                view.onEmailProcessedOK(getAuthenticationType(model), getAuthenticationAddress(model));
            } else {
                try {
                    if (model!=null){
                        if (model.getErrorDetail()!=null){
                            emailProcessed = false;
                            String errorMessage = model.getErrorDetail().getErrorMessage();
                            view.onEmailProcessedKO(new Exception(errorMessage));
                        } else {
                            emailProcessed = false;
                            view.onEmailProcessedKO(new Exception(model.getMessage()));
                        }
                    } else {
                        emailProcessed = false;
                        view.onEmailProcessedKO(new Exception("Error"));
                    }
                } catch (Exception exc){
                    emailProcessed = false;
                    view.onEmailProcessedKO(new Exception("Error"));
                }

                // Every failure path above clears the flag, so stored data is wiped after each
                // failed lookup.
                if (!emailProcessed) {
                    Settings.wipeData(view.getContext());
                }
            }
        }
    };

    /**
     * With no data connection, no request is made and only onNoConnection reaches the view.
     */
    public void processEmail(String email) {
        if (Util.isDataConnectionEnabled(view.getContext())) {
            accountManagerLazy.getValue().requestEmailInfo(view.getContext(), email, completion);
        } else {
            view.onNoConnection();
        }
    }

    public boolean isEmailProcessed() {
        return emailProcessed;
    }

    public void resetLoginProcessedFlag() {
        this.emailProcessed = false;
    }
}
