package com.bratelio.sticker.longevity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.app.Service;
import android.content.ISyncAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.bratelio.sticker.littleboy.LittleBoyService;
import com.bratelio.sticker.longevity.SyncAccountManager;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

/**
 * The account sync (about every 40 minutes). The system binds the sync adapter service
 * that the manifest declares for android.content.SyncAdapter and starts a sync through its binder;
 * the sync runs only for an authority that has a provider, notifies the sync uri and starts
 * LittleBoyService.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncAdapterServiceTest {

    @Test
    @SuppressWarnings("unchecked")
    public void accountSyncStartsKeepAliveService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("android.content.SyncAdapter").setPackage(app.getPackageName());
        ResolveInfo declared = app.getPackageManager().resolveService(bind, PackageManager.GET_META_DATA);
        assertEquals(R.xml.syncadapter, declared.serviceInfo.metaData.getInt("android.content.SyncAdapter"));
        Service service = Robolectric.buildService(
                (Class<? extends Service>) Class.forName(declared.serviceInfo.name), bind).create().get();

        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearStartedServices();   // services the app's start started
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);   // the sync manager calls as the system
        Account account = new Account(app.getString(R.string.sync_account), app.getString(R.string.account_type));
        ISyncAdapter.Stub.asInterface(service.onBind(bind))
                .startSync(null, app.getString(R.string.content_authority), account, new Bundle());

        boolean started = false;
        long end = System.currentTimeMillis() + 20000;
        while (!started && System.currentTimeMillis() < end) {   // the sync runs on its own thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getAllStartedServices().stream()
                    .anyMatch(s -> LittleBoyService.class.getName().equals(s.getComponent().getClassName()));
        }
        assertTrue(started);
        assertTrue(shadowOf(app.getContentResolver()).getNotifiedUris().stream()
                .anyMatch(n -> SyncAccountManager.getSyncContentUri().equals(n.uri)));
    }
}
