/*
 * IntentService base that logs lifecycle and binding events under the subclass name and tracks
 * whether the instance is currently alive. The flag is set after super.onCreate and cleared before
 * super.onDestroy, so it reads true only between full creation and the start of teardown.
 */
package com.veldatia.forcemanager.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

abstract public class BaseIntentService extends IntentService {

    private boolean isCreated = false;

    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        Log.d("TAG", "-Services-intentService onCreate: "+this.getClass().getSimpleName());
        super.onCreate();
        isCreated = true;
    }

    @Override
    public void onDestroy() {
        Log.d("TAG", "-Services-intentService onDestroy: "+this.getClass().getSimpleName());
        isCreated = false;
        super.onDestroy();
    }

    /**
     * False both before onCreate has finished and once onDestroy has begun.
     */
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
        return super.onBind(intent);
    }
}
