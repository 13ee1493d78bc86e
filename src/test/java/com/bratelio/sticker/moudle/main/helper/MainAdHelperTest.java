package com.bratelio.sticker.moudle.main.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.bratelio.sticker.ads.AdPos;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.testing.AdsAskedA;
import com.bratelio.sticker.testing.SplashStartS;
import com.bratelio.sticker.testing.TPScreens;
import com.bratelio.sticker.testing.UStubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 75: MainActivity, opened by the splash with ads on, asks for the main ad when it resumes and
 * for the quit ad at the first back; with no fill neither dialog shows and back falls through to
 * the "press again" toast.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAdHelperTest {

    @BeforeClass
    public static void startServer() throws Exception {
        UStubServer.baseUrl();
    }

    @Test
    public void noFillShowsNoMainOrQuitAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdsAskedA asked = AdsAskedA.on(AdPos.MAIN_INTERSTITIAL_AD, AdPos.QUITDLG_AD);
        try {
            MainActivity main = SplashStartS.mainFromSplash(app, new Intent(Intent.ACTION_MAIN)).get();
            assertTrue("the main ad was not asked for",
                    TPScreens.idleUntil(() -> asked.failed.contains(AdPos.MAIN_INTERSTITIAL_AD), 10000));

            main.onBackPressed();
            assertTrue("the quit ad was not asked for",
                    TPScreens.idleUntil(() -> asked.failed.contains(AdPos.QUITDLG_AD), 10000));
            assertNull(main.getSupportFragmentManager().findFragmentByTag("main_quit_dlg"));
            assertFalse(main.isFinishing());
            assertEquals("Press once again to exit", ShadowToast.getTextOfLatestToast());
        } finally {
            asked.close();
        }
    }
}
