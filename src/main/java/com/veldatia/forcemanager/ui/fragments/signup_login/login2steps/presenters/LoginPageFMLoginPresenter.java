/*
 * Presenter for the credential step. processLogin stores the email and password, then picks a
 * route by auth type. Type -1 logs in directly with the password. Types 3 and 6 pass the given
 * token through the completion callback, which saves it as the external auth hash before logging
 * in. Any other type reports a mismatch. Every failure clears the stored hash.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.presenters;

import android.text.TextUtils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.Util;

public class LoginPageFMLoginPresenter extends LoginBasePresenter {
    private final LoginPageFMLoginPresenterView view;

    public LoginPageFMLoginPresenter(LoginPageFMLoginPresenterView view) {
        super(view.getContext());
        this.view = view;
    }

    /**
     * A non-empty token is stored via setAuthHashExternal. If a password was set, it replaces the
     * token as the credential passed to doForceManagerLogin. For example, password "" sends the
     * token, while password "abc" sends "abc" but still stores the token.
     */
    private final Callback.SuccessObjectException completion = new Callback.SuccessObjectException<InfoResult>() {
        @Override
        public void completion(boolean success, InfoResult model, Exception e) {
            String  authToken = getAuthToken(model);
            if (success && !TextUtils.isEmpty(authToken)){
                Settings.setAuthHashExternal(view.getContext(), authToken);
                String password = getPassword();
                if (!TextUtils.isEmpty(password)){
                    authToken = password;
                }
                view.doForceManagerLogin(getEmail(), authToken);
            } else {
                Settings.setAuthHashExternal(view.getContext(), "");
                view.onLoginProcessedKO(getErrorMessage(model));
            }
        }
    };

    /**
     * A null infoResult or a null errorDetail throws inside the try, so the localized
     * key_error_login text is used instead.
     */
    private String getErrorMessage(InfoResult infoResult){
        String errorMessage;
        try{
            errorMessage = infoResult.getErrorDetail().getErrorMessage();
        } catch (Exception e){
            errorMessage =  StringsManager.getString(view.getContext() , R.string.key_error_login);
        }
        return errorMessage;
    }

    /**
     * The email and password are stored before the connection check because the completion
     * callback later reads them through getEmail and getPassword.
     */
    public void processLogin(String email, String password, int authTypeParam, String authToken) {
        setEmail(email);
        setPassword(password);
        if (Util.isDataConnectionEnabled(view.getContext())) {
            switch (authTypeParam){
                case -1:
                    Settings.setAuthHashExternal(view.getContext(), "");
                    view.doForceManagerLogin(email, password);
                    break;
                case 3:
                case 6:
                    // Wraps the supplied token in a new InfoResult and runs the callback
                    // synchronously with success true. An empty token therefore still ends in
                    // onLoginProcessedKO.
                    InfoResult infoResult = new InfoResult();
                    infoResult.setResult(authToken);
                    completion.completion(true, infoResult, null);
                    break;
                default:
                    Settings.setAuthHashExternal(view.getContext(), "");
                    view.onLoginProcessedKO("KO--AuthType--MissMatch");
                    break;
            }
        } else {
            view.onNoConnection();
        }
    }
}
