/*
 * Connects a license screen to LicenseManager for two operations: loading the account's billing
 * info and upgrading the account plan. Each public method shows progress and starts an
 * asynchronous LicenseManager call. The completion lambda hides progress and then either passes
 * the result to the view or reports an error. The context and view given to the constructor are
 * held for later calls.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.LicenseManager;
import com.veldatia.forcemanager.model.BillingInfo;
import com.veldatia.forcemanager.ui.presenter.interfaces.LongTailUserLicenceViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import org.json.JSONException;

public class LongTailUserLicensePresenter {

    private Context context;
    private LongTailUserLicenceViewPresenter longTailAdminViewPresenter;

    public LongTailUserLicensePresenter(Context context, LongTailUserLicenceViewPresenter longTailAdminViewPresenter) {
        this.context = context;
        this.longTailAdminViewPresenter = longTailAdminViewPresenter;
    }

    public void getRecurlyBillingInfoLicence() {
        longTailAdminViewPresenter.showProgress();
        // The view receives either the billing result or an error, never both. A JSONException is
        // swapped for a generic localized "error loading" message rather than shown raw; any other
        // exception is passed to the view unchanged.
        LicenseManager.getRecurlyBillingInfo(context, (success, result, exception) -> {
            longTailAdminViewPresenter.hideProgress();
            if (success) {
                longTailAdminViewPresenter.setRecurlyBillingInfo(result);
            } else {
                if (exception instanceof JSONException) {
                    longTailAdminViewPresenter.showError(new Exception(
                            StringsManager.getString(context, R.string.key_error_loading)));
                } else {
                    longTailAdminViewPresenter.showError(exception);
                }
            }
        });
    }

    /**
     * The quantity argument is an increment added to the current seat count, not the new total.
     */
    public void upgradeAccountPlan(BillingInfo billingInfo,int quantity) {
        longTailAdminViewPresenter.showProgress();
        // The requested quantity is the existing billingInfo.quantity plus the extra amount, so a
        // plan with 5 seats and quantity 3 asks for 8. The plan code comes from Settings and the
        // subscription is identified by billingInfo.uuid.
        LicenseManager.upgradeAccountPlan(context,(billingInfo.quantity + quantity) , billingInfo.uuid,
                Settings.getPlanCode(context),
                (success, result, exception) -> {
                    longTailAdminViewPresenter.hideProgress();
                    if (success) {
                        longTailAdminViewPresenter.setUpgradeAccountPlan(result);
                    } else {
                        longTailAdminViewPresenter.showError(exception);
                    }
                });
    }
}
