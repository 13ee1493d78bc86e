package com.bratelio.sticker.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.main.mine.activity.SettingsActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MineScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Settings' "share app" sends the app's share link to WhatsApp (WAHelper.sendWhatAppLink):
 * a chooser over an ACTION_SEND limited to com.whatsapp. WhatsApp itself is another app; the test
 * stops at the Intent the app hands the host.
 */
@RunWith(RobolectricTestRunner.class)
public class WAHelperShareAppTest {

    @Test
    public void settingsShareAppSendsTheShareLinkToWhatsApp() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        Finger.tap(MineScreens.scrolledTo(controller.get().findViewById(R.id.settings_share_app)));

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(ConfigLoader.getInstance().getDefaultShareLink()));
        Finger.back(controller.get());
        assertTrue(controller.get().isFinishing());
    }
}
