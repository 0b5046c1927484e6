/*
 * Hosts the multi-step login pager and acts as the view for BaseStepsLoginPresenter. The presenter
 * is created in onCreate, given to the pager adapter, and driven by onStart and onStop. It reports
 * back through showProgress, hideProgress, showError and loginSuccessful. On success the activity
 * opens contract signing, sync or location permission, then finishes with RESULT_OK.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.login2steps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.veldatia.forcemanager.AppDialogs;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ContractsManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.tour.ui.LocationPermissionActivity;
import com.veldatia.forcemanager.ui.ContractWebActivity;
import com.veldatia.forcemanager.ui.activity.SyncActivity;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.adapter.LoginStepsPagerAdapter;
import com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.manager.Login2StepsFragmentManager;
import com.veldatia.forcemanager.ui.presenter.BaseStepsLoginPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.LoginViewPresenter;
import com.veldatia.forcemanager.ui.steps.BaseStepsFragment;
import com.veldatia.forcemanager.ui.steps.IBasePage;
import com.veldatia.forcemanager.ui.steps.StepsFragmentManager;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.ArrayList;

public class LoginStepsFragment extends BaseStepsFragment<LoginStepsPagerAdapter> implements LoginViewPresenter {
    /**
     * These keys name the values the email verification page puts in its page data holder: email,
     * authentication type, auth URL and easter egg value.
     */
    public static String EMAIL_BREAD_CRUMB = "email";

    public static String AUTH_TYPE_BREAD_CRUMB = "authenticationType";

    public static String AUTH_URL_BREAD_CRUMB = "authUrl";
    public static String EASTER_EGG_VALUE_BREAD_CRUMB = "easterEggValue";
    private BaseStepsLoginPresenter baseStepsLoginPresenter;
    private MaterialDialog mGettingPushDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter built in getAdapter and the onStart and onStop calls all use this one
        // presenter instance.
        baseStepsLoginPresenter = new BaseStepsLoginPresenter(getActivity(), this);
    }

    protected LoginStepsPagerAdapter getAdapter(ArrayList<IBasePage> pages, EntityBreadCrumb rootBreadCrumb) {
        // This fragment is passed twice, once as the page change listener and once as the pager
        // manager.
        return new LoginStepsPagerAdapter(getChildFragmentManager(), pages, this, rootBreadCrumb, getStepsFragmentManager(), baseStepsLoginPresenter, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        baseStepsLoginPresenter.onStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the fragment is reported to the presenter as onPause.
        baseStepsLoginPresenter.onPause(getActivity());
    }

    public static Fragment newInstance() {
        return new LoginStepsFragment();
    }

    @Override
    protected StepsFragmentManager getStepsFragmentManager() {
        // Each call returns a new manager.
        return new Login2StepsFragmentManager();
    }

    @Override
    public void showProgress(String message) {
        // Any earlier dialog is dismissed first, so repeated calls never leave more than one
        // progress dialog on screen.
        hideProgress();
        mGettingPushDialog = (MaterialDialog) AppDialogs.factory(10, getActivity());
        AppDialogs.setMaterialBuilderDefaults(mGettingPushDialog.getBuilder(), getActivity());
        mGettingPushDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mGettingPushDialog != null) {
            mGettingPushDialog.dismiss();
        }
    }

    @Override
    public void showError(final Exception ex) {
        // Posted to the UI thread, so the toast and the activity start run there whatever thread
        // reports the error.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the message contains the password-expired marker, the password-expired screen
                // is opened, and the error toast below is still shown.
                if (ex.getMessage() != null && ex.getMessage().contains("error_password_has_expired")) {
                    IntentManager.startActivityPasswordExpired(getActivity(), getContext().getResources().getString(R.string.error_password_has_expired));
                }

                ToastUtils.showErrorInfo(getActivity(), ex.getMessage());
            }
        });
    }

    @Override
    public void loginSuccessful() {
        UtilsFunctions.hideKeyboard(getActivity());

        // When a contract must be signed, the logged flag is set to false before the contract page
        // opens. Otherwise the hard-sync permission chooses between sync and the location
        // permission screen.
        if (ContractsManager.needToSignContract(getActivity())) {
            Settings.setLogged(getActivity(), false);
            startActivity(new Intent(getActivity(), ContractWebActivity.class));
        } else {

            if (PermissionsManager.getHardSyncAllowed(getActivity())) {
                startActivity(new Intent(getActivity(), SyncActivity.class));
            } else {
                LocationPermissionActivity.start(getActivity(), true);
            }
        }
        // All three branches end here, returning RESULT_OK and closing the login activity.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }


    /**
     * Left empty, so this presenter callback has no effect on this screen.
     */
    @Override
    public void intercomNotificationSentSuccessfully() {
    }
}
