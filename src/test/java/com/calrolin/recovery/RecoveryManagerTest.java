package com.calrolin.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.RunningStubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The "diversion_app" remote config makes MainActivity's resume show the recovery dialog. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }


    @After
    public void tearDown() {
        SplashStart.remoteConfig("diversion_app", null);
    }

    @Test
    public void diversionConfigShowsTheDialogOnMainResume() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigLoader.getInstance();
        SplashStart.remoteConfig("diversion_app", "{\"version\":2,\"cold_show_count\":3,\"title\":\"New app\","
                + "\"link\":\"https://play.google.com/store/apps/details?id=com.example.other\"}");

        ActivityController<MainActivity> main = SplashStart.mainFromSplash(app, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.get().getSupportFragmentManager().findFragmentByTag("Recovery"));
        assertEquals(1, com.calrolin.common.litecache.LiteCache.getInstance().getInt("lib_recovery_v2_cold_show_count", 0));

        // Turned, the device rebuilds the dialog without its text and link: it closes instead.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("Recovery"));
    }
}
