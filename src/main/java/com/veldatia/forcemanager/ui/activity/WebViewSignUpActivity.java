/*
 * Sign-up screen that reuses the whole web login flow and only changes the toolbar title and close
 * icon. Its starter takes an Activity rather than a Fragment and puts the extras under the
 * parent's keys.
 */
package com.veldatia.forcemanager.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class WebViewSignUpActivity extends WebViewLoginActivity {
    @Override
    protected void configViews() {
        super.configViews();
        // Super has already set up the action bar; this only replaces its title and swaps the back
        // arrow for a close icon.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(StringsManager.getString(this, R.string.key_action_signup_view_title));
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_close));
        }
    }

    /**
     * This static method hides the parent's Fragment-based starter and launches this subclass, so
     * the result goes to the given activity.
     */
    public static void startForResultWith(Activity activity, String address, int authType, int requestCode) {
        Intent intent = new Intent(activity, WebViewSignUpActivity.class);
        intent.putExtra(LOGIN_ADDRESS_INTENT_KEY, address);
        intent.putExtra(LOGIN_AUTH_TYPE_INTENT_KEY, String.valueOf(authType));
        activity.startActivityForResult(intent, requestCode);
    }
}
