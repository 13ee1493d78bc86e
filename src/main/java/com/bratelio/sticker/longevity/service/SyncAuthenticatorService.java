/*
 * Bound service that hands callers the binder of the SyncAuthenticator it creates in onCreate.
 * Android runs onCreate before onBind, so the authenticator exists when it is returned.
 */
package com.bratelio.sticker.longevity.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bratelio.sticker.longevity.SyncAuthenticator;

public class SyncAuthenticatorService extends Service {

    private SyncAuthenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new SyncAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
