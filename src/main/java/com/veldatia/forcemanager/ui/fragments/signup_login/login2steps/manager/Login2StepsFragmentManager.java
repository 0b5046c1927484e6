/*
 * Maps each step page of the two-step login to the fragment that displays it. The choice is made
 * from the page's runtime type, and each fragment is built through its factory so the page is
 * attached.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.manager;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.fragments.LoginPageEmailVerificationFragment;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.fragments.LoginPageLoginFragment;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.fragments.LoginPageWebLoginFragment;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.pages.LoginPageEmailVerification;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.pages.LoginPageFMLogin;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.pages.LoginPageWebLogin;
import com.veldatia.forcemanager.ui.steps.IBasePage;
import com.veldatia.forcemanager.ui.steps.StepsFragmentManager;

public class Login2StepsFragmentManager extends StepsFragmentManager {

	@Override
	public Fragment getFragment(IBasePage page) {
		Fragment fragment;
		// The checks run in order and the first matching type wins.
		if (page instanceof LoginPageEmailVerification) {
			fragment = LoginPageEmailVerificationFragment.getInstance((LoginPageEmailVerification) page);
		} else if (page instanceof LoginPageFMLogin) {
			fragment = LoginPageLoginFragment.getInstance((LoginPageFMLogin) page);
		} else if (page instanceof LoginPageWebLogin) {
			fragment = LoginPageWebLoginFragment.getInstance((LoginPageWebLogin) page);
		} else {
			// Any other page type, and a null page (instanceof is false for null), yields no
			// fragment.
			fragment = null;
		}
		return fragment;
	}
}
