/*
 * Calls WANotificationHelper.sendNotification against the stub server and checks the notification
 * with id 1000. Its tap must open FlashActivity with the helper's portal and a deep link under the
 * stub server's /sticker/ path. When remote config sets a dismiss time, the notification must be
 * gone after that many seconds of main-looper time. Anonymous sign-in and resetting API
 * authorization come first because the backend request uses the user's credentials.
 */
package com.bratelio.sticker.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.flash.FlashActivity;
import com.bratelio.sticker.testing.UStubServer;
import com.calrolin.uc.UserCenter;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Job 82: the WhatsApp-session notification is made from the backend's /r/u/users/suggest/wapush,
 * opens FlashActivity with the WASession portal and the item's link, and dismisses itself.
 */
@RunWith(RobolectricTestRunner.class)
public class WANotificationHelperTest {
    /**
     * Kept from the stub server so the deep link can be checked to point at the same base.
     */
    private static String baseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        baseUrl = UStubServer.baseUrl();
    }

    @Test
    public void notificationFromBackendOpensFlashAndIsDismissed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signInAnonymously();
        UserCenter.getInstance().resetApiAuthorization();   // as the login does
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        WANotificationHelper.sendNotification(app);
        // Polls up to 1000 rounds of about 10 ms, roughly 10 s, draining the main looper each
        // round until any notification is shown.
        for (int i = 0; i < 1000 && shadowOf(nm).size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The lookup uses the fixed id 1000 with no tag; the size check above only proves that
        // something was posted.
        Notification n = shadowOf(nm).getNotification(1000);
        assertNotNull(n);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(FlashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(WANotificationHelper.PORTAL, open.getStringExtra("portal"));
        assertTrue(open.getStringExtra("deep_link"), open.getStringExtra("deep_link").startsWith(baseUrl + "/sticker/"));

        // The value is taken as seconds, since it goes to Duration.ofSeconds; at 0 or less the
        // check is skipped. For example, with 5, idleFor advances the looper clock 5 s, so a
        // removal scheduled within that time runs before the assertion.
        long dismiss = ConfigLoader.getInstance().getWASessionPushDismiss();
        if (dismiss > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(dismiss));
            assertNull(shadowOf(nm).getNotification(1000));
        }
    }
}
