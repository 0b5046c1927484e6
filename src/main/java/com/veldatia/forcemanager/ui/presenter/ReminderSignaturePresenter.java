/*
 * Fetches the reminder users for one provider file and sends signature reminders, delegating both
 * to a DocumentsManager that Koin resolves lazily. Each call shows progress on the
 * ReminderViewPresenter before the request, hides it in the callback, and then passes either the
 * result or the error message to the view.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;

import com.veldatia.forcemanager.managers.DocumentsManager;
import com.veldatia.forcemanager.ui.presenter.interfaces.ReminderViewPresenter;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class ReminderSignaturePresenter {
    private int entityType;
    private String providerFileId;
    private Context context;
    private ReminderViewPresenter reminderViewPresenter;
    /**
     * Resolved on the first getValue call, not when the presenter is built.
     */
    private Lazy<DocumentsManager> documentsManagerLazy = KoinJavaComponent.inject(DocumentsManager.class);

    public ReminderSignaturePresenter(Context context, int entityType, String providerFileId, ReminderViewPresenter reminderViewPresenter) {
        this.context = context;
        this.reminderViewPresenter = reminderViewPresenter;
        this.entityType = entityType;
        this.providerFileId = providerFileId;

    }

    public void getRemindersSignatureUsers() {
        reminderViewPresenter.showProgress();
        // On failure e.getMessage() is called, so e must be non-null whenever isSuccess is false.
        documentsManagerLazy.getValue().getRemindersUsers(context, providerFileId, (isSuccess, list, e) -> {
            reminderViewPresenter.hideProgress();
            if (isSuccess) {
                reminderViewPresenter.setRemindersList(list);
            } else {
                reminderViewPresenter.showMessage(e.getMessage());
            }
        });
    }

    public void sendSignatureReminder(String personalizedMessage, String signEmail) {
        reminderViewPresenter.showProgress();
        // The manager takes the email before the personalized message, the reverse of this
        // method's parameter order.
        documentsManagerLazy.getValue().sendSignatureReminder(context, signEmail, personalizedMessage, (isSuccess, e) -> {
            reminderViewPresenter.hideProgress();
            if (isSuccess) {
                reminderViewPresenter.onSuccessSendReminder();
            } else {
                reminderViewPresenter.onErrorSendReminder(e.getMessage());
            }
        });
    }
}
