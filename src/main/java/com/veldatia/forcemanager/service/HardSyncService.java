/*
 * Clients bind, take the service from LocalBinder, set a listener and call init with an entity
 * type. init cancels earlier work, then downloads into the cache directory through
 * EntitySnapShotClient. On success, an EntitySnapshotParser receives the result, the listener, and
 * the start call. Callbacks from superseded clients are dropped by comparing them with the current
 * client.
 */
package com.veldatia.forcemanager.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.veldatia.forcemanager.client.BaseClient;
import com.veldatia.forcemanager.client.EntitySnapShotClient;
import com.veldatia.forcemanager.parser.EntitySnapshotParser;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

import java.io.File;
import java.io.IOException;

/**
 * Bound service that downloads the snapshot of an entity (a zip of JSON) and loads it into the
 * cache, reporting progress to the listener.
 */
public class HardSyncService extends Service implements BaseClient.BaseClientListener<Object> {

    public class LocalBinder extends Binder {
        public HardSyncService getService() {
            return HardSyncService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private EntitySnapshotParser.IHardSynServiceListener listener;
    private EntitySnapShotClient client;
    private EntitySnapshotParser parser;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setIHardSynServiceListener(EntitySnapshotParser.IHardSynServiceListener listener) {
        this.listener = listener;
    }

    public void init(String entityType) throws IOException {
        // Any previous download or parse is torn down first, so only one runs at a time.
        forceClose();
        client = new EntitySnapShotClient(this, new ThreadExecutor(), new MainThreadImpl(), entityType);
        // Each entity type has its own file; for example "contacts" becomes cacheDir/contacts.zip.
        client.setFilePath(new File(getCacheDir(), entityType + ".zip").getAbsolutePath());
        client.setListener(this);
        client.execute();
    }

    public void forceClose() {
        if (client != null) {
            // The listener is detached before cancelling, so a cancelled client can no longer call
            // back.
            client.setListener(null);
            client.cancel();
            client = null;
        }
        if (parser != null) {
            parser.close();
            parser = null;
        }
    }

    @Override
    public void initClient(BaseClient client) {
    }

    @Override
    public void successClient(BaseClient finished, Object result) {
        // Results from a client replaced by a later init are ignored.
        if (finished != client) {
            return;
        }
        try {
            parser = new EntitySnapshotParser(this);
            // The listener is read at this moment, so it must be set before the download finishes
            // to reach the parser.
            parser.setIHardSynServiceListener(listener);
            parser.parseFile((String) result);
            parser.start();
        } catch (IOException e) {
            // A parse failure is reported like a download failure.
            errorClient(finished, e);
        }
    }

    @Override
    public void errorClient(BaseClient failed, Exception e) {
        // Errors are reported only for the current client, and only when a listener is set. The
        // client is then detached so it cannot report a second time.
        if (failed == client && listener != null) {
            client.setListener(null);
            listener.onError(e);
        }
    }

    @Override
    public void progressClient(BaseClient client, int percentage, int total) {
    }

    @Override
    public void onDestroy() {
        forceClose();
        super.onDestroy();
    }
}
