package com.bratelio.sticker.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.bratelio.sticker.ads.AdPos;
import com.bratelio.sticker.base.superman.SupermanFunctionsActivity;
import com.bratelio.sticker.data.config.ConfigHelper;
import com.bratelio.sticker.moudle.main.mine.activity.SettingsActivity;
import com.bratelio.sticker.testing.AdsAsked;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.PackScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

/**
 * Rules of which page-change interstitial (begin, rate) is preloaded and asked for at which page change.
 * The screen-opening case is PageChangeAdNoFillTest, in a JVM of its own: the no-fill answers to the loads it
 * leaves in flight would reach the listeners here.
 */
@RunWith(RobolectricTestRunner.class)
public class PageChangeAdHelperTest {

    @After
    public void tearDown() {
        SplashStart.remoteConfig(ConfigHelper.PAGE_CHANGE_AD_BEGIN, 0);
        SplashStart.remoteConfig(ConfigHelper.PAGE_CHANGE_AD_RATE, 0);
        PageChangeAdHelper.reset();
    }

    private static void beginAndRate(int begin, int rate) {
        SplashStart.remoteConfig(ConfigHelper.PAGE_CHANGE_AD_BEGIN, begin);
        SplashStart.remoteConfig(ConfigHelper.PAGE_CHANGE_AD_RATE, rate);
        PageChangeAdHelper.reset();
    }

    /** The page-change positions (pcbi1 begin, pci1 rate) that the action asked for. */
    private static Set<String> askedBy(AdsAsked asked, Runnable action, String... expected) {
        asked.failed.clear();
        action.run();
        PackScreens.idleUntil(() -> asked.failed.containsAll(Arrays.asList(expected)), 15000);
        PackScreens.idleUntil(() -> false, 1000); // and nothing else
        return new TreeSet<>(asked.failed);
    }

    private static Set<String> set(String... pids) {
        return new TreeSet<>(Arrays.asList(pids));
    }

    @Test
    public void pageChangesPreloadTheBeginAdThenTheRateAd() {
        String begin = AdPos.PAGE_CHANGE_BEGIN_I1;
        String rate = AdPos.PAGE_CHANGE_I1;
        AdsAsked asked = AdsAsked.on(begin, rate);
        try {
            // begin 5, rate 8: the begin ad is preloaded from the 2nd page change, the rate ad from the 6th.
            beginAndRate(5, 8);
            assertEquals(set(), askedBy(asked, PageChangeAdHelper::preloadPageChangeAd));
            assertEquals(set(begin), askedBy(asked, PageChangeAdHelper::preloadPageChangeAd, begin));
            askedBy(asked, () -> {
                PageChangeAdHelper.preloadPageChangeAd();
                PageChangeAdHelper.preloadPageChangeAd();
                PageChangeAdHelper.preloadPageChangeAd();
            }, begin);
            assertEquals(set(begin, rate), askedBy(asked, PageChangeAdHelper::preloadPageChangeAd, begin, rate));

            // A begin ad later than the first rate ad is never asked for.
            beginAndRate(5, 3);
            assertEquals(set(rate), askedBy(asked, PageChangeAdHelper::preloadPageChangeAd, rate));

            // Both off (the defaults): nothing.
            beginAndRate(0, 0);
            assertEquals(set(), askedBy(asked, PageChangeAdHelper::preloadPageChangeAd));
        } finally {
            asked.close();
        }
    }

    @Test
    public void showAsksForTheDueAdButNoneRightAfterAnotherAppsScreen() {
        String begin = AdPos.PAGE_CHANGE_BEGIN_I1;
        String rate = AdPos.PAGE_CHANGE_I1;
        AdsAsked asked = AdsAsked.on(begin, rate);
        try {
            beginAndRate(3, 5);
            // Back from another app's full-screen activity (an ad network's): no ad, though the rate ad is due.
            Robolectric.buildActivity(Activity.class).setup();
            Activity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            PageChangeAdHelper.forcePreload();
            assertEquals(set(), askedBy(asked, () -> assertFalse(PageChangeAdHelper.showPageChangeAd(screen))));

            // Among the app's own screens: none due at first, then the begin ad at page change 2,
            // then the rate ad (and, with none cached, the begin ad) at page change 5.
            Robolectric.buildActivity(SupermanFunctionsActivity.class).setup();
            Activity next = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            PageChangeAdHelper.reset();
            assertEquals(set(), askedBy(asked, () -> assertFalse(PageChangeAdHelper.showPageChangeAd(next))));
            askedBy(asked, () -> {
                PageChangeAdHelper.preloadPageChangeAd();
                PageChangeAdHelper.preloadPageChangeAd();
            }, begin);
            assertEquals(set(begin), askedBy(asked, () -> PageChangeAdHelper.showPageChangeAd(next), begin));
            PageChangeAdHelper.forcePreload();
            assertEquals(set(begin, rate), askedBy(asked, () -> PageChangeAdHelper.showPageChangeAd(next), begin, rate));
        } finally {
            asked.close();
        }
    }
}
