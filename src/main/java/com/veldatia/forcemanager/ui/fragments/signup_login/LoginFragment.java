/*
 * Drives a two-step login. While the password field is hidden, the button sends the email to
 * emailPresenter, whose answer either reveals the password field or starts WebViewLoginActivity. A
 * press with the password shown, or the web login's token, goes to tokenPresenter.
 * doForceManagerLogin passes email and password on to loginPresenter, and outcomes come back
 * through loginSuccessful, showError, onLoginProcessedKO and onNoConnection. passwordVisible
 * follows the fields view and picks the step, authType keeps the server's answer for the token
 * call, and progressDialog is the one spinner shared by every step.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.veldatia.forcemanager.AppDialogs;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.FragmentLogin2Binding;
import com.veldatia.forcemanager.exceptions.PasswordExpiredException;
import com.veldatia.forcemanager.managers.ContractsManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.tour.ui.LocationPermissionActivity;
import com.veldatia.forcemanager.ui.ContractWebActivity;
import com.veldatia.forcemanager.ui.activity.SyncActivity;
import com.veldatia.forcemanager.ui.activity.WebViewLoginActivity;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.presenters.LoginPageEmailVerificationPresenter;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.presenters.LoginPageEmailVerificationPresenterView;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.presenters.LoginPageFMLoginPresenter;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.presenters.LoginPageFMLoginPresenterView;
import com.veldatia.forcemanager.ui.presenter.BaseLoginPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.LoginViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.LoginFieldsView;
import com.veldatia.forcemanager.utils.UtilsFunctions;

/**
 * Login screen of LoginActivity. The email is checked first (GetUserLoginInfo): a password
 * account then shows the password field, an SSO account opens the web login, whose token is
 * used as the credential (manageSSO).
 */
public class LoginFragment extends Fragment implements LoginViewPresenter, LoginPageEmailVerificationPresenterView,
        LoginPageFMLoginPresenterView, LoginFieldsView.OnMailPasswordVisibleChange {

    /**
     * Request code that onActivityResult matches for the web login result.
     */
    private static final int REQUEST_WEB_LOGIN = 1001;
    /**
     * The answer onEmailProcessedOK receives for a password account, also sent as the auth type of
     * a password login.
     */
    private static final int AUTH_TYPE_PASSWORD = -1;
    private static final int AUTH_TYPE_SSO = 3;

    private FragmentLogin2Binding binding;
    private BaseLoginPresenter loginPresenter;
    private LoginPageEmailVerificationPresenter emailPresenter;
    private LoginPageFMLoginPresenter tokenPresenter;
    private MaterialDialog progressDialog;
    private boolean passwordVisible;
    /**
     * Replaced by the server's answer in onEmailProcessedOK and sent with the web login token, so
     * it is 3 or 6 when manageSSO uses it.
     */
    private int authType = AUTH_TYPE_SSO;
    /**
     * Last token sent to processLogin. The same token arriving again is ignored, so one web login
     * leads to a single login call.
     */
    private String handledSsoToken;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters are created in onCreate, so they survive the view being destroyed and
        // recreated.
        loginPresenter = new BaseLoginPresenter(requireActivity(), this);
        emailPresenter = new LoginPageEmailVerificationPresenter(this);
        tokenPresenter = new LoginPageFMLoginPresenter(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentLogin2Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.loginViewFields.setLoginFieldsListener(this);
        // Prefills the email with the stored user name.
        binding.loginViewFields.setTextEmail(Settings.getUserName(getActivity()));
        binding.buttonLogin.setOnClickListener(v -> onLoginClicked());
        binding.textviewForgotPassword.setOnClickListener(v -> openForgotPassword());
        binding.buttonForgotPassword.setOnClickListener(v -> openForgotPassword());
        binding.imagebuttonClose.setOnClickListener(v -> requireActivity().finish());
        binding.errorField.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        loginPresenter.onStart(getActivity());
    }

    private void onLoginClicked() {
        binding.errorField.setVisibility(View.GONE);
        String email = binding.loginViewFields.getEmail();
        // Step one, while the password field is hidden: only the email format is checked here, and
        // the server decides the account type.
        if (!passwordVisible) {
            if (!UtilsFunctions.isValidEmail(email)) {
                showErrorText(getString(R.string.error_invalid_email_format));
                return;
            }
            showProgress("");
            // The email is sent trimmed.
            emailPresenter.processEmail(email.trim());
        } else if (TextUtils.isEmpty(binding.loginViewFields.getPassword())) {
            showErrorText(StringsManager.getString(getActivity(), R.string.key_error_login));
        } else {
            UtilsFunctions.hideKeyboard(getActivity());
            showProgress("");
            // The password is sent as typed, without trimming, and the token is empty for a
            // password login.
            tokenPresenter.processLogin(email.trim(), binding.loginViewFields.getPassword(), AUTH_TYPE_PASSWORD, "");
        }
    }

    private void openForgotPassword() {
        Bundle bundle = new Bundle();
        bundle.putString("EMAIL_EXTRA", binding.loginViewFields.getEmail());
        startActivity(IntentManager.intentForgotPassword(bundle));
    }

    /**
     * Logs in with the token of a web (SSO) login. An empty token shows the login error only when
     * noError is set, as WebViewLoginActivity reports a failed login that way.
     */
    public void manageSSO(String loginToken, String username, boolean noError) {
        if (!TextUtils.isEmpty(loginToken)) {
            // A repeat of the handled token is dropped. A different token, or a new fragment
            // instance, starts a new login.
            if (loginToken.equals(handledSsoToken)) {
                return;
            }
            handledSsoToken = loginToken;
            showProgress("");
            // Uses the auth type kept from the email step, with an empty password.
            tokenPresenter.processLogin(username, "", authType, loginToken);
        } else if (noError) {
            showError(new Exception(StringsManager.getString(getActivity(), R.string.key_error_login)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_WEB_LOGIN) {
            return;
        }
        // The spinner from the email step is closed whatever the outcome; with no data nothing
        // else happens.
        hideProgress();
        if (data == null) {
            return;
        }
        String user = data.getStringExtra(WebViewLoginActivity.LOGIN_USER_INTENT_KEY);
        if (TextUtils.isEmpty(user)) {
            // Falls back to the typed email when the web login names no user.
            user = binding.loginViewFields.getEmail();
        }
        // A result other than OK sends an empty token, so manageSSO shows an error only if the
        // no-error flag is set.
        String token = resultCode == Activity.RESULT_OK ? data.getStringExtra(WebViewLoginActivity.LOGIN_TOKEN_INTENT_KEY) : "";
        manageSSO(token, user, data.getBooleanExtra(WebViewLoginActivity.LOGIN_NO_ERROR_KEY, false));
    }

    @Override
    public void onEmailProcessedOK(int serverSelectionResult, @Nullable String authenticationAddress) {
        hideProgress();
        // Stored before branching so that manageSSO later sends the same type.
        authType = serverSelectionResult;
        if (serverSelectionResult == AUTH_TYPE_PASSWORD) {
            binding.loginViewFields.showPassword();
        } else if (serverSelectionResult == 3 || serverSelectionResult == 6) {
            // Answers 3 and 6 both go through the web login, which receives the address given by
            // the server.
            WebViewLoginActivity.startForResultWith(this, authenticationAddress, serverSelectionResult, REQUEST_WEB_LOGIN);
        } else {
            // Any other answer is shown as a login error.
            showErrorText(StringsManager.getString(getActivity(), R.string.key_error_login));
        }
    }

    @Override
    public void onEmailProcessedKO(@Nullable Exception ko) {
        hideProgress();
        // Shows the exception's message when it has one, and the generic login error otherwise.
        showErrorText(ko != null && !TextUtils.isEmpty(ko.getMessage()) ? ko.getMessage()
                : StringsManager.getString(getActivity(), R.string.key_error_login));
    }

    @Override
    public void doForceManagerLogin(@NonNull String emailText, @Nullable String passwordText) {
        // A null password becomes an empty string, the same as on the web login path.
        loginPresenter.doLogin(emailText, passwordText != null ? passwordText : "");
    }

    @Override
    public void onLoginProcessedKO(@Nullable String ko) {
        hideProgress();
        // The ko text is not shown; every refused token login displays the same generic error.
        showErrorText(StringsManager.getString(getActivity(), R.string.key_error_login));
    }

    @Override
    public void onNoConnection() {
        hideProgress();
        showErrorText(StringsManager.getString(getActivity(), R.string.key_warning_data_service_required));
    }

    @Override
    public void onPasswordVisible() {
        passwordVisible = true;
    }

    @Override
    public void onMailVisible() {
        passwordVisible = false;
    }

    @Override
    public void showProgress(@NonNull String message) {
        // Closing the old dialog first keeps only one dialog open even when showProgress is called
        // twice in a row.
        hideProgress();
        progressDialog = (MaterialDialog) AppDialogs.factory(10, getActivity());
        AppDialogs.setMaterialBuilderDefaults(progressDialog.getBuilder(), getActivity());
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showError(@NonNull Exception ex) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Runs on the UI thread whatever thread calls showError, because dialogs and views must be
        // touched there.
        activity.runOnUiThread(() -> {
            hideProgress();
            // An expired password, recognised by the exception type or by that text in the
            // message, also opens the password-expired screen. The error text below is set as
            // well.
            if (ex instanceof PasswordExpiredException || (ex.getMessage() != null && ex.getMessage().contains("error_password_has_expired"))) {
                IntentManager.startActivityPasswordExpired(activity, getString(R.string.error_password_has_expired));
            }
            // A refused login (401, or 402 for an expired password) shows the app's login error, not the status.
            showErrorText(ex instanceof PasswordExpiredException || "401".equals(ex.getMessage())
                    ? StringsManager.getString(activity, R.string.key_error_login) : ex.getMessage());
        });
    }

    private void showErrorText(String message) {
        // Callbacks can arrive after onDestroyView; with no view, the message is dropped.
        if (binding == null) {
            return;
        }
        binding.errorField.setText(message);
        binding.errorField.setVisibility(View.VISIBLE);
    }

    /**
     * Same route as the two-step login: pending contract, else hard sync, else location permission.
     */
    @Override
    public void loginSuccessful() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        UtilsFunctions.hideKeyboard(activity);
        if (ContractsManager.needToSignContract(activity)) {
            Settings.setLogged(activity, false);
            startActivity(new Intent(activity, ContractWebActivity.class));
        } else if (PermissionsManager.getHardSyncAllowed(activity)) {
            startActivity(new Intent(activity, SyncActivity.class));
        } else {
            LocationPermissionActivity.start(activity, true);
        }
        // In every branch the host activity finishes with RESULT_OK right after the next screen is
        // started.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void intercomNotificationSentSuccessfully() {
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog together with the view so it is not left showing over a destroyed
        // view.
        hideProgress();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public Context getContext() {
        // Returns the host activity itself, so getContext gives an Activity, or null when the
        // fragment is detached.
        return getActivity();
    }
}
