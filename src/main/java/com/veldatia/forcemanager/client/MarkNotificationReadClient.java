/*
 * Marks the user's notifications as read on the server and, when the call succeeds, resets the
 * stored unread count to zero. run calls none of the notify methods, and getResult always returns
 * null.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

public class MarkNotificationReadClient extends BaseClient {
    Context context;

    public MarkNotificationReadClient(Context context, ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
        super(threadExecutor, mainThread);
        this.context = context;
    }

    @Override
    public Object getResult() {
        return null;
    }

    @Override
    public void run() {
        WebServiceStatus status = new WebServiceStatus();
        try {
            SoapManager.markNotificationsAsRead(context, status);
            // The stored count is reset only when the status reports no error, so a failed call
            // leaves it unchanged.
            if (!status.error) {
                Settings.saveUserDataValue(context, "unreadNotifications", 0);
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the executor thread ends quietly.
            e.printStackTrace();
        }
    }
}
