/*
 * Loads and saves company account data through SoapManager and reports progress, results and
 * errors to a BaseObjectViewPresenter. getAccountData shows progress, checks the data connection,
 * then fetches, moving the result onto the UI thread before it touches the view.
 * uploadAccountInfoToServer sends an AccountInfo and reports the outcome as a message or an error.
 * The activity and environment id given at construction are shared by both calls.
 */
package com.veldatia.forcemanager.ui.presenter;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.rest.AccountInfo;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.ui.presenter.interfaces.BaseObjectViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.Util;

public class UpdateAccountInfoPresenter<T> {
    protected int idEnvironment;
    protected FragmentActivity activity;
    protected BaseObjectViewPresenter<T> baseObjectViewPresenter;

    public UpdateAccountInfoPresenter(FragmentActivity activity, int idEnvironment, BaseObjectViewPresenter<T> baseObjectViewPresenter) {
        this.baseObjectViewPresenter = baseObjectViewPresenter;
        this.activity = activity;
        this.idEnvironment = idEnvironment;
    }

    public void getAccountData() {
        baseObjectViewPresenter.showProgress();
        if (Util.isDataConnectionEnabled(activity)) {
            // The callback is wrapped in runOnUiThread, so the view calls below run on the UI
            // thread whichever thread delivers the result.
            SoapManager.getCompanyData(activity, idEnvironment, (success, data) ->
                    activity.runOnUiThread(() -> {
                        if (success) {
                            // Unchecked cast to T: because of erasure, a data object of the wrong
                            // type fails only where the view uses it, not here.
                            baseObjectViewPresenter.setData((T) data);
                        } else {
                            baseObjectViewPresenter.showError(new Exception(StringsManager.getString(activity, R.string.key_error_updating_data)));
                        }
                        // Runs after either branch, so the progress indicator ends whether the
                        // fetch succeeded or failed.
                        baseObjectViewPresenter.hideProgress();
                    }));
        } else {
            baseObjectViewPresenter.hideProgress();
            baseObjectViewPresenter.showError(new Exception(StringsManager.getString(activity, R.string.key_warning_wifi_required)));
        }
    }

    public void uploadAccountInfoToServer(AccountInfo crudModel) throws ValueCrudException {
        if (!Util.isDataConnectionEnabled(activity)) {
            baseObjectViewPresenter.showMessage(StringsManager.getString(activity, R.string.key_warning_wifi_required));
            // The warning is shown first and then the exception is thrown, so the caller must
            // catch ValueCrudException to stop its own save flow.
            throw new ValueCrudException();
        }

        // Unlike getAccountData, this path makes no progress calls and does not switch to the UI
        // thread before calling the view.
        SoapManager.setCompanyData(activity, crudModel, idEnvironment, (success, data) -> {
            if (success) {
                baseObjectViewPresenter.showMessage(StringsManager.getString(activity, R.string.key_succes_action_ok));
            } else {
                baseObjectViewPresenter.showError(new Exception(StringsManager.getString(activity, R.string.key_error_updating_data)));
            }
        });
    }
}
