/*
 * Forwards content-change notifications to a single ChangeTableObserver and drops those that come
 * within 3000 ms of the previous notification. Nothing is passed on until setChangeTableObserver
 * has been called.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class CalendarContentObserver extends ContentObserver {
    ChangeTableObserver changeTableObserver;

    /**
     * Starts at -1, so the first change after a listener is set always fires.
     */
    private long lastChange = -1L;

    public CalendarContentObserver(Handler handler) {
        super(handler);
    }

    public void setChangeTableObserver(ChangeTableObserver changeTableObserver) {
        this.changeTableObserver = changeTableObserver;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        if (changeTableObserver != null) {
            notifyChange();
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (changeTableObserver != null) {
            notifyChange();
        }
    }

    private void notifyChange() {
        // Every call moves lastChange, including suppressed ones. With changes at 0 s, 2 s and 4
        // s, only the one at 0 s fires; the next fire needs more than 3 s without any change.
        if(System.currentTimeMillis() - lastChange > 3000) {
            lastChange = System.currentTimeMillis();
            changeTableObserver.onChangeTable();
        } else {
            lastChange = System.currentTimeMillis();
        }
    }

    public interface ChangeTableObserver{
        void onChangeTable();
    }
}
