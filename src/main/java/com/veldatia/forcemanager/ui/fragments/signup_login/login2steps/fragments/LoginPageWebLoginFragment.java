/*
 * Page fragment for LoginPageWebLogin that only inflates its layout, as it has no views to look up
 * or configure. Each time it is shown it disables the controller's right button, so this page
 * offers no way forward through that button.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.fragments;

import android.os.Bundle;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.pages.LoginPageWebLogin;
import com.veldatia.forcemanager.ui.steps.PageBaseFragment;

public class LoginPageWebLoginFragment extends PageBaseFragment<LoginPageWebLogin> {

	/**
	 * Attaches the page before use, because onPageShown reads its controller listener through
	 * page.
	 */
	public static LoginPageWebLoginFragment getInstance(LoginPageWebLogin page) {
		LoginPageWebLoginFragment pageFragment = new LoginPageWebLoginFragment();
		pageFragment.setPage(page);
		return pageFragment;
	}

	public LoginPageWebLoginFragment() {
		// nothing
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getViewRsc() {
		return R.layout.fragment_2_steps_page_web_login;
	}

	@Override
	protected void findViews(View view) {

	}

	@Override
	protected void configViews(Bundle savedInstanceState) {
		super.configViews(savedInstanceState);
	}

	@Override
	public void onPageShown() {
		super.onPageShown();
		// disable base fragment next button
		page.getControllerListener().onRightButtonEnabled(false);
	}
}
