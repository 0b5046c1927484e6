/*
 * Handles the app's account type for AccountManager. addAccount and updateCredentials always
 * answer with a KEY_INTENT bundle for the welcome screen, and getAuthToken does the same when no
 * API token is stored. Otherwise getAuthToken returns the stored token directly.
 */
package com.veldatia.forcemanager.service;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.ui.activity.WelcomeForceManagerActivityCards;

/**
 * Account authenticator of the app's accounts: adding an account opens the welcome/login screen,
 * and the auth token is the API token of the logged user.
 */
public class FMAuthenticator extends AbstractAccountAuthenticator {

    private final Context context;

    public FMAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The caller's response travels inside the intent under AccountManager's response key.
     * Wrapping the intent under KEY_INTENT makes AccountManager start that activity instead of
     * treating the bundle as a final result.
     */
    private Bundle loginIntentBundle(AccountAuthenticatorResponse response) {
        Intent intent = new Intent(context, WelcomeForceManagerActivityCards.class);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        return loginIntentBundle(response);
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        // The same stored token is returned whatever account or authTokenType is asked for. A null
        // or empty token sends the caller to the login screen instead.
        String token = Settings.getAPIToken(context);
        if (TextUtils.isEmpty(token)) {
            return loginIntentBundle(response);
        }
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_AUTHTOKEN, token);
        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // The label shown for a token type is the type string itself.
        return authTokenType;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        // Returning null tells AccountManager that no confirmation result is given now.
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        // Reports false for any feature list, including an empty one.
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        return loginIntentBundle(response);
    }
}
