/*
 * Shows a looping loader image while the account is configured, and lets the signup flow move on
 * without checking any input. The view is inflated, the loader ImageView is found, and then an
 * AnimationDrawable built from an array resource is attached and started. onButtonClick reports
 * success at once, and the storage hooks do nothing.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.SignupModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.animation.AnimationUtils;
import com.veldatia.forcemanager.ui.interfaces.SignupActions;

public class SignupStepConfigureAccountFragmentV2 extends Fragment implements SignupActions {

    private View rootView;
    private ImageView loading;
    private AnimationDrawable animation;

    public static SignupStepConfigureAccountFragmentV2 newInstance() {
        return new SignupStepConfigureAccountFragmentV2();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sign_up_configure_account, null);
        // findViews must run first, because configViews uses the loading view that it assigns.
        findViews();
        configViews();
        return rootView;
    }

    private void configViews() {
        // Builds the drawable before it is attached. On the first pass the field passed in is
        // still null.
        loadAnimation();
        loading.setImageDrawable(animation);
        animation.start();
    }

    private void loadAnimation() {
        animation = AnimationUtils.configureAnimation(getContext(), animation,  R.array.login_loader_,  40, false);
    }

    private void findViews() {
        loading = rootView.findViewById(R.id.load_animation);
    }

    @Override
    public void onButtonClick(SignupModel signupModel, Callback.SuccessObject<SignupModel> successObject) {
        // An empty error string marks the model as error-free before it is handed back with
        // success true.
        signupModel.setError("");
        successObject.completion(true, signupModel);
    }

    @Override
    public void storeData() { }

    @Override
    public void clearStoredData() { }
}
