package com.veldatia.forcemanager.syncadapter;

import android.content.Intent;
import android.os.IBinder;

import com.veldatia.forcemanager.service.BaseService;
import com.veldatia.forcemanager.utils.ServicesUtils;

/**
 * Hosts one sync adapter shared by every instance of this service, so the system always binds to
 * the same object.
 */
public class EntitiesCacheSyncService extends BaseService {
    // Storage for an instance of the sync adapter
    private static EntitiesCacheSyncAdapter sSyncAdapter = null;
    // Object to use as a thread-safe lock
    private static final Object sSyncAdapterLock = new Object();

    /*
     * Instantiate the sync adapter object.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ServicesUtils.logService(this.getClass());
        /*
         * Create the sync adapter as a singleton.
         */
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                // The application context keeps the static adapter from holding on to this service
                // instance.
                sSyncAdapter = new EntitiesCacheSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    /**
     * Return an object that allows the system to invoke
     * the sync adapter.
     *
     */
    @Override
    public IBinder onBind(Intent intent) {
        /*
         * Get the object that allows external processes
         * to call onPerformSync(). The object is created
         * in the base class code when the SyncAdapter
         * constructors call super()
         */
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
