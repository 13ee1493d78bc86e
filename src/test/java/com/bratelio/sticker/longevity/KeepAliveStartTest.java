package com.bratelio.sticker.longevity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.PeriodicSync;
import android.net.Uri;
import android.os.Looper;

import com.bratelio.sticker.littleboy.LittleBoyService;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * What the keep-alive rests on, set up when LittleBoyService is created: the app's own account
 * with an automatic periodic sync every 2400 s for the sync authority, and the runtime
 * GlobalReceiver, which broadcasts with and without data both reach.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveStartTest {

    @Test
    public void serviceStartRegistersAccountSyncAndReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(LittleBoyService.class).create();

        Account account = new Account(app.getString(R.string.sync_account), app.getString(R.string.account_type));
        assertArrayEquals(new Account[]{account}, AccountManager.get(app).getAccountsByType(account.type));
        String authority = app.getString(R.string.content_authority);
        assertEquals(1, ContentResolver.getIsSyncable(account, authority));
        assertTrue(ContentResolver.getSyncAutomatically(account, authority));
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(account, authority);
        assertEquals(1, syncs.size());
        assertEquals(2400, syncs.get(0).period);

        Intent[] wakeUps = {new Intent(Intent.ACTION_USER_PRESENT), new Intent(Intent.ACTION_POWER_CONNECTED),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.whatsapp"))};
        for (Intent wakeUp : wakeUps) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(app).clearStartedServices();
            app.sendBroadcast(wakeUp);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
            assertTrue(wakeUp.getAction(), shadowOf(app).getAllStartedServices().stream()
                    .anyMatch(i -> LittleBoyService.class.getName().equals(i.getComponent().getClassName())));
        }
    }
}
