package com.bratelio.sticker.moudle.flash;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.bratelio.sticker.ads.AdPos;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.testing.AdsAsked;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.RunningStubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A start that asks for no permission asks for the splash ad (fn1); the networks answer
 * no fill, the splash falls back to the cold-start interstitial (csi1, not configured), preloads
 * the main ad and goes on to MainActivity with its ads on.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashAdHelperTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @Test
    public void noFillSplashAdGoesOnToMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AdsAsked asked = AdsAsked.on(AdPos.FLASH_AD);
        try {
            SplashStart.splash(app, new Intent(Intent.ACTION_MAIN));
            Intent main = SplashStart.started(app, MainActivity.class);
            assertNotNull("the splash did not go on to MainActivity", main);
            // The splash goes on when its flash time is up, counted from the start's work on a background thread:
            // on a slow machine that is before the no-fill answer, which comes through background threads.
            assertTrue("the splash ad was not asked for",
                    PackScreens.idleUntil(() -> asked.failed.contains(AdPos.FLASH_AD), 15000));
            assertTrue(main.getBooleanExtra("enable_ad", false));
        } finally {
            asked.close();
        }
    }
}
