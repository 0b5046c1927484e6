/*
 * Collects the user's full name in the first signup step and splits it into a first name and a
 * last name on the shared SignupModel. storeData keeps the typed name in a static field, and
 * configViews puts it back when the view is rebuilt, until clearStoredData empties it.
 * onButtonClick validates first, then fills the model. It always completes the callback with true,
 * leaving any failure in the model's error.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.v2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.SignupModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.interfaces.SignupActions;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.EditTextValidationView;

public class SignupStepOneFragmentV2 extends Fragment implements SignupActions {

    private EditTextValidationView usernameEditTextView;

    /**
     * Static, so the saved name is shared by all instances and outlives a single fragment's view.
     */
    private static String name = "";
    private CustomTextView textview;

    private View rootView;

    public static SignupStepOneFragmentV2 newInstance() {
        return new SignupStepOneFragmentV2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sign_up_step_one_v2, null);
        findViews(rootView);
        configViews();

        return rootView;
    }

    private void configViews() {
        textview.setText(getString(R.string.label_whatIsYourName));
        // Also covers the null set by clearStoredData, since TextUtils.isEmpty treats null as
        // empty.
        if (!TextUtils.isEmpty(name)) {
            usernameEditTextView.setText(name);
        }
    }

    private void findViews(View rootView) {
        usernameEditTextView = rootView.findViewById(R.id.edittext_name);

        textview = rootView.findViewById(R.id.textview_signup_step_one);
    }

    /**
     * Returns "1" when the field is empty (and shows its error text) or when reading it throws.
     * Returns "" otherwise, including when the field view was never bound.
     */
    private String validateLoginInputs() {
        if (usernameEditTextView != null) {
            String realtime = "1";
            usernameEditTextView.setErrorTextVisibility(View.INVISIBLE);
            try {

                if (TextUtils.isEmpty(usernameEditTextView.getText())) {
                    usernameEditTextView.setErrorTextVisibility(View.VISIBLE);
                    return realtime;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return realtime;
            }
        }
        return "";
    }

    @Override
    public void onButtonClick(SignupModel signupModel, Callback.SuccessObject<SignupModel> callback) {
        signupModel.setError("");
        try {
            if (usernameEditTextView != null) {
                String error = validateLoginInputs();
                if (TextUtils.isEmpty(error)) {
                    // The text is split on single spaces: "Ana Maria Lopez" gives name "Ana" and
                    // last name "Maria Lopez " with a trailing space.
                    if (usernameEditTextView.getText().contains(" ")) {
                        String[] name = usernameEditTextView.getText().split(" ");
                        signupModel.setName(name[0]);
                        signupModel.setLastname(getLastName(name));
                    } else {
                        signupModel.setName(usernameEditTextView.getText());
                    }
                } else
                    signupModel.setError(error);
            } else {
                // Reached when the field view is not bound.
                signupModel.setError(StringsManager.getString(getActivity(), R.string.key_error_unexpected));
            }
        } catch (Exception e) {
            e.printStackTrace();
            signupModel.setError(StringsManager.getString(getActivity(), R.string.key_error_unexpected));
        }
        // Completes with true even on failure, so callers must check the model's error.
        callback.completion(true, signupModel);
    }

    /**
     * Joins every token after the first, each followed by a space; an array with a single token
     * gives "".
     */
    private String getLastName(String[] name) {
        StringBuilder lastname = new StringBuilder();
        if (name.length > 1) {
            for (int i = 1; i < name.length; i++) {
                lastname.append(name[i] + " ");
            }
        }
        return lastname.toString();
    }

    @Override
    public void storeData() {
        // Only a non-empty entry overwrites the saved name, so clearing the field keeps the
        // previous value.
        if (usernameEditTextView != null && !TextUtils.isEmpty(usernameEditTextView.getText()))
            name = usernameEditTextView.getText();
    }

    @Override
    public void clearStoredData() {
        name = null;
    }
}
