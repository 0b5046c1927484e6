/*
 * Service base that logs lifecycle events under the subclass name and keeps an isCreated flag,
 * true from the end of onCreate until onDestroy starts. onBind returns null, so clients cannot
 * bind to a subclass unless it overrides onBind.
 */
package com.veldatia.forcemanager.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public abstract class BaseService extends Service {

    private boolean isCreated = false;

    @Override
    public void onCreate() {
        Log.d("TAG", "-Services-service onCreate: "+this.getClass().getSimpleName());
        super.onCreate();
        isCreated=true;
    }

    @Override
    public void onDestroy() {
        Log.d("TAG", "-Services-service onDestroy: "+this.getClass().getSimpleName());
        isCreated = false;
        super.onDestroy();
    }

    public boolean isCreated(){
        return isCreated;
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        Log.d("TAG", "-Services-intentService bindService: "+this.getClass().getSimpleName());
        return super.bindService(service, conn, flags);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("TAG", "-Services-intentService onBind: "+this.getClass().getSimpleName());
        // Returning null tells Android the service offers no binding interface.
        return null;
    }
}
