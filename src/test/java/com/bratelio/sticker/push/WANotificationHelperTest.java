package com.bratelio.sticker.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.flash.FlashActivity;
import com.bratelio.sticker.moudle.stickers.detail.StickerDetailStyle1Activity;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.RunningStubServer;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.uc.UserCenter;
import com.dratetia.textsticker.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * The WhatsApp-session notification is made from the backend's /r/u/users/suggest/wapush,
 * opens FlashActivity with the WASession portal and the item's link, and dismisses itself.
 */
@RunWith(RobolectricTestRunner.class)
public class WANotificationHelperTest {
    private static final int ID = 1000;
    private static String baseUrl;
    private Application app;
    private NotificationManager nm;

    @BeforeClass
    public static void startServer() throws Exception {
        baseUrl = RunningStubServer.baseUrl();
    }

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        FirebaseAuth.getInstance().signInAnonymously();
        UserCenter.getInstance().resetApiAuthorization();   // as the login does
        forgetMessages();
    }

    /** The fetched messages are kept 3 days; each test starts without them. */
    @After
    public void forgetMessages() {
        LiteCache.getInstance().del("wa_push_messages");
        LiteCache.getInstance().del("wa_push_messages_last_index");
    }

    /** Sends one and waits for it (at most 20 s); null when nothing is shown. */
    private Notification send() throws InterruptedException {
        nm.cancelAll();
        WANotificationHelper.sendNotification(app);
        for (long end = System.currentTimeMillis() + 20_000; shadowOf(nm).getNotification(ID) == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return shadowOf(nm).getNotification(ID);
    }

    private static Intent tapOf(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void notificationFromBackendOpensFlashAndIsDismissed() throws Exception {
        WANotificationHelper.sendNotification(app);
        for (long end = System.currentTimeMillis() + 20_000; shadowOf(nm).size() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Notification n = shadowOf(nm).getNotification(1000);
        assertNotNull(n);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(FlashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(WANotificationHelper.PORTAL, open.getStringExtra("portal"));
        assertTrue(open.getStringExtra("deep_link"), open.getStringExtra("deep_link").startsWith(baseUrl + "/s/"));

        long dismiss = ConfigLoader.getInstance().getWASessionPushDismiss();
        if (dismiss > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(dismiss));
            assertNull(shadowOf(nm).getNotification(1000));
        }
    }

    /**
     * Nothing is shown while the app's notifications are off. With the backend out of reach the
     * built-in message is shown, and not kept: the next one asks the backend again.
     */
    @Test
    public void noneWhileNotificationsAreOffAndBuiltInWhenTheBackendFails() throws Exception {
        shadowOf(nm).setNotificationsEnabled(false);
        WANotificationHelper.sendNotification(app);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, shadowOf(nm).size());
        shadowOf(nm).setNotificationsEnabled(true);

        Notification n;
        System.setProperty("sticker.api.host", unreachableHost());
        try {
            n = send();
        } finally {
            RunningStubServer.baseUrl();
        }
        assertNotNull(n);
        assertEquals(app.getString(R.string.wa_notification_sender), shadowOf(n).getContentTitle().toString());
        assertEquals(app.getString(R.string.wa_notification_message), shadowOf(n).getContentText().toString());
        assertEquals("default", tapOf(n).getStringExtra("label"));

        n = send();
        assertTrue(tapOf(n).getStringExtra("deep_link").startsWith(baseUrl + "/s/"));
    }

    /**
     * The kept messages are shown in turn, starting over after the last. Style 2 is a conversation
     * under the one WA shortcut, with the message's buttons, each opening the message; style 0 is
     * plain.
     */
    @Test
    public void messagesTakeTurnsAndStyle2IsAConversation() throws Exception {
        // as kept from an earlier answer of the backend
        LiteCache.getInstance().setex("wa_push_messages", TimeUnit.DAYS.toMillis(3), "["
                + "{\"style\":2,\"title\":\"Ann\",\"body\":\"Hi!\",\"deeplink\":\"https://share-links.example/s/s_01_cat\","
                + "\"label\":\"chat\",\"buttonText\":[\"Open\",\"Later\"]},"
                + "{\"style\":0,\"title\":\"Bob\",\"body\":\"Yo\",\"deeplink\":\"https://share-links.example/s/s_02_dog\",\"label\":\"plain\"}]");

        Notification ann = send();
        NotificationCompat.MessagingStyle conversation = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(ann);
        assertNotNull("style 2 is no conversation", conversation);
        assertEquals("Hi!", conversation.getMessages().get(0).getText().toString());
        assertEquals("1", ann.getShortcutId());
        assertEquals(2, ann.actions.length);
        assertEquals("Later", ann.actions[1].title.toString());
        assertSame(ann.contentIntent, ann.actions[1].actionIntent);
        assertEquals("chat", tapOf(ann).getStringExtra("label"));

        Notification bob = send();
        assertEquals("Bob", shadowOf(bob).getContentTitle().toString());
        assertNull(NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(bob));
        assertNull(bob.actions);
        assertEquals("https://share-links.example/s/s_02_dog", tapOf(bob).getStringExtra("deep_link"));

        assertEquals("Ann", shadowOf(send()).getContentTitle().toString());
    }

    /**
     * The tap, through the splash, dismisses the notification. A newer notification drops the
     * older one's timer; a configured time of 0 keeps the notification.
     */
    @Test
    public void tapDismissesAndOnlyTheNewestTimerRuns() throws Exception {
        SplashStart.mainFromSplash(app, tapOf(send()));
        assertNotNull(SplashStart.started(app, StickerDetailStyle1Activity.class));
        assertNull("the tap left it shown", shadowOf(nm).getNotification(ID));

        long dismissMs = ConfigLoader.getInstance().getWASessionPushDismiss() * 1000;
        send();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(dismissMs * 2 / 3));
        send();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(dismissMs / 2));
        assertNotNull("dismissed by the older timer", shadowOf(nm).getNotification(ID));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(dismissMs / 2 + 1));
        assertNull(shadowOf(nm).getNotification(ID));

        SplashStart.remoteConfig("wa_session_push_dismiss", 0);
        try {
            send();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
            assertNotNull(shadowOf(nm).getNotification(ID));
        } finally {
            SplashStart.remoteConfig("wa_session_push_dismiss", null);
        }
    }

    /** An address on this machine where nothing listens. */
    private static String unreachableHost() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (ServerSocket socket = new ServerSocket(0, 1, loopback)) {
            return "http://" + loopback.getHostAddress() + ":" + socket.getLocalPort();
        }
    }
}
