/*
 * Service whose every bind builds a fresh FMAuthenticator and hands back that object's binder.
 */
package com.veldatia.forcemanager.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FMAuthenticatorService extends Service {

    public FMAuthenticatorService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new FMAuthenticator(this).getIBinder();
    }
}
