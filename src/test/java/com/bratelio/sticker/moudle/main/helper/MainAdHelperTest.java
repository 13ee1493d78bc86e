package com.bratelio.sticker.moudle.main.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.bratelio.sticker.ads.AdPos;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.base.AdSettings;
import com.bratelio.sticker.data.config.ConfigHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.moudle.main.mine.activity.SettingsActivity;
import com.bratelio.sticker.testing.AdsAsked;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.RunningStubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * MainActivity, opened by the splash with ads on, asks for the main ad when it resumes and
 * for the quit ad at the first back; with no fill neither dialog shows and back falls through to
 * the "press again" toast.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAdHelperTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @Test
    public void noFillShowsNoMainOrQuitAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdsAsked asked = AdsAsked.on(AdPos.MAIN_INTERSTITIAL_AD, AdPos.QUITDLG_AD);
        try {
            MainActivity main = SplashStart.mainFromSplash(app, new Intent(Intent.ACTION_MAIN)).get();
            assertTrue("the main ad was not asked for",
                    PackScreens.idleUntil(() -> asked.failed.contains(AdPos.MAIN_INTERSTITIAL_AD), 10000));

            Finger.back(main);
            assertTrue("the quit ad was not asked for",
                    PackScreens.idleUntil(() -> asked.failed.contains(AdPos.QUITDLG_AD), 10000));
            assertNull(main.getSupportFragmentManager().findFragmentByTag("main_quit_dlg"));
            assertFalse(main.isFinishing());
            assertEquals("Press once again to exit", ShadowToast.getTextOfLatestToast());
        } finally {
            asked.close();
        }
    }

    @After
    public void tearDown() {
        SplashStart.remoteConfig(ConfigHelper.AD_COMMON_CONF_KEY, ConfigHelper.DEFAULT_AD_COMMON_CONF);
        SplashStart.remoteConfig(ConfigHelper.COMBINE_MAIN_QUIT_AD_POS_KEY, false);
        AdSettings.resetMainAdShowed();
    }

    private static MainAdHelper helperOnAScreen() {
        ConfigLoader.getInstance(); // sets its defaults first
        return new MainAdHelper(Robolectric.buildActivity(SettingsActivity.class).setup().get());
    }

    @Test
    public void mainAdIsNotAskedForWithinItsIntervalAfterAShownOne() throws InterruptedException {
        SplashStart.remoteConfig(ConfigHelper.AD_COMMON_CONF_KEY, "{\"mi_ad_interval\":3000}");
        MainAdHelper helper = helperOnAScreen();
        AdsAsked asked = AdsAsked.on(AdPos.MAIN_INTERSTITIAL_AD);
        try {
            // As an impression of the main ad (or of the splash's interstitial) records it.
            AdSettings.recordMainAdShowed(AdConfig.getMIAdShowInterval());
            helper.startLoadAd();
            PackScreens.idleUntil(() -> false, 1000);
            assertFalse("the main ad was asked for within mi_ad_interval",
                    asked.failed.contains(AdPos.MAIN_INTERSTITIAL_AD));

            Thread.sleep(3000);
            helper.startLoadAd();
            assertTrue("the main ad was not asked for once mi_ad_interval passed",
                    PackScreens.idleUntil(() -> asked.failed.contains(AdPos.MAIN_INTERSTITIAL_AD), 10000));
        } finally {
            asked.close();
            helper.destroy();
        }
    }

    @Test
    public void combinedQuitAdIsAskedForAtTheMainPosition() {
        SplashStart.remoteConfig(ConfigHelper.COMBINE_MAIN_QUIT_AD_POS_KEY, true);
        MainAdHelper helper = helperOnAScreen();
        AdsAsked asked = AdsAsked.on(AdPos.MAIN_INTERSTITIAL_AD, AdPos.QUITDLG_AD);
        try {
            assertFalse(helper.showQuitAd());
            assertTrue("the combined quit ad was not asked for at mi1",
                    PackScreens.idleUntil(() -> asked.failed.contains(AdPos.MAIN_INTERSTITIAL_AD), 10000));
            PackScreens.idleUntil(() -> false, 1000);
            assertFalse(asked.failed.contains(AdPos.QUITDLG_AD));
        } finally {
            asked.close();
            helper.destroy();
        }
    }
}
