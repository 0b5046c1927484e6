/*
 * Shows the password step of a two-step login, or a web login inside an embedded WebView, chosen
 * by the auth type stored in the page's data holder. Each time the page is shown, onPageShown
 * reads the auth type and URL from that holder: type -1 shows the stored email as a chip above the
 * password field, and type 3 loads the URL into the WebView. Submitting goes through onValidPage
 * to the presenter, with the email, password, auth type and the token field. The presenter answers
 * through the view callbacks below. Tapping the email chip clears the stored values and returns to
 * the previous step.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.JavaScriptInterface;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.LoginStepsFragment;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.WebViewManager;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.pages.LoginPageFMLogin;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.presenters.LoginPageFMLoginPresenter;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.presenters.LoginPageFMLoginPresenterView;
import com.veldatia.forcemanager.ui.steps.PageBaseFragment;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.PasswordCustomLayoutView;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.BackgroundLineChange;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.ChipViewAdapter;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.ChipViewHorizontal;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.OnChipClickListener;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.ViewGroupLeftImageBuilder;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.interfaces.IChipsActionView;

import java.util.List;

/**
 * Fragment bound to a LoginPageFMLogin page, and also the view the presenter reports back to.
 */
public class LoginPageLoginFragment extends PageBaseFragment
		<LoginPageFMLogin> implements
		LoginPageFMLoginPresenterView {

	/**
	 * Created in onCreate, so it stays null until then.
	 */
	private LoginPageFMLoginPresenter presenter;
	private View fmLoginContainer;
	private View webLoginContainer;
	private WebView webViewLogin;
	private ChipViewHorizontal chipViewHorizontal;
	private PasswordCustomLayoutView passwordEdit;
	private CustomTextView forgotPassword;
	/**
	 * Set only by the WebView's JavaScript token callback and null until it fires; passed as the
	 * last argument to processLogin.
	 */
	private String token;

	/**
	 * Factory that attaches the page before the fragment is used, since every handler below reads
	 * the stored values through page.
	 */
	public static LoginPageLoginFragment getInstance(LoginPageFMLogin page) {
		LoginPageLoginFragment pageFragment = new LoginPageLoginFragment();
		pageFragment.setPage(page);
		return pageFragment;
	}

	public LoginPageLoginFragment() {
		// nothing
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter receives this fragment as its view, so its results come back through
		// onLoginProcessedOK/KO and doForceManagerLogin.
		presenter = new LoginPageFMLoginPresenter(this);
	}

	@Override
	protected int getViewRsc() {
		return R.layout.fragment_2_steps_page_container_login;
	}

	@Override
	protected void findViews(View view) {
		chipViewHorizontal = (ChipViewHorizontal) view.findViewById(R.id.fragment_2_steps_page_login_email);
		passwordEdit = (PasswordCustomLayoutView) view.findViewById(R.id.fragment_2_steps_page_login_edit_password);
		forgotPassword = (CustomTextView) view.findViewById(R.id.fragment_2_steps_page_login_forgot_password);
		fmLoginContainer = view.findViewById(R.id.fragment_2_steps_page_fm_login_container);
		webLoginContainer = view.findViewById(R.id.fragment_2_steps_page_web_login_container);
		webViewLogin = (WebView) view.findViewById(R.id.fragment_2_steps_page_web_login_webView);
	}

	@Override
	protected void configViews(Bundle savedInstanceState) {
		super.configViews(savedInstanceState);
		chipViewHorizontal.setOnChipClickListener(new OnChipClickListener() {
			@Override
			public void onChipClick(Chip chip, IChipsActionView view) {
				removeChipsAndGoBack();
			}
		});
		// One adapter supplies the chip layout and background for every chip the row shows.
		chipViewHorizontal.setAdapter(new MyChipViewAdapter(getActivity()));

		forgotPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Passes the email entered in the previous step to the forgot-password screen
				// under the key EMAIL_EXTRA.
				bundle.putString("EMAIL_EXTRA", page.getDataHolder().getString(LoginStepsFragment.EMAIL_BREAD_CRUMB));
				startActivity(IntentManager.intentForgotPassword(bundle));
			}
		});

		passwordEdit.disablePasswordInformation(true);
		// The fragment itself handles the keyboard action and, below, the empty-text events of the
		// password field.
		passwordEdit.getPasswordEditTextView().setOnEditorActionListener(this);
		passwordEdit.setErrorTextVisibility(View.GONE);
		passwordEdit.clearHint();
		// Puts an email icon beside the chip row and a lock icon beside the password field's
		// parent, both tinted neutral_600.
		ViewGroupLeftImageBuilder.newInstance()
				.withContext(getContext())
				.withView(chipViewHorizontal, (ViewGroup) passwordEdit.getParent())
				.withLeftIcon(R.drawable.ic_email, R.drawable.ic_lock)
				.withLeftIconTintColorRsc(R.color.neutral_600, R.color.neutral_600)
				.apply();
		BackgroundLineChange.applyLineLogic(passwordEdit);
		passwordEdit.getPasswordEditTextView().setOnEmptyTextListener(this);

		// When the web page reports a token for id "fmToken", the token is stored and onValidPage
		// runs at once, without the isValidPage check, so the password text sent alongside may be
		// empty.
		WebViewManager.getInstance()
				.withId("fmToken")
				.withOnTokenOKListener(new JavaScriptInterface.OnTokenEvent() {
					@Override
					public void onToken(String token, String id) {
						LoginPageLoginFragment.this.token = token;
						onValidPage();
					}
				})
				.build(webViewLogin);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Releases what applyLineLogic attached in configViews, which runs again on the next view
		// setup.
		BackgroundLineChange.releaseMemory(passwordEdit);
	}

	/**
	 * Clears the email, the prefix value, the auth type and the URL so the previous step starts
	 * fresh, then navigates back.
	 */
	private void removeChipsAndGoBack() {
		page.getDataHolder().remove(LoginStepsFragment.EMAIL_BREAD_CRUMB);
		page.getDataHolder().remove(LoginStepsFragment.EASTER_EGG_VALUE_BREAD_CRUMB);
		page.getDataHolder().remove(LoginStepsFragment.AUTH_TYPE_BREAD_CRUMB);
		page.getDataHolder().remove(LoginStepsFragment.AUTH_URL_BREAD_CRUMB);
		page.getControllerListener().onPageActionPrevious();
	}

	/**
	 * Every position gets the round close-chip layout, a transparent background drawable and
	 * colour 0 in both normal and selected states.
	 */
	public class MyChipViewAdapter extends ChipViewAdapter {

		public MyChipViewAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayoutRes(int position) {
			return R.layout.chip_close_round;
		}

		@Override
		public int getBackgroundRes(int position) {
			return R.drawable.background_transparent;
		}

		@Override
		public int getBackgroundColor(int position) {
			return 0;
		}

		@Override
		public int getBackgroundColorSelected(int position) {
			return 0;
		}

		@Override
		public void onLayout(View view, int position) {
			// nothing
		}
	}

	@Override
	protected boolean isValidPage() {
		// TextUtils.isEmpty treats both null and "" as empty, so either blocks the page.
		return !TextUtils.isEmpty(passwordEdit.getText());
	}

	@Override
	protected void onInvalidPage() {
		// Fills the "{0}" slot of the empty-value template with the lower-cased password
		// placeholder, e.g. placeholder "Password" gives "password".
		passwordEdit.setErrorText(getResources().getString(R.string.ios_empty_value).replace("{0}", getResources().getString(R.string.placeholder_password).toLowerCase()));
		passwordEdit.setErrorTextVisibility(View.VISIBLE);
		// The red tint is applied only when the field has a background drawable to filter.
		if (null != passwordEdit.getBackground()) {
			passwordEdit.getBackground().setColorFilter(getResources().getColor(R.color.red_500), PorterDuff.Mode.SRC_ATOP);
		}
	}

	@Override
	protected void onValidPage() {
		// Email and auth type come from the earlier step. The token is whatever the WebView
		// callback last stored.
		presenter.processLogin(page.getDataHolder().getString(LoginStepsFragment.EMAIL_BREAD_CRUMB), passwordEdit.getText().toString(),
				page.getDataHolder().getInt(LoginStepsFragment.AUTH_TYPE_BREAD_CRUMB), token);
	}

	public void onLoginProcessedOK(String token) {
		ToastUtils.showInfo(getActivity(), token);
	}

	@Override
	public void onLoginProcessedKO(String error) {
		ToastUtils.showInfo(getActivity(), error);
	}

	@Override
	public void onPageShown() {
		// The type and URL are re-read on every show, so going back and picking another email
		// switches the mode.
		handlerOnPageShow(page.getDataHolder().getInt(LoginStepsFragment.AUTH_TYPE_BREAD_CRUMB), page.getDataHolder().getString(LoginStepsFragment.AUTH_URL_BREAD_CRUMB));
	}

	private void handlerOnPageShow(int type, String url) {
		// Only -1 and 3 are handled. Any other value leaves the containers and the right button as
		// they were.
		switch (type) {
			case -1:
				// Clearing first keeps repeated shows from stacking a second email chip.
				removeChips();
				chipViewHorizontal.add(new ChipItem(page.getDataHolder().getString(LoginStepsFragment.EMAIL_BREAD_CRUMB), ChipItem.CHIP_TYPE.IMAGE_CLOSE.ordinal()));
				passwordEdit.getPasswordEditTextView().requestFocus();
				UtilsFunctions.showKeyboard(getActivity(), passwordEdit.getPasswordEditTextView(), true);
				page.getControllerListener().onRightButtonEnabled(TextUtils.isEmpty(passwordEdit.getText()));
				showFMLogin();
				break;
			case 3:
				// Loading happens before the containers swap. The right button is hidden because
				// the WebView's token callback drives the submit.
				webViewLogin.loadUrl(url);
				showWebLogin();
				break;
		}
	}

	private void showFMLogin() {
		page.getControllerListener().showRightButton();
		fmLoginContainer.setVisibility(View.VISIBLE);
		webLoginContainer.setVisibility(View.GONE);
	}

	private void showWebLogin() {
		page.getControllerListener().hideRightButton();
		fmLoginContainer.setVisibility(View.GONE);
		webLoginContainer.setVisibility(View.VISIBLE);
	}

	private void removeChips() {
		List<Chip> chipList = chipViewHorizontal.getChipList();
		for (Chip chip : chipList) {
			chipViewHorizontal.remove(chip);
		}
	}

	@Override
	public void doForceManagerLogin(String userName, String password) {
		// The stored prefix value is put directly in front of the user name, e.g. prefix "x" and
		// "ana" give "xana".
		page.getMainPresenter().doLogin(page.getDataHolder().getString(LoginStepsFragment.EASTER_EGG_VALUE_BREAD_CRUMB) + userName, password);
	}

	@Override
	public Context getContext() {
		// Returns the host activity, which Android gives as null while the fragment is not
		// attached.
		return getActivity();
	}

	@Override
	public void onNoConnection() {
		// Hides the loading indicator after the warning so the user can retry.
		ToastUtils.makeTextAndShowShort(getContext(), R.string.key_warning_data_service_required);
		hideLoading();
	}
}
