package com.bratelio.sticker.moudle.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.RunningStubServer;
import com.bratelio.sticker.utils.ImageLoader;
import com.dratetia.textsticker.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With notifications off, the Stickers tab shows the opt-in tip bar; a tap opens the app's
 * notification settings (the system settings screen is the host's part).
 */
@RunWith(RobolectricTestRunner.class)
public class StickerListNotificationTipTest {
    private static String baseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        baseUrl = RunningStubServer.baseUrl();
    }

    @Test
    public void notificationTipOpensAppNotificationSettings() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        // FlashActivity sets up Fresco at the program's start
        ImageLoader.initFresco(RuntimeEnvironment.getApplication());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StickerListFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View tip = host.findViewById(R.id.notif_tip_bar);
        Finger.tap(tip);
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(host.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // Its close icon lies inside the bar and goes with it.
        Finger.tap(host, R.id.notif_tip_bar_close);
        assertFalse(tip.isShown() || host.findViewById(R.id.notif_tip_bar_close).isShown());
        Finger.back(host);
    }
}
