package com.bratelio.sticker.moudle.flash;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.RunningStubServer;
import com.calrolin.common.litecache.LiteCache;
import com.dratetia.textsticker.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * At the first start of a fresh install on Android 13+, with the pre-prompt style in the
 * config, the splash shows its own notification pre-prompt before the system's; "Later" goes on to
 * MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashNotiFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @After
    public void tearDown() {
        SplashStart.remoteConfig("flash_noti_request_config", null);
    }

    /** A fresh install in a fresh process: nothing asked yet (the counts live in LiteCache, the flag per process). */
    private static void freshInstall() throws Exception {
        LiteCache.getInstance().del("notification_permission_requested_count");
        LiteCache.getInstance().del("notification_permission_new_style_request_count");
        Field asked = FlashIntentHelper.class.getDeclaredField("notificationRequested");
        asked.setAccessible(true);
        asked.setBoolean(null, false);
    }

    @Test
    public void prePromptLaterGoesOnToMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        freshInstall();
        SplashStart.remoteConfig("flash_noti_request_config", "{\"num\":1,\"style\":1}");

        ActivityController<FlashActivity> flash = SplashStart.splash(app, new Intent(Intent.ACTION_MAIN));
        Fragment prompt = null;
        // The splash asks once its start-up work, on a background thread, is done: up to 20 s of real time.
        long end = System.currentTimeMillis() + 20000;
        for (int i = 0; (i < 200 || System.currentTimeMillis() < end) && prompt == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            prompt = flash.get().getSupportFragmentManager().findFragmentById(R.id.requset_permission_fl);
            Thread.sleep(20);
        }
        assertNotNull("no pre-prompt", prompt);

        // what the prompt's "Later" button sends
        Bundle later = new Bundle();
        later.putSerializable(FlashNotiFragment.RESULT_KEY, FlashNotiFragment.Result.LATER);
        prompt.getParentFragmentManager().setFragmentResult(FlashNotiFragment.REQUEST_KEY, later);

        assertNotNull(SplashStart.started(app, MainActivity.class));
    }
}
