/*
 * Licence view contract: progress toggling, errors, BillingInfo display, and an upgrade-plan state
 * chosen by whether credits exist.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.model.BillingInfo;

public interface LongTailUserLicenceViewPresenter {

    public void showProgress();
    public void hideProgress();

    void showError(Exception exception);

    void setRecurlyBillingInfo(BillingInfo billingInfo);

    void setUpgradeAccountPlan(boolean hasCredits);
}
