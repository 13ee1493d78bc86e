/*
 * Decides when to preload and when to show an ad on page changes, using a shared counter and the
 * begin and rate values from ConfigLoader. preloadPageChangeAd is called on each page change: it
 * increments AD_SHOW_COUNT and starts preloading "pci1" or "pcbi1" about two page changes before
 * each one can show. showPageChangeAd then checks the recurring rate track first and falls back to
 * the one-time begin track. Showing a rate ad resets the count, and after either kind of ad has
 * shown, the begin track stays off until reset clears all three fields.
 */
package com.bratelio.sticker.helper;

import android.app.Activity;

import com.calrolin.common.appertizers.Logger;
import com.bratelio.sticker.AppLifecycleObserver;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.base.AdRender;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.maker.kit.Config;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class PageChangeAdHelper {
    private static final String TAG = "AD.PageChange";

    /**
     * Incremented by preloadPageChangeAd. It is set to 0 by reset and after a rate ad shows, and
     * set to rate by forcePreload.
     */
    private static final AtomicInteger AD_SHOW_COUNT = new AtomicInteger(0);
    private static final AtomicBoolean AD_SHOW_BEGIN = new AtomicBoolean(false);
    private static final AtomicBoolean AD_SHOW_RATE = new AtomicBoolean(false);

    public static final Config TYPE_MMC = new Config("mmci1",  "mmci1", AdConfig::getMMCIAdBegin, AdConfig::getMMCIAdRate);

    /**
     * The begin track is eligible only when begin is at least 1, neither flag is set, and, if rate
     * is positive, begin is not greater than rate. For example, with begin 3 and rate 10,
     * beginValue is 2, so the ad can show once the count reaches 2. With begin 12 and rate 10, the
     * begin track never shows.
     */
    private static boolean needShowByBegin() {
        Logger.d(TAG, "needShowByBegin");

        if (AppLifecycleObserver.preIsFnActivity()) {
            Logger.d(TAG, "needShowByBegin false -> { preIsFn }");
            return false;
        }

        final long begin = ConfigLoader.getInstance().getPageChangeAdBegin();
        final long rate = ConfigLoader.getInstance().getPageChangeAdRate();
        boolean isShow = false;

        if (AD_SHOW_BEGIN.get()) {
            Logger.d(TAG, "needShowByBegin false -> { begin is showed }");
            return false;
        }

        if (AD_SHOW_RATE.get()) {
            Logger.d(TAG, "needShowByBegin false -> { rate is showed }");
            return false;
        }

        if (begin < 1) {
            Logger.d(TAG, "needShowByBegin false -> { begin < 1 }");
            // not ad load at begin
            return false;
        }

        if (begin > rate && rate > 0) {
            Logger.d(TAG, "needShowByBegin false -> { begin > rate And rate > 0 }");
            return false;
        }

        long beginValue = begin - 1;
        int countValue = AD_SHOW_COUNT.get();
        isShow = countValue >= beginValue;
        Logger.d(TAG, "needShowByBegin " + isShow + " { " + countValue + " >= " + beginValue + " }");

        return isShow;
    }

    /**
     * Unlike the begin track, this one has no shown flag, so it can fire again each time the count
     * climbs back to rate. With rate 5, it fires at a count of 5 or more.
     */
    private static boolean needShowByRate() {
        Logger.d(TAG, "needShowByRate");

        if (AppLifecycleObserver.preIsFnActivity()) {
            Logger.d(TAG, "needShowByRate false -> { preIsFn }");
            return false;
        }

        final long rate = ConfigLoader.getInstance().getPageChangeAdRate();

        if (rate < 1) {
            // not ad load at rate
            Logger.d(TAG, "needPreloadByRate false -> { rate < 1 }");
            return false;
        }

        int countValue = AD_SHOW_COUNT.get();
        boolean isShow = countValue >= rate;
        Logger.d(TAG, "needPreloadByRate " + isShow + " -> { " + countValue + " >= " + rate + " }");

        return isShow;
    }

    /**
     * Uses the same rules as needShowByBegin, without the preIsFnActivity check, and with a
     * threshold two lower. With begin 3, beginValue is 2, so the threshold is 0 and the very first
     * call already returns true.
     */
    private static boolean needPreloadByBegin() {
        Logger.d(TAG, "needPreloadByBegin");

        final long begin = ConfigLoader.getInstance().getPageChangeAdBegin();
        final long rate = ConfigLoader.getInstance().getPageChangeAdRate();
        boolean isPreload = false;

        if (AD_SHOW_BEGIN.get()) {
            Logger.d(TAG, "needPreloadByBegin false -> { begin is showed }");
            return false;
        }

        if (AD_SHOW_RATE.get()) {
            Logger.d(TAG, "needPreloadByBegin false -> { rate is showed }");
            return false;
        }

        if (begin < 1) {
            Logger.d(TAG, "needPreloadByBegin false -> { begin < 1 }");
            // not ad load at begin
            return false;
        }

        if (begin > rate && rate > 0) {
            Logger.d(TAG, "needPreloadByBegin false -> { begin > rate And rate > 0}");
            return false;
        }

        long beginValue = begin - 1;
        int countValue = AD_SHOW_COUNT.get();
        isPreload = countValue >= (beginValue - 2);
        Logger.d(TAG, "needPreloadByBegin " + isPreload + " { " + countValue + " >= " + beginValue + "-2 }");

        return isPreload;
    }

    private static boolean needPreloadByRate() {
        Logger.d(TAG, "needPreloadByRate");

        final long rate = ConfigLoader.getInstance().getPageChangeAdRate();
        boolean isPreload = false;

        if (rate < 1) {
            // not ad load at rate
            Logger.d(TAG, "needPreloadByRate false -> { rate < 1 }");
            return false;
        }

        int countValue = AD_SHOW_COUNT.get();
        // With rate 5, preloading starts at a count of 3 and repeats on every call until the count
        // is reset.
        isPreload = countValue >= (rate - 2);
        Logger.d(TAG, "needPreloadByRate " + isPreload + " -> { " + countValue + " >= " + rate + "-2 }");

        return isPreload;
    }

    /**
     * Does nothing unless both begin and rate are at least 1. The next preloadPageChangeAd then
     * raises the count to rate + 1, which passes both the rate preload check and the rate show
     * check.
     */
    public static void forcePreload() {
        Logger.d(TAG, "forcePreload start");

        long begin = ConfigLoader.getInstance().getPageChangeAdBegin();
        long rate = ConfigLoader.getInstance().getPageChangeAdRate();

        if (rate < 1 || begin < 1)
            return;

        Logger.d(TAG, "forcePreload set");
        AD_SHOW_COUNT.set((int) rate);
    }

    public static void preloadPageChangeAd() {
        Logger.d(TAG, "preloadPageChangeAd");

        // The increment comes before the checks, so the first page change is tested with a count
        // of 1.
        AD_SHOW_COUNT.incrementAndGet();

        if (needPreloadByRate()) {
            Logger.d(TAG, "preloadPageChangeAd preload rate");
            AdManager.getInstance().startPreload(AdConfig.getAdInfo("pci1"));
        }

        if (needPreloadByBegin()) {
            Logger.d(TAG, "preloadPageChangeAd preload begin");
            AdManager.getInstance().startPreload(AdConfig.getAdInfo("pcbi1"));
        }
    }

    public static void reset() {
        Logger.d(TAG, "reset { count -> 0; begin -> false; rate -> false }");

        AD_SHOW_COUNT.set(0);
        AD_SHOW_BEGIN.set(false);
        AD_SHOW_RATE.set(false);
    }

    /**
     * Returns true only when an ad was taken from the cache and rendered. A dead activity, or no
     * cached ad for either eligible track, returns false and leaves all state unchanged.
     */
    public static boolean showPageChangeAd(Activity activity) {
        Logger.d(TAG, "showPageChangeAd");

        if (ViewUtils.activityIsDead(activity)) {
            Logger.d(TAG, "showPageChangeAd false -> { activity id dead }");
            return false;
        }

        boolean showBegin = false;
        AdWrapper adWrapper = null;

        if (needShowByRate()) {
            adWrapper = AdManager.getInstance().loadAdFromCache(AdConfig.getAdInfo("pci1"), true);
        }

        // The begin track is tried only when the rate track was not eligible or had no cached ad.
        if (adWrapper == null && needShowByBegin()) {
            adWrapper = AdManager.getInstance().loadAdFromCache(AdConfig.getAdInfo("pcbi1"), true);
            showBegin = true;
        }

        if (adWrapper == null) {
            Logger.d(TAG, "showPageChangeAd false -> { adWrapper == null }");
            return false;
        }

        Logger.d(TAG, "showPageChangeAd true -> { adWrapper render }");
        AdRender.render(activity, null, null, adWrapper, adWrapper.getAdId());

        // A begin ad leaves the count as it is. A rate ad sets the rate flag, which blocks the
        // begin track from then on, and restarts the count from 0.
        if (showBegin) {
            Logger.d(TAG, "set { begin -> true }");
            AD_SHOW_BEGIN.set(true);
        } else {
            Logger.d(TAG, "set { count -> 0; rate -> true }");
            AD_SHOW_RATE.set(true);
            AD_SHOW_COUNT.set(0);
        }

        return true;
    }
}
