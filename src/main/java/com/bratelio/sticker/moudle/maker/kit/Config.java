/*
 * Decides when a page-change ad is shown, using a count of page changes and two thresholds read
 * from Interval suppliers: a one-time begin ad and a recurring rate ad, each with its own
 * placement id. Callers route navigation through showAdOrNext. It tries to show a cached ad, holds
 * the navigation runnable until the close event if an ad was shown, then counts the page change
 * and preloads whichever ad is about to be due. After either ad has shown, the begin ad is no
 * longer eligible, and each rate ad sets the count back to zero. Intervals are read again on every
 * check.
 */
package com.bratelio.sticker.moudle.maker.kit;

import android.app.Activity;

import com.calrolin.common.appertizers.Logger;
import com.bratelio.sticker.AppLifecycleObserver;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.base.AdRender;
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.base.Platform;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class Config {
    private final String TAG = "AD.PageChange";
    /**
     * Page changes counted since creation or since the last rate ad. Checks read it before
     * showAdOrNext increments it for the current change.
     */
    private final AtomicInteger adShowCount = new AtomicInteger(0);
    /**
     * Set once the begin ad has shown; only reset clears it.
     */
    private final AtomicBoolean adShowBegin = new AtomicBoolean(false);
    /**
     * Set after any rate ad; while true, the begin ad is neither preloaded nor shown.
     */
    private final AtomicBoolean adShowRate = new AtomicBoolean(false);
    private final Interval beginInterval;
    private final Interval rateInterval;
    /**
     * Navigation waiting for an ad to close. Only one is held, so a later shown ad overwrites it.
     */
    private Runnable adNextRunnable = null;
    private final String adBeginPid;
    private final String adRatePid;

    public Config(String adBeginPid, String adRatePid, Interval beginInterval, Interval rateInterval) {
        this.adBeginPid = adBeginPid;
        this.adRatePid = adRatePid;
        this.beginInterval = beginInterval;
        this.rateInterval = rateInterval;
    }

    /**
     * Runs the pending action at most once and then clears it. Because both placements share one
     * listener, a second close event then finds null and does nothing. Exceptions from the action
     * are swallowed, and the action is still cleared. Returns whether an action ran.
     */
    private boolean checkAdNext() {
        if (adNextRunnable != null) {
            try {
                adNextRunnable.run();
            } catch (Exception e) {
                // Ignore
            }
            adNextRunnable = null;
            return true;
        }
        return false;
    }

    /**
     * One listener instance is registered for both placement ids.
     */
    private final SimpleAdListener adCloseListener = new SimpleAdListener() {
        @Override
        public void onAdExtraEvent(AdWrapper wrapper, int event, Map<String, Object> extraInfo) {
            // 9: the shown page-change ad was closed, so the stored next action runs now
            if (event == 9) {
                checkAdNext();
            }
        }
    };

    /**
     * Setting the count to the rate makes the rate ad due at the next check. For example, with
     * rate 5 the count becomes 5, so needShowByRate passes on the next showAdOrNext. Nothing
     * changes if either interval is below 1.
     */
    public void forcePreload() {
        Logger.d(TAG, "forcePreload start");
        long begin = beginInterval.getConfig();
        long rate = rateInterval.getConfig();
        if (rate < 1 || begin < 1) {
            return;
        }
        Logger.d(TAG, "forcePreload set");
        adShowCount.set((int) rate);
    }

    @Deprecated
    public void preloadPageChangeAd() {
        Logger.d(TAG, "preloadPageChangeAd");
        adShowCount.incrementAndGet();
        if (needPreloadByRate()) {
            Logger.d(TAG, "preloadPageChangeAd preload rate");
            AdManager.getInstance().startPreload(AdConfig.getAdInfo(adRatePid));
        }
        if (needPreloadByBegin()) {
            Logger.d(TAG, "preloadPageChangeAd preload begin");
            AdManager.getInstance().startPreload(AdConfig.getAdInfo(adBeginPid));
        }
    }

    /**
     * When an ad is shown, adNext is stored instead of run here and runs once the ad is closed.
     * Otherwise it runs immediately. The page change is counted afterwards either way.
     */
    public void showAdOrNext(Runnable adNext) {
        // With no current activity, no ad is attempted and adNext runs at once.
        PlatformBaseActivity currentActivity = Platform.currActivity();
        boolean result = false;
        if (currentActivity != null) {
            result = showPageChangeAd(currentActivity);
        }
        if (result) {
            this.adNextRunnable = adNext;
            // Listeners are registered only after a successful show, so the close event releases
            // the stored action.
            AdManager.getInstance().registListener(AdConfig.getAdInfo(adRatePid), adCloseListener);
            AdManager.getInstance().registListener(AdConfig.getAdInfo(adBeginPid), adCloseListener);
        } else {
            adNext.run();
        }
        // Runs whether or not an ad was shown, so every call counts one page change after the show
        // check.
        preloadPageChangeAd();
    }

    /**
     * @return 是否成功展示广告
     */
    @Deprecated
    public boolean showPageChangeAd(Activity activity) {
        // The rate ad is tried first. The begin ad is tried only when no rate ad was taken from
        // the cache. A false return leaves the count and both flags unchanged.
        Logger.d(TAG, "showPageChangeAd");
        if (ViewUtils.activityIsDead(activity)) {
            Logger.d(TAG, "showPageChangeAd false -> { activity id dead }");
            return false;
        }
        AdWrapper adWrapper = null;
        boolean isByBegin = false;
        if (needShowByRate()) {
            adWrapper = AdManager.getInstance().loadAdFromCache(AdConfig.getAdInfo(adRatePid), true);
        }
        if (adWrapper == null && needShowByBegin()) {
            adWrapper = AdManager.getInstance().loadAdFromCache(AdConfig.getAdInfo(adBeginPid), true);
            isByBegin = true;
        }
        if (adWrapper == null) {
            Logger.d(TAG, "showPageChangeAd false -> { adWrapper == null }");
            return false;
        } else {
            Logger.d(TAG, "showPageChangeAd true -> { adWrapper render }");
            AdRender.render(activity, null, null, adWrapper, adWrapper.getAdId());
        }
        // isByBegin stays false when the rate ad was used, so a rate show lands in the else
        // branch. With rate 5, an ad at count 5 resets it to 0, the same call's preload raises it
        // to 1, and the next ad comes five calls later.
        if (isByBegin) {
            Logger.d(TAG, "set { begin -> true }");
            adShowBegin.set(true);
        } else {
            Logger.d(TAG, "set { count -> 0; rate -> true }");
            adShowRate.set(true);
            adShowCount.set(0);
        }
        return true;

    }

    private boolean needPreloadByBegin() {
        Logger.d(TAG, "needPreloadByBegin");
        long begin = beginInterval.getConfig();
        long rate = rateInterval.getConfig();
        if (adShowBegin.get()) {
            Logger.d(TAG, "needPreloadByBegin false -> { begin is showed }");
            return false;
        }
        if (adShowRate.get()) {
            Logger.d(TAG, "needPreloadByBegin false -> { rate is showed }");
            return false;
        }
        if (begin < 1L) {
            Logger.d(TAG, "needPreloadByBegin false -> { begin < 1 }");
            return false;
        }
        // A begin greater than a positive rate turns the begin ad off, since the rate ad would
        // come first. For example, begin 6 with rate 4.
        if (begin > rate && rate > 0L) {
            Logger.d(TAG, "needPreloadByBegin false -> { begin > rate And rate > 0}");
            return false;
        }
        long showAt = begin - 1L;
        int count = adShowCount.get();
        // With begin 4, showAt is 3: preloading starts at count 1 and showing at count 3.
        boolean result = count >= (showAt - 2L);
        Logger.d(TAG, "needPreloadByBegin " + result + " { " + count + " >= " + showAt + "-2 }");
        return result;
    }

    /**
     * Same eligibility rules as needPreloadByBegin, plus a check on the previous activity. showAt
     * is begin minus 1 because the count is read before this change is added. With begin 4, calls
     * see counts 0, 1, 2, 3, so the ad shows on the fourth call.
     */
    private boolean needShowByBegin() {
        Logger.d(TAG, "needShowByBegin");
        boolean preIsFn = AppLifecycleObserver.preIsFnActivity();
        if (preIsFn) {
            Logger.d(TAG, "needShowByBegin false -> { preIsFn }");
            return false;
        }
        long begin = beginInterval.getConfig();
        long rate = rateInterval.getConfig();
        if (adShowBegin.get()) {
            Logger.d(TAG, "needShowByBegin false -> { begin is showed }");
            return false;
        }
        if (adShowRate.get()) {
            Logger.d(TAG, "needShowByBegin false -> { rate is showed }");
            return false;
        }
        if (begin < 1L) {
            Logger.d(TAG, "needShowByBegin false -> { begin < 1 }");
            return false;
        }
        if (begin > rate && rate > 0L) {
            Logger.d(TAG, "needShowByBegin false -> { begin > rate And rate > 0 }");
            return false;
        }
        long showAt = begin - 1L;
        int count = adShowCount.get();
        boolean result = count >= showAt;
        Logger.d(TAG, "needShowByBegin " + result + " { " + count + " >= " + showAt + " }");
        return result;
    }

    /**
     * Preloads two counts ahead of showing. With rate 5, preloading runs once the count reaches 3.
     * A rate below 1 turns the rate ad off.
     */
    private boolean needPreloadByRate() {
        Logger.d(TAG, "needPreloadByRate");
        long config = rateInterval.getConfig();
        if (config < 1L) {
            Logger.d(TAG, "needPreloadByRate false -> { rate < 1 }");
            return false;
        }
        int count = adShowCount.get();
        boolean result = count >= config - 2L;
        Logger.d(TAG, "needPreloadByRate " + result + " -> { " + count + " >= " + config + "-2 }");
        return result;
    }

    /**
     * The count must reach the full rate. From a fresh start with rate 5, calls see counts 0 to 5,
     * so the first rate ad comes on the sixth call and then every fifth call.
     */
    private boolean needShowByRate() {
        Logger.d(TAG, "needShowByRate");
        boolean preIsFn = AppLifecycleObserver.preIsFnActivity();
        if (preIsFn) {
            Logger.d(TAG, "needShowByRate false -> { preIsFn }");
            return false;
        }
        long config = rateInterval.getConfig();
        if (config < 1L) {
            Logger.d(TAG, "needPreloadByRate false -> { rate < 1 }");
            return false;
        }
        int count = adShowCount.get();
        boolean result = count >= config;
        Logger.d(TAG, "needPreloadByRate " + result + " -> { " + count + " >= " + config + " }");
        return result;
    }

    /**
     * Returns the count and both flags to their starting values, which makes the begin ad eligible
     * again.
     */
    private void reset() {
        Logger.d(TAG, "reset { count -> 0; begin -> false; rate -> false }");
        adShowCount.set(0);
        adShowBegin.set(false);
        adShowRate.set(false);
    }

    /**
     * Supplies one threshold in page changes. A value below 1 turns off the ad that uses it.
     */
    public interface Interval {
        long getConfig();
    }
}
