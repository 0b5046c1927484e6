/*
 * Base view callbacks plus the list of users still missing a signature, and the success or error
 * result of sending a reminder.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.model.SignaturePendingUser;

import java.util.ArrayList;

public interface ReminderViewPresenter extends BaseViewPresenter {
    void setRemindersList(ArrayList<SignaturePendingUser> usersWithoutSignature);

    void onSuccessSendReminder();

    void onErrorSendReminder(String string);
}
