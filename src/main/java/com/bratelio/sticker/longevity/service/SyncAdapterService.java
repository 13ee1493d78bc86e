package com.bratelio.sticker.longevity.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bratelio.sticker.longevity.adapter.SyncAdapter;

public class SyncAdapterService extends Service {

    private SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        syncAdapter = new SyncAdapter(getApplicationContext(), true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds with the android.content.SyncAdapter action and runs each sync through
        // this binder.
        return syncAdapter.getSyncAdapterBinder();
    }
}
