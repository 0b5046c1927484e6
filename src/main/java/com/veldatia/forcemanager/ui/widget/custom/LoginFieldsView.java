/*
 * Drives a two-step login form inside one frame: an email step and a password step that swap by
 * fading their containers with view property animations. showPassword copies the typed email into
 * a tappable label and reveals the password field, and tapping that label runs hidePassword to go
 * back. Both transitions notify an OnMailPasswordVisibleChange listener and move focus and the
 * soft keyboard when the fade ends, so that listener must be set before either transition
 * finishes. The shouldValidateEmail flag records which step was entered last, and callers read it
 * through shouldRevalidateEmail.
 */
package com.veldatia.forcemanager.ui.widget.custom;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.utils.UtilsFunctions;

public class LoginFieldsView extends FrameLayout implements View.OnClickListener {

    /**
     * Fade duration in milliseconds for each container; hidePassword halves it for the inner
     * password widget, so 250 / 2 = 125 ms.
     */
    private static final long VELOCITY_ANIMATION = 250L;
    private View emailContainer;
    private View passwordContainer;
    private EditTextValidationView emailInput;
    /**
     * False after moving to the password step and true after returning to the email step; it
     * starts false until hidePassword first runs.
     */
    private boolean shouldValidateEmail;
    private PasswordClearableEditTextView passwordEditTextView;
    private AppCompatTextView emailText;
    private PasswordCustomLayoutView passwordInput;

    private OnMailPasswordVisibleChange loginFieldsListener;

    public LoginFieldsView(Context context) {
        super(context);
        init();
    }

    public LoginFieldsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginFieldsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating into this frame has to come before findViews, because every lookup searches
        // the inflated children.
        inflate(getContext(), R.layout.login_view_fields, this);
        findViews();
        configViews();

    }

    private void findViews() {
        emailContainer = findViewById(R.id.emailContainer);
        emailText = findViewById(R.id.emailText);

        passwordContainer = findViewById(R.id.emailPasswordContainer);
        emailInput = findViewById(R.id.login_text);

        passwordInput = findViewById(R.id.passwordCustomLayoutView);
        passwordEditTextView = findViewById(R.id.edittext_password);
    }

    private void configViews() {
        // Login keeps the strength bars hidden, and checkSpecialCharacters(false) makes the field
        // a plain text-password input.
        passwordInput.disablePasswordInformation(true);
        passwordInput.checkSpecialCharacters(false);
        // Starts on the email step: the password container is transparent while the email
        // container is opaque.
        passwordContainer.setAlpha(0f);
        emailContainer.setAlpha(1f);

        // The label showing the entered email doubles as the way back to the email step.
        emailText.setOnClickListener(LoginFieldsView.this);
    }

    public void setTextStateListener(EditTextValidationView.OnTextListenerState textListenerState) {
        emailInput.setTextListenerState(textListenerState);
    }

    public void showPassword() {
        emailText.setText(emailInput.getText() );
        shouldValidateEmail = false;
        // Focus is turned back on here because hidePassword turns it off while the email step is
        // shown.
        passwordEditTextView.setFocusable(true);
        passwordEditTextView.setFocusableInTouchMode(true);
        // The email container fades only to half opacity, and the end callback then makes it
        // invisible before the password step fades in.
        emailContainer.animate().setDuration(VELOCITY_ANIMATION).alpha(0.5f).setListener(new CustomAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                emailContainer.setVisibility(View.INVISIBLE);
                // Passing a null listener clears the one hidePassword left on this view's
                // animator, so the end of this fade does not rerun the email-step logic.
                passwordContainer.animate().setDuration(VELOCITY_ANIMATION).setListener(null).alpha(1f).start();
                passwordInput.animate().setDuration(500).alpha(1).start();
                loginFieldsListener.onPasswordVisible();
                passwordEditTextView.requestFocus();
                UtilsFunctions.showKeyboard(getContext(), passwordEditTextView, true);
            }
        }).start();
    }

    private void hidePassword() {

        shouldValidateEmail = true;
        passwordEditTextView.setFocusable(false);
        // Fades the password container out; the email step comes back only once that fade ends.
        passwordContainer.animate().setDuration(VELOCITY_ANIMATION).setListener(new CustomAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                emailContainer.setVisibility(VISIBLE);
                // Clearing the listener stops showPassword's end callback, still attached to this
                // view's animator, from firing again.
                emailContainer.animate().setDuration(VELOCITY_ANIMATION).setListener(null).alpha(1f).start();
                loginFieldsListener.onMailVisible();
                emailInput.getEdittext().requestFocus();
                UtilsFunctions.showKeyboard(getContext(), emailInput.getEdittext(), true);
            }
        }).alpha(0.0f).start();

        passwordInput.animate().setDuration(VELOCITY_ANIMATION/2).alpha(0).start();
    }

    public void showEmail() {
        hidePassword();
    }

    public String getEmail() {
        return emailInput.getText();
    }

    @Override
    public void onClick(View v) {
        showEmail();
    }

    /**
     * Tells whether the email step was the last one shown, as set by the show and hide
     * transitions.
     */
    public boolean shouldRevalidateEmail() {
        return shouldValidateEmail;
    }

    public void setTextEmail(String email) {
        emailInput.setText(email);
    }

    /**
     * The same listener is attached to both fields, so it receives editor actions from either
     * step.
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        passwordEditTextView.setOnEditorActionListener(onEditorActionListener);
        emailInput.getEdittext().setOnEditorActionListener(onEditorActionListener);
    }

    public void setPasswordChange(PasswordClearableEditTextView.IPasswordChange passwordChange) {
        passwordEditTextView.setPasswordChange(passwordChange);
    }

    public String getPassword() {
        return passwordEditTextView.getText().toString();
    }

    public void showKeyBoardAndFocusEmail(FragmentActivity fragmentActivity) {
        emailInput.requestFocus();
        UtilsFunctions.showKeyboard(fragmentActivity, emailInput, true);
    }

    public void setLoginFieldsListener(OnMailPasswordVisibleChange loginFieldsListener) {
        this.loginFieldsListener = loginFieldsListener;
    }

    public interface OnMailPasswordVisibleChange {

        void onPasswordVisible();
        void onMailVisible();
    }

}
