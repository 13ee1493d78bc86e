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
import com.bratelio.sticker.testing.SplashStartS;
import com.bratelio.sticker.testing.UStubServer;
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

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Job 81: the recall job (started by StickerApplication, on with remote config
 * push_recall_config) fetches a pack from the backend's /r/u/users/suggest/push; with the app in
 * the background it becomes a notification whose tap opens FlashActivity with from_recall and then
 * the pack. While an activity of the app is started, nothing is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRecallHelperTest {
    private static final int RECALL_ID = 1 << 30;

    @BeforeClass
    public static void startServer() throws Exception {
        UStubServer.baseUrl();
    }

    @Before
    public void recallOn() {
        FirebaseAuth.getInstance().signInAnonymously();
        UserCenter.getInstance().resetApiAuthorization();   // as the login does
        SplashStartS.remoteConfig("push_recall_config", "{\"count\":1000,\"delay\":0}");
    }

    @After
    public void recallOff() {
        SplashStartS.remoteConfig("push_recall_config", null);
        ImageLoader.initFresco(RuntimeEnvironment.getApplication());   // as the next screen would
    }

    @Test
    public void recallInBackgroundOpensItsPack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Platform.setAppInFront(false);   // the app in the background (other tests' activities stay started)

        startRecall();
        for (int i = 0; i < 500 && shadowOf(nm).getNotification(RECALL_ID) == null; i++) {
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

        SplashStartS.mainFromSplash(app, open);
        Intent pack = SplashStartS.started(app, PackDetail2Activity.class);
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
        for (int i = 0; i < 500 && LiteCache.getInstance().getInt(countKey) == before; i++) {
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
