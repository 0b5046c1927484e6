/*
 * Menu row whose badge number shows the count of sync errors stored by ErrorSyncManager.
 */
package com.veldatia.forcemanager.ui.widget.menu;

import android.content.Context;

import com.veldatia.forcemanager.managers.ErrorSyncManager;

public class ErrorIntentMenuSection extends IntentMenuSection {

    public ErrorIntentMenuSection(Context context, int position, boolean visible) {
        super(context, position, visible);
    }

    public void update(Context context){
        // A count of zero hides the badge through setNotificationNumber, and a count of 4 shows
        // "4".
        this.setNotificationNumber(ErrorSyncManager.getCountErrors(context));

    }
}
