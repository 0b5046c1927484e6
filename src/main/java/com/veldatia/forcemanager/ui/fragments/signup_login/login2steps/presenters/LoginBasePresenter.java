/*
 * Abstract base for the two-step login presenters. It reads the authentication type, the
 * authentication server address and an auth token out of an InfoResult, and returns a sentinel
 * value instead of throwing when anything goes wrong. It also holds the email and password that
 * subclasses set before they react to a server response. When isTestMode is on, the type is forced
 * to 6 and the token to a fixed string.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.presenters;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.infoemail.Result;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.ui.presenter.BasePresenter;

public abstract class LoginBasePresenter extends BasePresenter {

    public LoginBasePresenter(Context context) {
    }

    /**
     * Sentinel returned by getAuthenticationType on failure. Callers compare against it to tell a
     * readable response from a broken one.
     */
    protected int EMPTY_AUTH_TYPE = -99;
    protected String EMPTY_AUTH_TOKEN = "";
    protected String EMPTY_VALUE = "";
    public String email;
    protected boolean isTestMode = false;
    private String password;


    /**
     * Casts the payload to Result. A null infoResult, a null payload or a payload of another type
     * all end in the catch block and yield EMPTY_AUTH_TYPE.
     */
    protected int getAuthenticationType(InfoResult infoResult) {
        int type;
        try {
            if (isTestMode) return 6;
            Result result = (Result) infoResult.getResult();
            type = result.getAuthenticationType();
        } catch (Exception e) {
            e.printStackTrace();
            type = EMPTY_AUTH_TYPE;
        }
        return type;
    }

    protected String getAuthenticationAddress(InfoResult infoResult) {
        String address;
        try {
            Result result = (Result) infoResult.getResult();
            String serverAddress = result.getAuthenticationServer().getAddress();
            // The device-type parameter is appended with '&', so it joins a query string the
            // server address is expected to carry already. A null server or address falls to
            // EMPTY_VALUE.
            address = serverAddress+"&intDeviceType=2";
        } catch (Exception e) {
            e.printStackTrace();
            address = EMPTY_VALUE;
        }
        return address;
    }

    protected String getAuthToken(InfoResult infoResult) {
        String authToken;
        try {
            if (isTestMode) return "TEST_AUTH_TOKEN_PLACEHOLDER";
            // Null is checked first because String.valueOf(null) gives the text "null", which is
            // not empty. Without that check, the text "null" would be returned as a token.
            if (infoResult.getResult() == null || TextUtils.isEmpty(String.valueOf(infoResult.getResult()))) {
                authToken = EMPTY_AUTH_TOKEN;
            } else {
                authToken = String.valueOf(infoResult.getResult());
            }
        } catch (Exception e) {
            e.printStackTrace();
            authToken = EMPTY_AUTH_TOKEN;
        }

        return authToken;
    }

    protected void setEmail(String email){
        this.email = email;
    }

    public void setPassword(String password){
        this.password = password;
    }

    protected String getPassword() {
        return password;
    }

    protected String getEmail() {
        return email;
    }
}
