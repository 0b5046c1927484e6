/*
 * Reports an account-authenticator result back through the AccountAuthenticatorResponse found in
 * the starting intent. onCreate takes the response and tells it the request is still going on, a
 * subclass stores its result with setAccountAuthenticatorResult, and finish sends that bundle or,
 * when none was set, a canceled error. Each response gets at most one report.
 */
package com.veldatia.share.fmsyncmanager.activity;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * AppCompat version of the platform AccountAuthenticatorActivity: when started by the account
 * authenticator, the result set with setAccountAuthenticatorResult is reported on finish
 * (no result reports "canceled").
 */
public class FMAccountAuthenticatorActivity extends AppCompatActivity {

    private AccountAuthenticatorResponse authenticatorResponse;
    private Bundle resultBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent carries no response; onCreate and finish then skip all reporting.
        authenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (authenticatorResponse != null) {
            authenticatorResponse.onRequestContinued();
        }
    }

    public final void setAccountAuthenticatorResult(Bundle result) {
        resultBundle = result;
    }

    @Override
    public void finish() {
        if (authenticatorResponse != null) {
            if (resultBundle != null) {
                authenticatorResponse.onResult(resultBundle);
            } else {
                authenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            // Cleared after reporting, so a second call to finish does not report to the same
            // response again.
            authenticatorResponse = null;
        }
        super.finish();
    }
}
