/*
 * Callbacks for a signing flow, separate from BaseViewPresenter: progress and generic errors,
 * separate received and error paths for the sign process and for the sign configuration, a
 * progress-info panel, and a final success notice.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.model.sign.SignItemPropertiesResponse;
import com.veldatia.forcemanager.model.sign.SignProcessResponse;

public interface SignEntitiesViewPresenter{
    void hideProgress();

    void showProgress();

    void showError(Exception exception);

    /**
     * This error path carries a message string rather than an Exception, unlike showError.
     */
    void signProcessErrorReceived(String errorMessage);

    void signProcessReceived(SignProcessResponse signProcessResponse);

    void signConfigReceived(SignItemPropertiesResponse signItemPropertiesResponse);

    void signConfigErrorReceived(String errorMessage);

    void showSignProgressInfo();

    void hideSignProgressInfo();

    void showSuccess();

}
