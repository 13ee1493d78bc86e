package com.bratelio.sticker.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.widget.CompoundButton;

import androidx.core.app.NotificationCompat;

import com.bratelio.sticker.moudle.flash.FlashActivity;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.moudle.main.mine.activity.SettingsActivity;
import com.bratelio.sticker.moudle.stickers.detail.StickerDetailStyle1Activity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.RunningStubServer;
import com.dratetia.textsticker.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * An FCM data message becomes a notification whose tap opens FlashActivity with the
 * message's intent extras (FCM delivering the message is the host's part).
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {
    private static final String SENDER = "sender@fcm.googleapis.com";
    private Application app;
    private NotificationManager nm;
    private PushMessagingService service;

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        service = Robolectric.buildService(PushMessagingService.class).create().get();
    }

    /** A data message as the backend sends it: each part is left out when null. */
    private static RemoteMessage data(String notification, String intent) {
        RemoteMessage.Builder b = new RemoteMessage.Builder(SENDER);
        if (notification != null) b.addData("notification", notification);
        if (intent != null) b.addData("intent", intent);
        return b.build();
    }

    /** Posts a plain (style 0) data push opening the given intent extras; returns the intent its tap starts. */
    private Intent tapOf(String intentJson) {
        nm.cancelAll();
        service.onMessageReceived(data("{\"title\":\"t\"}", intentJson));
        return shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
    }

    /** Waits for the service's background work to post a notification. */
    private StatusBarNotification awaitPosted() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; nm.getActiveNotifications().length == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, nm.getActiveNotifications().length);
        return nm.getActiveNotifications()[0];
    }

    @Test
    public void dataMessageShowsNotificationOpeningFlash() throws Exception {
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("notification", "{\"title\":\"New pack\",\"body\":\"Cats\"}")
                .addData("intent", "{\"deep_link\":\"https://share-links.example/p/pack_cats\"}")
                .build());

        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        for (long end = System.currentTimeMillis() + 20_000; shadowOf(nm).size() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("New pack", shadowOf(n).getContentTitle().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(FlashActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("push", false));
        assertEquals("https://share-links.example/p/pack_cats", open.getStringExtra("deep_link"));
    }

    /**
     * The tap goes through the splash, which routes by the push's extras: a sticker link opens the
     * sticker; push_action with push_content reach the main screen, with no ad for that start; a
     * link the app has no route for is a plain launch of the main screen.
     */
    @Test
    public void tapOpensWhatThePushNames() throws Exception {
        SplashStart.mainFromSplash(app, tapOf("{\"deep_link\":\"https://share-links.example/s/s_01_cat\"}"));
        assertNotNull("the sticker push opened no sticker", SplashStart.started(app, StickerDetailStyle1Activity.class));

        SplashStart.splash(app, tapOf("{\"push_action\":\"open_tab\",\"push_content\":\"maker\"}"));
        Intent main = SplashStart.started(app, MainActivity.class);
        assertEquals("open_tab", main.getStringExtra("push_action"));
        assertEquals("maker", main.getStringExtra("push_content"));
        assertFalse(main.getBooleanExtra("enable_ad", true));

        SplashStart.splash(app, tapOf("{\"deep_link\":\"https://share-links.example/x/1\"}"));
        main = SplashStart.started(app, MainActivity.class);
        assertNull(main.getExtras().get("deep_link"));
        assertTrue(main.getBooleanExtra("enable_ad", false));
    }

    /** With the Settings switch off, a data push posts nothing; switched on again, it does. */
    @Test
    public void settingsSwitchOffSuppressesDataPushes() {
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        CompoundButton notiSwitch = settings.get().findViewById(R.id.switch_noti);
        assertTrue(notiSwitch.isChecked());
        String open = "{\"deep_link\":\"https://share-links.example/p/p_memes\"}";

        Finger.tap(notiSwitch);
        service.onMessageReceived(data("{\"title\":\"Off\"}", open));
        assertEquals(0, shadowOf(nm).size());

        Finger.tap(notiSwitch);
        service.onMessageReceived(data("{\"title\":\"On\"}", open));
        assertEquals(1, shadowOf(nm).size());
        settings.pause().stop().destroy();
    }

    /**
     * A data push lacking either part, or with a part that is no JSON object, posts nothing; empty
     * parts post the app's name opening a plain start of the splash.
     */
    @Test
    public void incompletePushesPostNothingAndEmptyOnesFallBack() {
        String note = "{\"title\":\"t\"}", open = "{\"deep_link\":\"https://share-links.example/p/p_memes\"}";
        service.onMessageReceived(data(note, null));
        service.onMessageReceived(data(null, open));
        service.onMessageReceived(data("not json", open));
        service.onMessageReceived(data(note, "[\"deep_link\"]"));
        assertEquals(0, shadowOf(nm).size());

        service.onMessageReceived(data("{}", "{}"));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle().toString());
        assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentText().toString());
        Intent start = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(FlashActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(1, start.getExtras().size());   // only "push"
    }

    /**
     * Style 1 shows the message layout collapsed only, with a button opening the push; style 2
     * shows the big layout both collapsed and expanded.
     */
    @Test
    public void dataPushStylesPickTheirLayouts() throws Exception {
        String open = "{\"deep_link\":\"https://share-links.example/p/p_memes\"}";
        service.onMessageReceived(data("{\"title\":\"One\",\"style\":1}", open));
        Notification one = awaitPosted().getNotification();
        assertEquals(R.layout.notification_message_view, one.contentView.getLayoutId());
        assertNull(one.bigContentView);
        assertEquals("One", shadowOf(one).getContentTitle().toString());

        nm.cancelAll();
        service.onMessageReceived(data("{\"title\":\"Two\",\"style\":2}", open));
        Notification two = awaitPosted().getNotification();
        assertEquals(R.layout.notification_message_big_view, two.contentView.getLayoutId());
        assertEquals(R.layout.notification_message_big_view, two.bigContentView.getLayoutId());
    }

    /**
     * A notification message (gcm.n.*) is shown as sent; its tap starts the launcher, the splash,
     * which hands the message's parent label on. Style 4 shows the body as a conversation under a
     * shortcut named by the title that opens the splash.
     */
    @Test
    public void notificationMessagesOpenTheLauncherAndStyle4IsAConversation() throws Exception {
        service.onMessageReceived(new RemoteMessage.Builder(SENDER).setMessageId("m1")
                .addData("gcm.n.title", "Weekly").addData("gcm.n.body", "New packs")
                .addData("parent_label", "weekly").addData("child_label", "w1").build());
        Notification n = awaitPosted().getNotification();
        assertEquals("Weekly", shadowOf(n).getContentTitle().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // the launcher entry is an icon alias (moudle.icon.Default) of the splash
        assertEquals(FlashActivity.class.getName(), app.getPackageManager().getActivityInfo(open.getComponent(), 0).targetActivity);
        SplashStart.splash(app, open);
        Intent main = SplashStart.started(app, MainActivity.class);
        assertEquals("weekly", main.getStringExtra("push_parent_label"));

        nm.cancelAll();
        service.onMessageReceived(new RemoteMessage.Builder(SENDER).setMessageId("m2")
                .addData("gcm.n.title", "Anna").addData("gcm.n.body", "Look at this")
                .addData("style", "4").build());
        Notification c = awaitPosted().getNotification();
        NotificationCompat.MessagingStyle style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(c);
        assertNotNull("style 4 is no conversation", style);
        assertEquals("Look at this", style.getMessages().get(0).getText().toString());
        assertEquals("Anna", c.getShortcutId());
        ShortcutInfo shortcut = null;
        for (ShortcutInfo s : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            if ("Anna".equals(s.getId())) shortcut = s;
        }
        assertNotNull(shortcut);
        assertEquals(FlashActivity.class.getName(), shortcut.getIntent().getComponent().getClassName());
        assertEquals("shortcut", shortcut.getIntent().getStringExtra("portal"));
    }

    /**
     * Styles 1 to 3 of a notification message with an image show it in the style's expanded
     * layout under the small collapsed one; without an image the message is shown as built.
     */
    @Test
    public void notificationMessageStyleNeedsItsImage() throws Exception {
        String image = RunningStubServer.baseUrl() + "/img/tray_p_cute_animals.png";
        deliver(new RemoteMessage.Builder(SENDER).addData("gcm.n.title", "Big").addData("gcm.n.image", image)
                .addData("style", "2").build());
        Notification big = awaitPosted().getNotification();
        assertEquals(R.layout.notification_style_small, big.contentView.getLayoutId());
        assertEquals(R.layout.notification_style_2, big.bigContentView.getLayoutId());

        nm.cancelAll();
        deliver(new RemoteMessage.Builder(SENDER).addData("gcm.n.title", "Plain").addData("style", "2").build());
        Notification plain = awaitPosted().getNotification();
        assertNull(plain.contentView);
        assertNull(plain.bigContentView);
    }

    /** As FCM delivers a message: on a worker thread of the service (the image download blocks). */
    private void deliver(RemoteMessage message) throws InterruptedException {
        Thread worker = new Thread(() -> service.onMessageReceived(message));
        worker.start();
        worker.join(30_000);
    }
}
