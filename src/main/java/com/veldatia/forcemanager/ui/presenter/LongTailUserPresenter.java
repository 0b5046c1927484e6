/*
 * Sends user create and update requests for the view's user screen to LicenseManager and routes
 * each outcome back to that view. Every method follows the same sequence: show progress, start the
 * asynchronous LicenseManager call, then in the completion callback hide progress. After that it
 * hands the Boolean result to the matching view callback on success, or the exception to showError
 * on failure. The presenter holds no state beyond the context and view passed to its constructor.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;

import com.veldatia.forcemanager.managers.LicenseManager;
import com.veldatia.forcemanager.model.LongTailUser;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.presenter.interfaces.LongTailUserViewPresenter;

public class LongTailUserPresenter {

    private Context context;
    private LongTailUserViewPresenter longTailAdminViewPresenter;

    public LongTailUserPresenter(Context context, LongTailUserViewPresenter longTailAdminViewPresenter) {
        this.context = context;
        this.longTailAdminViewPresenter = longTailAdminViewPresenter;
    }

    public void createUser(LongTailUser longTailUser) {
        longTailAdminViewPresenter.showProgress();
        // The Boolean result is handed to the view as-is. The presenter does not interpret it, so
        // the view decides what a false result means.
        LicenseManager.createUserLongTail(context, longTailUser, new Callback.SuccessObjectException<Boolean>() {
            @Override
            public void completion(boolean success, Boolean result, Exception exception) {
                longTailAdminViewPresenter.hideProgress();
                if (success) {
                    longTailAdminViewPresenter.onCreateResult(result);
                } else {
                    longTailAdminViewPresenter.showError(exception);
                }
            }
        });
    }

    /**
     * Same flow as createUser, but the result goes to onUpdateResult.
     */
    public void updateUser(LongTailUser longTailUser) {
        longTailAdminViewPresenter.showProgress();
        LicenseManager.updateUserLongTail(context, longTailUser, new Callback.SuccessObjectException<Boolean>() {
            @Override
            public void completion(boolean success, Boolean result, Exception exception) {
                longTailAdminViewPresenter.hideProgress();
                if (success) {
                    longTailAdminViewPresenter.onUpdateResult(result);
                } else {
                    longTailAdminViewPresenter.showError(exception);
                }
            }
        });
    }

    /**
     * Passes the enabled status through to LicenseManager alongside the user. On success it calls
     * the same onUpdateResult callback as updateUser, so the view cannot tell which of the two
     * updates completed.
     */
    public void updateUserWithEnabled(LongTailUser longTailUser, boolean status) {
        longTailAdminViewPresenter.showProgress();
        LicenseManager.updateUserLongTailWithEnabled(context, longTailUser, status, new Callback.SuccessObjectException<Boolean>() {
            @Override
            public void completion(boolean success, Boolean result, Exception exception) {
                longTailAdminViewPresenter.hideProgress();
                if (success) {
                    longTailAdminViewPresenter.onUpdateResult(result);
                } else {
                    longTailAdminViewPresenter.showError(exception);
                }
            }
        });
    }
}
