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

import com.bratelio.sticker.base.Platform;
import com.bratelio.sticker.base.superman.sub.SupermanStickerActivity;
import com.bratelio.sticker.data.GlobalSettings;
import com.bratelio.sticker.moudle.detail.PackDetail2Activity;
import com.bratelio.sticker.moudle.flash.FlashActivity;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.RunningStubServer;
import com.bratelio.sticker.utils.ImageLoader;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.uc.UserCenter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The recall job (started by StickerApplication, on with remote config
 * push_recall_config) fetches a pack from the backend's /r/u/users/suggest/push; with the app in
 * the background it becomes a notification whose tap opens FlashActivity with from_recall and then
 * the pack. While an activity of the app is started, nothing is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRecallHelperTest {
    private static final int RECALL_ID = 1 << 30;

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @Before
    public void recallOn() {
        FirebaseAuth.getInstance().signInAnonymously();
        UserCenter.getInstance().resetApiAuthorization();   // as the login does
        SplashStart.remoteConfig("push_recall_config", "{\"count\":1000,\"delay\":0}");
    }

    @After
    public void recallOff() {
        SplashStart.remoteConfig("push_recall_config", null);
        ImageLoader.initFresco(RuntimeEnvironment.getApplication());   // as the next screen would
    }

    @Test
    public void recallInBackgroundOpensItsPack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Platform.setAppInFront(false);   // the app in the background (other tests' activities stay started)

        startRecall();
        for (long end = System.currentTimeMillis() + 20_000;
                shadowOf(nm).getNotification(RECALL_ID) == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        Notification n = shadowOf(nm).getNotification(RECALL_ID);
        assertNotNull("no recall notification", n);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(FlashActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("from_recall", false));
        String link = open.getStringExtra("deep_link");
        assertTrue(link, link.contains("/p/"));

        SplashStart.mainFromSplash(app, open);
        Intent pack = SplashStart.started(app, PackDetail2Activity.class);
        assertNotNull("the recall opened no pack", pack);
    }

    @Test
    public void noRecallWhileTheAppIsInFront() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ActivityController<SupermanStickerActivity> front = Robolectric.buildActivity(SupermanStickerActivity.class).setup();
        String countKey = "push_recall_day" + GlobalSettings.getActiveDay() + "_count";
        int before = LiteCache.getInstance().getInt(countKey);

        startRecall();
        for (long end = System.currentTimeMillis() + 20_000;
                LiteCache.getInstance().getInt(countKey) == before && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("the recall did not run", before + 1, LiteCache.getInstance().getInt(countKey));
        Thread.sleep(300);   // the notification would follow the count
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(nm).getNotification(RECALL_ID));
        front.pause().stop().destroy();
    }

    /**
     * The recall fires only with the remote config switch on, at most config.count times an
     * active day, and not before config.delay has passed since it was started.
     */
    @Test
    public void recallFiresWhenSwitchedOnUnderTheDaysCountAfterTheDelay() throws Exception {
        Platform.setAppInFront(false);
        String countKey = newDay();

        SplashStart.remoteConfig("push_recall_config", null);
        startRecall();
        SplashStart.remoteConfig("push_recall_config", "{\"count\":1,\"delay\":1000}");
        long started = System.nanoTime();
        startRecall();
        assertTrue("the recall did not fire", awaitCount(countKey, 1));
        assertTrue("fired before the delay", System.nanoTime() - started >= 1_000_000_000L);

        SplashStart.remoteConfig("push_recall_config", "{\"count\":1,\"delay\":0}");
        startRecall();
        SplashStart.remoteConfig("push_recall_config", "{\"count\":3,\"delay\":0}");
        startRecall();
        assertTrue("the recall did not fire", awaitCount(countKey, 2));
        Thread.sleep(500);
        assertEquals(2, LiteCache.getInstance().getInt(countKey));
    }

    /**
     * The backend's list is fetched once an active day and its packs are recalled one each time;
     * used up, nothing more fires that day; the next day fetches it again. With the backend out of
     * reach nothing fires.
     */
    @Test
    public void daysListIsRecalledOnceEachAndFetchedAgainNextDay() throws Exception {
        Platform.setAppInFront(false);
        String countKey = newDay();
        recallWithTheBackendOutOfReach();
        assertEquals(0, LiteCache.getInstance().getInt(countKey));

        List<String> links = new ArrayList<>();
        for (String link; links.size() < 10 && (link = recall(countKey)) != null; ) {
            links.add(link);
        }
        assertTrue(links.toString(), links.size() > 1 && links.size() < 10);
        assertEquals(links.toString(), links.size(), new HashSet<>(links).size());

        assertEquals(links.get(0), recall(newDay()));
    }

    /** A new active day, as when the 24 hours of the day's mark are over; its recall count key. */
    private static String newDay() {
        LiteCache.getInstance().del("G_Active_Day_Ext");
        return "push_recall_day" + GlobalSettings.getActiveDay() + "_count";
    }

    /** Waits for the recall to count up to count; false when it does not within 20 s. */
    private static boolean awaitCount(String countKey, int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000;
                LiteCache.getInstance().getInt(countKey) < count && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return LiteCache.getInstance().getInt(countKey) >= count;
    }

    /** Starts the recall; the link its notification opens, or null when none fires within 10 s. */
    private static String recall(String countKey) throws Exception {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(RECALL_ID);
        int before = LiteCache.getInstance().getInt(countKey);
        startRecall();
        for (long end = System.currentTimeMillis() + 10_000;
                LiteCache.getInstance().getInt(countKey) == before && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (LiteCache.getInstance().getInt(countKey) == before) {
            return null;
        }
        for (long end = System.currentTimeMillis() + 20_000;
                shadowOf(nm).getNotification(RECALL_ID) == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        Notification n = shadowOf(nm).getNotification(RECALL_ID);
        assertNotNull("counted but not shown", n);
        return shadowOf(n.contentIntent).getSavedIntent().getStringExtra("deep_link");
    }

    /**
     * Starts the recall while the API host is an address on this machine that takes the recall's request and closes
     * it unanswered. The API host is read when the request is made, on the recall's own thread: the stand-in's host
     * is put back only once the request came, or a late recall would still reach the stand-in. The request waits
     * for the user's token, which comes on the main looper.
     */
    private static void recallWithTheBackendOutOfReach() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (ServerSocket host = new ServerSocket(0, 50, loopback)) {
            host.setSoTimeout(50);
            System.setProperty("sticker.api.host", "http://" + loopback.getHostAddress() + ":" + host.getLocalPort());
            try {
                startRecall();
                long end = System.currentTimeMillis() + 20_000;
                for (String request = ""; !request.contains("/suggest/push"); ) {
                    assertTrue("the recall asked nothing", System.currentTimeMillis() < end);
                    shadowOf(Looper.getMainLooper()).idle();
                    try (Socket asked = host.accept()) {
                        asked.setSoTimeout(20_000);
                        request = String.valueOf(new BufferedReader(
                                new InputStreamReader(asked.getInputStream(), StandardCharsets.ISO_8859_1)).readLine());
                    } catch (SocketTimeoutException nothingYet) {
                        // the recall has not asked yet
                    }
                }
            } finally {
                RunningStubServer.baseUrl();
            }
        }
    }

    /**
     * As StickerApplication.onCreate does. Fresco's pipeline needs native code that Robolectric
     * lacks (a download never answers), so it is taken down first, as before its first screen: the
     * cover download then fails at once and the recall shows without the image, as after any
     * failed download. recallOff sets it up again.
     */
    private static void startRecall() throws Exception {
        Fresco.shutDown();
        Field initialized = Fresco.class.getDeclaredField("sIsInitialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        PushRecallHelper.INSTANCE.startRecallJob();
    }
}
