package com.bratelio.sticker.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.data.config.ConfigHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.PackScreens;
import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of AdManager: a position's entry in remote config ad_pos_conf decides whether
 * its network's loader is asked at all, and a cached ad answers its position only until
 * cache_time (ad_common_conf) or its impression.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerRulesTest {

    @Before
    public void setUp() {
        ConfigLoader.getInstance(); // sets its defaults first
    }

    @After
    public void tearDown() {
        SplashStart.remoteConfig(ConfigHelper.AD_POS_CONF_KEY, ConfigHelper.DEFAULT_AD_POS_CONF);
        SplashStart.remoteConfig(ConfigHelper.AD_COMMON_CONF_KEY, ConfigHelper.DEFAULT_AD_COMMON_CONF);
    }

    /** The failure that a listener of the position hears for one load or preload of it. */
    private static AdLoadException failureOf(String pid, boolean preload) {
        AdInfo position = AdConfig.getAdInfo(pid);
        AdLoadException[] heard = new AdLoadException[1];
        SimpleAdListener listener = new SimpleAdListener() {
            @Override
            public void onAdLoadFailed(AdInfo adInfo, boolean isParallel, AdLoadException exception) {
                heard[0] = exception;
            }
        };
        AdManager.getInstance().registListener(position, listener);
        try {
            if (preload) {
                AdManager.getInstance().startPreload(position);
            } else {
                AdManager.getInstance().startLoad(position);
            }
            assertTrue("no answer for " + pid, PackScreens.idleUntil(() -> heard[0] != null, 15000));
            return heard[0];
        } finally {
            AdManager.getInstance().unregistListner(listener);
        }
    }

    @Test
    public void positionConfigDecidesWhetherItsLoaderIsAsked() {
        String unit = "{\"id\":\"A:I:unit-1\",\"timeout\":8000";
        SplashStart.remoteConfig(ConfigHelper.AD_POS_CONF_KEY, "{\"mi1\":[],"
                + "\"qdlg\":[" + unit + ",\"enable\":false}],"
                + "\"mp1\":[" + unit + ",\"preload\":false}],"
                + "\"csi1\":[" + unit + ",\"preload\":false}]}");

        // Off: no unit, or its one unit disabled; no loader is asked.
        assertEquals("no enabled ad unit for mi1", failureOf(AdPos.MAIN_INTERSTITIAL_AD, false).getMessage());
        assertEquals("no enabled ad unit for qdlg", failureOf(AdPos.QUITDLG_AD, false).getMessage());
        // A unit kept out of preloads is loaded only when a screen asks for it.
        assertEquals("no enabled ad unit for mp1", failureOf(AdPos.MAIN_POP_AD, true).getMessage());
        AdLoadException asked = failureOf(AdPos.COLD_START_INTERSTITIAL, false);
        assertEquals("AdMob's loader was not asked", AdRequest.ERROR_CODE_NO_FILL, asked.getCode());
    }

    @Test
    public void cachedAdAnswersItsPositionUntilCacheTimeOrItsImpression() throws InterruptedException {
        // Long enough that a busy machine's pause between caching and asking does not age the ad out.
        SplashStart.remoteConfig(ConfigHelper.AD_COMMON_CONF_KEY, "{\"cache_time\":3000}");
        AdManagerHelper cache = new AdManagerHelper();
        AdInfo position = AdConfig.getAdInfo(AdPos.PAGE_CHANGE_I1);
        AdWrapper ad = adOf(position);

        cache.cacheAd(ad.getAdInfo(), ad);
        assertSame(ad, cache.getCachedAd(position));
        Thread.sleep(3100);
        assertNull("an ad older than cache_time answered", cache.getCachedAd(position));

        cache.cacheAd(ad.getAdInfo(), ad);
        cache.notifyImpression(ad);
        assertNull("a shown ad answered again", cache.getCachedAd(position));

        // Sticker feed ads (sl3) stay cached after their impression.
        AdInfo feed = AdConfig.getAdInfo(AdPos.STICKER_FEED_P3);
        AdWrapper feedAd = adOf(feed);
        cache.cacheAd(feedAd.getAdInfo(), feedAd);
        cache.notifyImpression(feedAd);
        assertSame(feedAd, cache.getCachedAd(feed));
    }

    /** An ad as a loader hands it over for the position's first unit. */
    private static AdWrapper adOf(AdInfo position) {
        AdWrapper ad = new AdWrapper();
        ad.setAdInfo(position.getAdInfos().get(0));
        ad.setAd(new Object());
        return ad;
    }
}
