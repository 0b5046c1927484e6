/*
 * Hosts the step-by-step sign-in fragment in its own layout under a sign-in title. It also offers
 * a static starter that opens the screen for a result with a given list of pages.
 */
package com.veldatia.forcemanager.ui.activity;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.activity.base.BaseStepsActivity;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.LoginStepsFragment;
import com.veldatia.forcemanager.ui.steps.IBasePage;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class Login2StepsActivity extends BaseStepsActivity {
    private Fragment fragment;

    @Override
    protected String getActionBarTitle() {
        return StringsManager.getString(this, R.string.key_label_sign_in_account);
    }

    @Override
    protected Fragment getFragment() {
        // Cached so that repeated calls return the same fragment instance. After a recreation
        // that is the fragment the manager restored into the container.
        if (fragment == null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        if (fragment == null) {
            fragment = LoginStepsFragment.newInstance();
        }

        return fragment;
    }

    /**
     * Only delegates to the base class's startForResultWith, passing the same request code and
     * pages.
     */
    public static void startForResultWithPages(Activity activity, int requestCode, IBasePage... pages) {
        startForResultWith(activity, requestCode, pages);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login_2_steps;
    }
}
