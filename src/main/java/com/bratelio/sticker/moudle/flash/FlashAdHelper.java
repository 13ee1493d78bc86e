/*
 * Chooses, shows and tracks the ad on the flash screen, then tells the screen's handler when to
 * move on. loadFlashAd starts a timer and looks for an app-open ad for the flash position, first
 * in the cache and then by loading one. If there is none or loading fails, loadCsiAd tries the
 * "csi1" ad the same way. If that also fails or is skipped, it preloads the main ad and calls
 * proceed. Outcomes reach the activity only as handler messages: 10002 from proceed, and 10003
 * when an open ad closes or can't be shown. The destroyed flag, set by release, stops UI tasks
 * queued earlier from showing anything after release.
 */
package com.bratelio.sticker.moudle.flash;

import android.os.Handler;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analytics.Stats;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.appertizers.TimingEx;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.AdPos;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.base.AdRender;
import com.bratelio.sticker.ads.base.AdSettings;
import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.data.GlobalSettings;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.stats.StickerParams;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

class FlashAdHelper {

    /**
     * Written by release and read inside tasks run through TaskHelper, so it is volatile to make
     * the write visible to those tasks.
     */
    private volatile boolean destroyed = false;
    /**
     * Set to true just before an open ad is shown or a csi1 ad is rendered; it is not reset by
     * close or failure. isAdShown exposes it.
     */
    private volatile boolean adShown = false;
    private Handler handler;
    /**
     * Assigned only in showOpenAppAdOnUi, so release has a wrapper to destroy only on the open-ad
     * path.
     */
    private AdWrapper adWrapper;
    private FlashActivity activity;
    /**
     * Started in loadFlashAd; delta() divided by 1,000,000 gives the milliseconds used by proceed
     * and showCsiAd.
     */
    private TimingEx timer = new TimingEx();

    FlashAdHelper(FlashActivity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
        // Clears the main-ad-shown record for each new helper; showing a csi1 ad records it again
        // with the configured interval.
        AdSettings.resetMainAdShowed();
    }

    /**
     * Only an MBSplashHandler gets an explicit onDestroy here; release also passes the wrapper to
     * AdRender.destroy.
     */
    private void destroyAd() {
        if (adWrapper != null) {
            Object adObj = adWrapper.getAd();
            if (adObj instanceof MBSplashHandler) {
                ((MBSplashHandler) adObj).onDestroy();
            }
        }
    }

    /**
     * Picks the SDK branch from the runtime type of the wrapped ad, attaches a new OpenAdCallBack,
     * then shows it. An unknown type, an MBridge handler that isn't ready, or any thrown error
     * sends 10003 so the flash screen is not left waiting. A dead activity returns with no message
     * at all.
     */
    private void showOpenAppAd(AdInfo adInfo, AdWrapper adWrapper) {
        String cacheTime = adWrapper.getCacheTime();
        AnalysisManager.sendEvent("Flash_Ad_Cache_Time", new StickerParams().with("cache_time", cacheTime));
        // The cache time is reported and passed to MainActivity before any show attempt, even if
        // the ad later fails.
        MainActivity.updateCacheTime(cacheTime);
        Logger.d("FlashAdHelper", "showOpenAppAd: " + adInfo);
        try {
            if (ViewUtils.activityIsDead(activity)) return;
            if (adWrapper.getAd() instanceof AppOpenAd) {
                ((AppOpenAd) adWrapper.getAd()).setFullScreenContentCallback(new OpenAdCallBack(adWrapper));
                ((AppOpenAd) adWrapper.getAd()).show(activity);
                // The wrapper is taken out of the ad cache once show has been called on it.
                AdManager.getInstance().unCacheAd(adWrapper);
            } else if (adWrapper.getAd() instanceof PAGAppOpenAd) {
                ((PAGAppOpenAd) adWrapper.getAd()).setAdInteractionListener(new OpenAdCallBack(adWrapper));
                ((PAGAppOpenAd) adWrapper.getAd()).show(activity);
                AdManager.getInstance().unCacheAd(adWrapper);
            } else if (adWrapper.getAd() instanceof MaxAppOpenAd) {
                ((MaxAppOpenAd) adWrapper.getAd()).setListener(new OpenAdCallBack(adWrapper));
                ((MaxAppOpenAd) adWrapper.getAd()).showAd();
            } else if (adWrapper.getAd() instanceof MBSplashHandler) {
                MBSplashHandler adResult = (MBSplashHandler) adWrapper.getAd();
                if (adResult.isReady()) {
                    adResult.setSplashShowListener(new OpenAdCallBack(adWrapper));
                    adResult.show(activity);
                } else {
                    // Not ready still falls through to the unCacheAd call below, so the stale
                    // handler is also dropped from the cache.
                    handler.sendEmptyMessage(10003);
                }
                AdManager.getInstance().unCacheAd(adWrapper);
            } else {
                handler.sendEmptyMessage(10003);
            }
        } catch (Throwable e) {
            Logger.e("FlashAdHelper", "showOpenAppAd: ", e);
            handler.sendEmptyMessage(10003);
        }
    }

    /**
     * Fallback after the open ad. A cached csi1 ad is shown and its main-ad record is written at
     * once. Otherwise a load starts only when the ad info is valid and the active day is not 1. A
     * load failure or a skip preloads the main ad and calls proceed(false), which waits out the
     * rest of the flash time.
     */
    private void loadCsiAd() {
        Logger.d("FlashAdHelper", "startLoadAd : csi1");
        AdInfo adInfo = AdConfig.getAdInfo("csi1");
        AdWrapper cached = AdManager.getInstance().loadAdFromCache(adInfo, true);
        if (cached != null) {
            showCsiAd(adInfo, cached);
            AdSettings.recordMainAdShowed(AdConfig.getMIAdShowInterval());
            return;
        }

        if (adInfo != null && adInfo.isValid() && GlobalSettings.getActiveDay() != 1) {
            AdManager.getInstance().startLoad(AdConfig.getAdInfo("csi1"), new SimpleAdListener() {
                @Override
                public void onAdLoadSucc(final AdInfo adInfo, final AdWrapper adWrapper, boolean fromCache) {
                    Logger.d("FlashAdHelper", "onAdLoad Success : csi1");
                    showCsiAd(adInfo, adWrapper);
                }

                @Override
                public void onAdLoadFailed(AdInfo adInfo, boolean fromCache, AdLoadException e) {
                    Logger.d("FlashAdHelper", "onAdLoad Failed : csi1");
                    preloadMainAd();
                    proceed(false);
                }

                @Override
                public void onAdImpression(AdWrapper adWrapper) {
                    // Unregistering on the first impression means the main-ad record is written
                    // once per load.
                    AdManager.getInstance().unregistListner(this);
                    AdSettings.recordMainAdShowed(AdConfig.getMIAdShowInterval());
                }
            });
        } else {
            Logger.d("FlashAdHelper", "startLoadAd : csi1 : skip load");
            preloadMainAd();
            proceed(false);
        }
    }

    /**
     * With skip the screen advances at once. Otherwise the delay is the configured flash time
     * minus the time already used. For example, a flash time of 3000 and 1200 ms used give a delay
     * of 1800. If more than the flash time has passed, the delay is negative, and Handler treats a
     * negative delay as zero.
     */
    private void proceed(boolean skip) {
        // In case of skip
        if (skip) {
            handler.sendEmptyMessage(10002);
            return;
        }

        long used = timer.delta() / 1000000L;
        Logger.d("FlashAdHelper", "process time used: " + used);
        long minDuration = ConfigLoader.getInstance().getFlashTime() - used;
        handler.sendEmptyMessageDelayed(10002, minDuration);
    }

    void release() {
        // Set before any teardown so that UI tasks already queued see it and return without
        // showing.
        destroyed = true;
        destroyAd();
        AdRender.destroy(adWrapper);
        AdManager adManager = AdManager.getInstance();
        if (adManager != null) {
            // Starts a preload for the flash position so a later launch can find it in the cache.
            AdManager.getInstance().startPreload(AdConfig.getAdInfo(AdPos.getFlashAdPosId()));
            adManager.unregistListner(adListener);
        }
    }


    /**
     * Entry point. The timer must start here because proceed and showCsiAd measure elapsed time
     * from this moment.
     */
    void loadFlashAd() {
        timer.start();
        Logger.d("FlashAdHelper", "startLoadAd : fn1");
        AdInfo adInfo = AdConfig.getAdInfo(AdPos.getFlashAdPosId());
        AdWrapper cached = AdManager.getInstance().loadAdFromCache(adInfo, true);
        if (cached != null) {
            showOpenAppAdOnUi(adInfo, cached);
            return;
        }

        if (adInfo != null && adInfo.isValid()) {
            AdManager.getInstance().startLoad(AdConfig.getAdInfo(AdPos.getFlashAdPosId()), new SimpleAdListener() {
                @Override
                public void onAdLoadSucc(final AdInfo adInfo, final AdWrapper adWrapper, boolean fromCache) {
                    showOpenAppAdOnUi(adInfo, adWrapper);
                }

                @Override
                public void onAdLoadFailed(AdInfo adInfo, boolean fromCache, AdLoadException e) {
                    Logger.d("FlashAdHelper", "onAdLoadFailed: ", e);
                    // An open-ad load failure does not end the flow; it falls back to the csi1 ad.
                    loadCsiAd();
                }

                @Override
                public void onAdImpression(AdWrapper adWrapper) {
                    AdManager.getInstance().unregistListner(this);
                    AdSettings.recordMainAdShowed(AdConfig.getMIAdShowInterval());
                }
            });
        } else {
            loadCsiAd();
        }
    }

    /**
     * Runs as a UI task. Any pid other than "csi1" sends 10003 instead of rendering. Registering
     * adListener before render lets the close event (9) reach proceed(true).
     */
    @TaskMode(mode = 1)
    private void showSciAdNow(final AdInfo adInfo, final AdWrapper adWrapper) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d("FlashAdHelper", "realShowSciAd : " + adInfo);
                if (!TextUtils.equals(adInfo.getPid(), "csi1")) {
                    handler.sendEmptyMessage(10003);
                    return;
                }
                AdManager.getInstance().registListener(adInfo, adListener);
                AdRender.render(activity, adWrapper, "csi1");
                adShown = true;
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void showOpenAppAdOnUi(final AdInfo adInfo, final AdWrapper adWrapper) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // The wrapper is stored before the destroyed check, so it is kept even when the
                // task then returns without showing.
                FlashAdHelper.this.adWrapper = adWrapper;
                if (destroyed) return;
                adShown = true;
                showOpenAppAd(adInfo, adWrapper);
            }
        }, 0L, 0L);
    }


    /**
     * Holds the csi1 ad until 3000 ms after the timer started. With 1200 ms already used, the show
     * is posted 1800 ms later; with 3500 ms used, it runs at once. The destroyed flag and the
     * activity state are checked when the runnable actually runs, not when it is queued.
     */
    @TaskMode(mode = 1)
    private void showCsiAd(final AdInfo adInfo, final AdWrapper adWrapper) {
        TaskHelper.exec(new InjectUITask() {
            private void showIfActive(AdInfo adInfo, AdWrapper adWrapper) {
                if (destroyed) return;
                if (ViewUtils.activityIsDead(activity)) {
                    Logger.d("FlashAdHelper", "showSciAd : return");
                    return;
                }
                showSciAdNow(adInfo, adWrapper);
            }

            @Override
            public void run() {
                Logger.d("FlashAdHelper", "showCsiAd : " + adInfo);
                Runnable runnable = () -> showIfActive(adInfo, adWrapper);
                long cost = timer.delta() / 1000000L;
                if (cost >= 3000) {
                    runnable.run();
                } else {
                    handler.postDelayed(runnable, 3000 - cost);
                }
            }
        }, 0L, 0L);
    }

    boolean isAdShown() {
        return adShown;
    }

    /**
     * Registered for csi1 in showSciAdNow and unregistered in release; other extra events are
     * ignored.
     */
    private SimpleAdListener adListener = new SimpleAdListener() {
        @Override
        public void onAdExtraEvent(AdWrapper adWrapper, int event, Map<String, Object> extras) {
            // 9: the rendered ad was closed
            if (event == 9) {
                Logger.d("FlashAdHelper", "onAdExtraEvent : Close");
                proceed(true);
            }
        }
    };

    /**
     * One callback object for the Google, Pangle, MAX and MBridge app-open ads. The Google and
     * Pangle callbacks go through the shared underscore helpers, which log stats events. The
     * MBridge and MAX callbacks call AdManager or the handler directly, without stats.
     */
    public class OpenAdCallBack extends FullScreenContentCallback implements PAGAppOpenAdInteractionListener, MaxAdListener, MBSplashShowListener {

        private final String TAG = "OpenAdCallBack";
        private final AdWrapper mAdWrapper;
        private boolean isOpened;

        public OpenAdCallBack(AdWrapper adWrapper) {
            mAdWrapper = adWrapper;
            isOpened = false;
            // The shared "open_ad_opened" flag in ObjectStore is cleared for every new callback
            // and set only after a click.
            ObjectStore.remove("open_ad_opened");
        }

        private void _onAdShowed() {
            Logger.d(TAG, "onAdShowed: " + mAdWrapper.getAdInfo().getAdId());
            Stats.onEvent(activity, "Ad_OpenAd_Show");
            AdManager.getInstance().fireAdImpression(mAdWrapper);
        }

        private void _onAdClicked() {
            Logger.d(TAG, "onAdClicked");
            Stats.onEvent(activity, "AD_OpenAd_Click");
            // Remembers the click so that the close event reports portal "return" rather than
            // "normal".
            isOpened = true;
            ObjectStore.add("open_ad_opened", true);
        }

        private void _onAdClosed() {
            Logger.d(TAG, "onAdClosed");
            HashMap<String, String> map = new HashMap<>();
            map.put("portal", isOpened ? "return" : "normal");
            Stats.onEvent(activity, "AD_OpenAd_Close", map);
            isOpened = false;
            ObjectStore.remove("open_ad_opened");
            // The flash screen is signalled before the wrapper's render is destroyed.
            handler.sendEmptyMessage(10003);
            AdRender.destroy(mAdWrapper);
        }

        private void _onAdShowFailed() {
            Logger.d(TAG, "onAdShowFailed");
            Stats.onEvent(activity, "AD_OpenAd_Show_Error");
            handler.sendEmptyMessage(10003);
        }

        @Override
        public void onAdClicked(MBridgeIds ids) {

        }

        @Override
        public void onAdTick(MBridgeIds ids, long millisUntilFinished) {

        }

        @Override
        public void onShowSuccessed(MBridgeIds ids) {
            // For MBridge, an impression is fired only on a successful show; a dismiss or a
            // failure sends 10003.
            AdManager.getInstance().fireAdImpression(mAdWrapper);
        }

        @Override
        public void onShowFailed(MBridgeIds ids, String msg) {
            handler.sendEmptyMessage(10003);
        }

        @Override
        public void onDismiss(MBridgeIds ids, int dismissType) {
            handler.sendEmptyMessage(10003);
        }

        @Override
        public void onZoomOutPlayStart(MBridgeIds ids) {

        }

        @Override
        public void onZoomOutPlayFinish(MBridgeIds ids) {

        }

        @Override
        public void onAdClicked() {
            _onAdClicked();
        }

        @Override
        public void onAdDismissed() {
            _onAdClosed();
        }

        @Override
        public void onAdShowed() {
            _onAdShowed();
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            Logger.d(TAG, "MAX Callback : onAdLoaded");
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            Logger.d(TAG, "MAX Callback : onAdLoadFailed");
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            Logger.d(TAG, "MAX Callback : onAdDisplayed");
            // For MAX, an impression is fired on display; a hidden ad or a display failure sends
            // 10003.
            AdManager.getInstance().fireAdImpression(mAdWrapper);
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            Logger.d(TAG, "MAX Callback : onAdClicked");
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            Logger.d(TAG, "MAX Callback : onAdHidden");
            handler.sendEmptyMessage(10003);
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            Logger.d(TAG, "MAX Callback : onAdDisplayFailed");
            handler.sendEmptyMessage(10003);
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            _onAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            _onAdShowFailed();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            _onAdShowed();
        }

    }

    /**
     * Called when the csi1 ad fails or is skipped, so the main ad can be loaded in advance.
     */
    void preloadMainAd() {
        AdManager.getInstance().startPreload(AdConfig.getAdInfo(AdPos.getMainAdPosId()));
    }
}
