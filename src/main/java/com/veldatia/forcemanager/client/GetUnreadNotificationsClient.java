/*
 * Extends BaseClient with a run that only creates a WebServiceStatus, sending no request and no
 * notification, while getResult always returns null, so a caller receives neither a result nor
 * init, finish or error callbacks.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;

import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

public class GetUnreadNotificationsClient extends BaseClient {
    Context ctx;

    public GetUnreadNotificationsClient(Context ctx, ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
        super(threadExecutor, mainThread);
        this.ctx = ctx;
    }

    @Override
    public Object getResult() {
        return null;
    }

    @Override
    public void run() {

        WebServiceStatus status = new WebServiceStatus();

    }
}
