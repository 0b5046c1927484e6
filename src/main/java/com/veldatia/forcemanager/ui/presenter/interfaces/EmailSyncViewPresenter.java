/*
 * Email configuration view contract: three outcomes of starting configuration, progress with a
 * message, errors, and success after the pre-process and after the main process.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

public interface EmailSyncViewPresenter {
    void startConfigureEmail(Object emailData);
    void startConfigureEmailNotSet(String configuredEmail);
    void cannotConfigureEmail(Exception exception);

    void showProgress(String message);
    void hideProgress();
    void showError(Exception exception);
    void successPreProcess(Object testConnectionsPreProcessResult);
    void successProcess();
}
