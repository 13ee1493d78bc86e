/*
 * Checks that a data-only message handed straight to the service's onMessageReceived yields a
 * posted notification. Its title must come from the "notification" JSON. Its tap intent must
 * target FlashActivity with a push flag and the deep_link from the "intent" JSON. The test then
 * polls the notification manager while draining the main looper, so a notification posted after
 * later looper work is still seen.
 */
package com.bratelio.sticker.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bratelio.sticker.moudle.flash.FlashActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 79: an FCM data message becomes a notification whose tap opens FlashActivity with the
 * message's intent extras (FCM delivering the message is the host's part).
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {

    @Test
    public void dataMessageShowsNotificationOpeningFlash() throws Exception {
        // create() runs the service's onCreate, so it has a working context for getSystemService
        // and for building the notification.
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("notification", "{\"title\":\"New pack\",\"body\":\"Cats\"}")
                .addData("intent", "{\"deep_link\":\"https://share-links.example/p/pack_cats\"}")
                .build());

        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to 500 rounds of about 10 ms, roughly 5 s, until any notification appears; if
        // none does, get(0) below fails with an IndexOutOfBoundsException rather than an assertion
        // message.
        for (int i = 0; i < 500 && shadowOf(nm).size() == 0; i++) {
            // idle runs every task queued on the main looper, and the sleep gives other threads
            // time between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("New pack", shadowOf(n).getContentTitle().toString());
        // getSavedIntent reads the Intent the PendingIntent was built from, so the tap target is
        // checked without firing it.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(FlashActivity.class.getName(), open.getComponent().getClassName());
        // The message carries no "push" key, so this extra must be added by the service itself.
        assertTrue(open.getBooleanExtra("push", false));
        assertEquals("https://share-links.example/p/pack_cats", open.getStringExtra("deep_link"));
    }
}
