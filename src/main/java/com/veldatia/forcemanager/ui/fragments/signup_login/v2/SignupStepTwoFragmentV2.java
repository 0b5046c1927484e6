/*
 * Handles the second signup step: company name, email, password and a newsletter checkbox.
 * onButtonClick first runs the local checks in validateLoginInputs. Only if they pass does it ask
 * SoapManager about the email, and only a false answer writes email and password into the
 * SignupModel and completes with true. Typed values live in static fields through storeData and
 * configViews until clearStoredData nulls them. When an IFragmentInfo is given, focus changes on
 * the email and password fields ask it to scroll by the email field's height times a factor from
 * getConstant.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.v2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.SignupModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.fragments.signup_login.v2.interfaces.IFragmentInfo;
import com.veldatia.forcemanager.ui.interfaces.SignupActions;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.EditTextValidationView;
import com.veldatia.forcemanager.ui.widget.custom.PasswordClearableEditTextView;
import com.veldatia.forcemanager.ui.widget.custom.PasswordCustomLayoutView;
import com.veldatia.forcemanager.utils.UtilsFunctions;

public class SignupStepTwoFragmentV2 extends Fragment implements SignupActions, View.OnFocusChangeListener {

    /**
     * Stays null when the no-argument constructor is used, which turns off all scrolling in
     * onFocusChange.
     */
    private IFragmentInfo iViewsPosition;
    private EditTextValidationView emailEditTextView;
    private PasswordClearableEditTextView passwordEditTextView;
    private PasswordCustomLayoutView passwordLayout;
    private TextView loadingText;
    /**
     * Static, so the saved entries are shared by every instance and survive the view being
     * rebuilt.
     */
    private static String email, password, company;
    private CustomTextView textview, textview_company;
    private EditTextValidationView companyEditTextView;
    private CheckBox checkBox;
    /**
     * Upper bound on company name length; 51 characters or more fail validation.
     */
    private static final int MAX_COMPANY_NAME_CHARACTERS = 50;

    private View rootView, lastFocusedView;
    /**
     * Zero until the first layout pass, then the email field's height in pixels, used as one
     * scroll step.
     */
    private int textPosition = 0;

    public SignupStepTwoFragmentV2() {
    }

    public SignupStepTwoFragmentV2(IFragmentInfo iViewsPosition) {
        this.iViewsPosition = iViewsPosition;
    }

    public static SignupStepTwoFragmentV2 newInstance(IFragmentInfo iFragmentInfo) {
        return new SignupStepTwoFragmentV2(iFragmentInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sign_up_step_two_v2, null);
        findViews(rootView);
        configViews();
        setListener();

        return rootView;
    }

    private void configViews() {

        passwordEditTextView.setHint(getResources().getString(R.string.label_password));
        textview.setText(getString(R.string.label_whatIsYourEmail));
        textview_company.setText(getString(R.string.label_WhatIsYourCompanyName));
        checkBox.setChecked(false);
        checkBox.setText(getString(R.string.label_recive_newsletter));
        if (company != null && !TextUtils.isEmpty(company)) {
            companyEditTextView.setText(company);
        }
        if (!TextUtils.isEmpty(email))
            emailEditTextView.setText(email);
        if (!TextUtils.isEmpty(password))
            passwordEditTextView.setText(password);

        loadingText.setVisibility(View.GONE);
    }

    private void setListener() {
        emailEditTextView.setOnFocusChangeListener(this);
        passwordEditTextView.setOnFocusChangeListener(this);

        // Runs once, on the first layout, when the email field has a measured height, and then
        // removes itself.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Also sets lastFocusedView to the email field, so getConstant has a previous
                // field before any focus change.
                if (textPosition == 0) {
                    textPosition = emailEditTextView.getHeight();
                    lastFocusedView = emailEditTextView;
                }
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    private void findViews(View rootView) {
        textview = rootView.findViewById(R.id.textview_signup_step_two);
        emailEditTextView = rootView.findViewById(R.id.edittext_email);
        passwordEditTextView = rootView.findViewById(R.id.edittext_password);
        passwordLayout = rootView.findViewById(R.id.passwordLayout);
        loadingText = rootView.findViewById(R.id.loading_text);

        textview_company = rootView.findViewById(R.id.textview_company);
        companyEditTextView = rootView.findViewById(R.id.edittext_company);
        checkBox = rootView.findViewById(R.id.checkBox);
    }

    /**
     * Checks the fields in the order company, email, password and stops at the first failure,
     * showing only that field's error. It then synchronously calls back with "" on success, "1" on
     * a field error, or the unexpected-error message if a check throws.
     */
    private void validateLoginInputs(Callback.SuccessObject callback) {
        // Errors from a previous attempt are hidden first, so only the current failure shows.
        companyEditTextView.setErrorTextVisibility(View.INVISIBLE);
        emailEditTextView.setErrorTextVisibility(View.INVISIBLE);
        passwordLayout.setErrorTextVisibility(View.GONE);
        String realtime = "1";

        try {
            // Empty text has length 0, so the length clause always holds here, and an empty
            // company gets the required error.
            if (TextUtils.isEmpty(companyEditTextView.getText()) && (companyEditTextView.getEdittext().getText().length() <= MAX_COMPANY_NAME_CHARACTERS)) {
                companyEditTextView.setErrorText(StringsManager.getString(getActivity(), R.string.key_error_generic_required));
                companyEditTextView.setErrorTextVisibility(View.VISIBLE);
            } else if (companyEditTextView.getEdittext().getText().length() > MAX_COMPANY_NAME_CHARACTERS) {
                companyEditTextView.setErrorText(StringsManager.getString(getActivity(), R.string.key_error_text_too_long, String.valueOf(MAX_COMPANY_NAME_CHARACTERS)));
                companyEditTextView.setErrorTextVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(emailEditTextView.getText())) {
                emailEditTextView.setErrorText(emailEditTextView.getHint() + ": " + getResources().getString(R.string.error_generic_required));
                emailEditTextView.setErrorTextVisibility(View.VISIBLE);
            } else if (!UtilsFunctions.isValidEmail(emailEditTextView.getText().trim())) {
                emailEditTextView.setErrorText(emailEditTextView.getHint() + ": " + getResources().getString(R.string.error_invalid_email_format));
                emailEditTextView.setErrorTextVisibility(View.VISIBLE);
            } else if (passwordLayout.validateInput() && !passwordEditTextView.getText().toString().contains(" ")) {
                realtime = "";
            } else {
                passwordLayout.setErrorTextVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            realtime = getResources().getString(R.string.error_unexpected);
        }

        callback.completion(true, realtime);
    }

    @Override
    public void onButtonClick(SignupModel signupModel, Callback.SuccessObject<SignupModel> callback) {
        signupModel.setError("");
        // Only an empty result starts the server check; a field error stops here without calling
        // the outer callback, and the shown errors stay on screen.
        validateLoginInputs((status, data) -> {
            String error = (String) data;
            if (TextUtils.isEmpty(error)) {
                signupModel.setCompany(companyEditTextView.getText());
                // The password field is swapped for the loading text while the server check runs.
                passwordEditTextView.setVisibility(View.INVISIBLE);
                loadingText.setVisibility(View.VISIBLE);
                // The answer is posted to passwordLayout so the view changes run on the main
                // thread.
                SoapManager.checkEmailValidation(getActivity(), emailEditTextView.getText().trim(), ((status1, data1) ->
                        passwordLayout.post(() -> {
                            // Null data shows the no-connection message, and true shows the
                            // key_error_server_51 message; only false goes on to fill the model.
                            if (data1 == null || (boolean) data1) {
                                emailEditTextView.setErrorText(StringsManager.getString(getContext(), data1 != null ? R.string.key_error_server_51 : R.string.key_error_no_connection));
                                emailEditTextView.setErrorTextVisibility(View.VISIBLE);
                                passwordEditTextView.setVisibility(View.VISIBLE);
                                loadingText.setVisibility(View.GONE);
                                // error is empty on this path, so failure is signalled by
                                // completion(false), not by the model's error.
                                signupModel.setError(error);
                                callback.completion(false, signupModel);
                            } else {
                                // Stores the email trimmed but the password exactly as typed.
                                signupModel.setEmail(emailEditTextView.getText().trim());
                                signupModel.setPassword(passwordEditTextView.getText().toString());
                                callback.completion(true, signupModel);
                            }
                        })));
                // Runs right after the check starts, so because the answer is posted to the view's
                // queue, it runs before the posted block completes the callback.
                signupModel.setNewsLetters(checkBox.isChecked() ? "yes" : "no");
            }
        });

    }

    @Override
    public void storeData() {
        // Each value is saved only when non-empty, so emptying a field keeps its earlier saved
        // value.
        if (companyEditTextView != null && !TextUtils.isEmpty(companyEditTextView.getText()))
            company = companyEditTextView.getText();
        if (emailEditTextView != null && !TextUtils.isEmpty(emailEditTextView.getText()))
            email = emailEditTextView.getText();
        if (passwordEditTextView != null && !TextUtils.isEmpty(passwordEditTextView.getText().toString()))
            password = passwordEditTextView.getText().toString();
    }

    @Override
    public void clearStoredData() {
        company = null;
        email = null;
        password = null;
    }

    /**
     * hasFocus is not checked, so both losing and gaining focus trigger a scroll request.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (iViewsPosition != null) {
            if (view.getId() == companyEditTextView.getId()) {
                iViewsPosition.scrollViewInCenter(companyEditTextView, textPosition * getConstant(companyEditTextView));
            } else if (view.getId() == passwordEditTextView.getId()) {
                iViewsPosition.scrollViewInCenter(passwordEditTextView, textPosition * getConstant(passwordEditTextView));
            } else if (view.getId() == emailEditTextView.getId()) {
                iViewsPosition.scrollViewInCenter(emailEditTextView, textPosition * getConstant(emailEditTextView));
            }
            lastFocusedView = view;
        }
    }

    /**
     * Maps the pair (field being handled, last focused field) to a multiple of textPosition: email
     * after email gives 1, password after email 2, email after password -1, password after
     * password 1, and anything else 0. With a 120-pixel email field, password after email scrolls
     * by 240.
     */
    private int getConstant(View view) {
        try {
            if (view.getId() == emailEditTextView.getId() && lastFocusedView.getId() == emailEditTextView.getId())
                return 1;
            if (view.getId() == passwordEditTextView.getId() && lastFocusedView.getId() == emailEditTextView.getId())
                return 2;
            if (view.getId() == emailEditTextView.getId() && lastFocusedView.getId() == passwordEditTextView.getId())
                return -1;
            if (view.getId() == passwordEditTextView.getId() && lastFocusedView.getId() == passwordEditTextView.getId())
                return 1;
        } catch (Exception e) {
            // Reached, for example, when lastFocusedView is still null before the first layout
            // pass; the method then returns 0.
            e.printStackTrace();
        }
        return 0;
    }
}
