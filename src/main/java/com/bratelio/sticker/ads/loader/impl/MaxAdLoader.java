/*
 * Loads AppLovin MAX ads of five formats and makes each load look synchronous to the caller.
 * startLoad validates the ad info, stores a timeout result, and builds one AdWrapper and one
 * shared MaxAdListener. It then hands a format-specific load to TaskHelper.exec and waits on a
 * sync object until a listener outcome replaces the result or the maximum loading time runs out.
 * Callbacks after the load become notify* calls on this loader. A nested controller ties banner
 * auto-refresh to whether the view is attached to a window.
 */
package com.bratelio.sticker.ads.loader.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.loader.AdResult;
import com.bratelio.sticker.ads.loader.BaseAdLoader;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdType;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.max.MaxAdInfo;
import com.bratelio.sticker.ads.pojo.impl.max.MaxAdWrapper;
import com.bratelio.sticker.ads.pojo.impl.max.MaxNativeAdResult;
import com.bratelio.sticker.ads.stats.TaichiReporter;
import com.bratelio.sticker.base.Platform;
import com.bratelio.sticker.utils.ThreadUtils;

import java.util.Collections;

public class MaxAdLoader extends BaseAdLoader {

    /**
     * The same string appears literally in BannerAdTask, RewardAdTask and the reward tasks, and it
     * is also the message of the Throwable attached to rejection results.
     */
    private static final String TAG = "AD.Loader.MaxAdLoader";

    /**
     * volatile so that the unlocked first check in getInstance sees a fully constructed loader.
     */
    private static volatile MaxAdLoader sInstance;

    /**
     * Double-checked lazy singleton: the lock is taken only while sInstance is null, and the check
     * inside it stops two racing threads from each creating a loader.
     */
    public static MaxAdLoader getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (MaxAdLoader.class) {
            if (sInstance != null) {
                return sInstance;
            }
            sInstance = new MaxAdLoader();
        }
        return sInstance;
    }

    private MaxAdLoader() {
        super();
    }

    /**
     * Rejects bad input before doing any work: a non-MaxAdInfo gives code 3 and an UNKNOWN type
     * gives code 4. Otherwise it waits on syncRunnable for the maximum loading time and returns
     * the stored AdResult. For example, if an interstitial's SDK load fails with error code 204,
     * the result holds a null wrapper and an AdLoadException with code 204.
     */
    @Override
    public AdResult startLoad(Context context, AdInfo adInfo) {
        if (!(adInfo instanceof MaxAdInfo)) {
            return new AdResult(null,
                    new AdLoadException(3,
                            "adinfo error", new Throwable(TAG)));
        }
        if (adInfo.getType() == AdType.UNKNOWN) {
            return new AdResult(null,
                    new AdLoadException(4,
                            "format not support: " + adInfo.getType().name(), new Throwable(TAG)));
        }
        // startLoad(1) pairs with the single next() call that each outcome branch makes after it
        // puts its result.
        ThreadUtils.SyncRunnable syncRunnable = ThreadUtils.startSync(1);
        ThreadUtils.SyncObject<AdResult> syncObject = new ThreadUtils.SyncObject<>();
        // default result, returned when the ad neither loads nor fails in time
        syncObject.put(new AdResult(null, new AdLoadException(
                102, "timeout " + adInfo.getMaxLoadingTime(), new Throwable(TAG))));

        // A fresh wrapper per call holds the ad info and ad object; the load tasks, the listener
        // and TaichiReporter all share it, and a successful result returns it.
        AdWrapper wrapper = new MaxAdWrapper();
        wrapper.setAdInfo(adInfo);
        MaxAdInfo maxInfo = (MaxAdInfo) adInfo;
        // One listener for every format: load outcomes feed the waiting result, while later
        // display, click and hide callbacks become notify* calls on this loader.
        MaxAdListener listener = new MaxAdListener() {

            // Stores a failed result and releases the wait only when wrapper.checkAndOnLoaded
            // returns true; the same check guards onAdLoaded, so it decides which outcome gets
            // recorded.
            public void failLoad(int errorCode) {
                if (!wrapper.checkAndOnLoaded()) {
                    return;
                }
                syncObject.put(new AdResult(null, new AdLoadException(errorCode, "load fail")));
                syncRunnable.next();
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                Logger.d(TAG, "onAdLoaded. adInfo=" + adInfo + " by " + ad.getNetworkName());
                // A load that left no ad in the wrapper is failed with code 51. App-open and
                // interstitial store the ad before loadAd, banner stores it in BannerLoadedTask,
                // and native stores it in its loaded task.
                if (wrapper.getAd() == null) {
                    failLoad(51);
                    return;
                }
                if (!wrapper.checkAndOnLoaded()) {
                    return;
                }
                // Success pairs the wrapper with a no-argument AdLoadException rather than null.
                syncObject.put(new AdResult(wrapper, new AdLoadException()));
                syncRunnable.next();
            }

            // Display failures after a load are only logged; neither the stored result nor any
            // notify call changes.
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Logger.e(TAG, "onAdDisplayFailed. adInfo=" + adInfo + ",error=" + error.getCode() + ":" + error.getMessage());
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Logger.d(TAG, "onAdHidden. adInfo=" + adInfo);
                // Both close events carry a map with close mapped to 111: rewarded ads report
                // event 6 and every other type reports event 9. For example, a dismissed
                // interstitial gives notifyAdExtraEvent(wrapper, 9, {close=111}).
                Integer closeValue = 111;
                if (maxInfo.getType() == AdType.REWARD) {
                    notifyAdExtraEvent(wrapper,
                            6, Collections.singletonMap("close", closeValue));
                } else {
                    notifyAdExtraEvent(wrapper,
                            9, Collections.singletonMap("close", closeValue));
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Logger.d(TAG, "onAdClicked. adInfo=" + adInfo);
                notifyAdClicked(wrapper);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Logger.e(TAG, "onAdLoadFailed. adInfo=" + adInfo + ",error=" + error.getCode() + ":" + error.getMessage());
                // The SDK's own error code becomes the AdLoadException code, unlike the fixed
                // codes 50 and 51 used for local failures.
                failLoad(error.getCode());
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Logger.d(TAG, "onAdDisplayed. adInfo=" + adInfo);
                // Impressions arrive here from app-open and interstitial ads directly and from
                // rewarded ads through RewardDisplayedTask; banner displays stop in the empty
                // BannerDisplayedTask, and the native path wires no display callback.
                notifyAdImpression(wrapper);
            }
        };
        // Each branch only hands work to TaskHelper.exec; its outcome comes back solely through
        // listener.
        switch (maxInfo.getType()) {
            case OPENAPP:
                loadOpenAppAd(context, maxInfo, wrapper, listener);
                break;
            case INTERSTITIAL:
                loadInterstitialAd(context, maxInfo, wrapper, listener);
                break;
            case REWARD:
                loadRewardAd(context, maxInfo, wrapper, listener);
                break;
            case BANNER:
                loadBannerAd(context, maxInfo, wrapper, listener);
                break;
            case NATIVE:
                loadNativeAd(context, maxInfo, wrapper, listener);
                break;
            // Any type outside the five cases stores code 4 and calls next() before await is
            // reached.
            default:
                AdResult result = new AdResult(null, new AdLoadException(
                        4, "format not support: " + adInfo.getType().name(), new Throwable(TAG)));
                syncObject.put(result);
                syncRunnable.next();
        }
        // With a maximum loading time of zero or less there is no wait, and the method returns
        // what is stored at that moment: the timeout default unless a callback has already
        // replaced it.
        if (adInfo.getMaxLoadingTime() > 0) {
            syncRunnable.await(adInfo.getMaxLoadingTime());
        }
        // After a timed-out wait this is the default code-102 result.
        return syncObject.get();
    }

    /**
     * Uses the context itself when it is an Activity, otherwise Platform.currActivity(); the
     * app-open, interstitial and reward paths turn a null result into fatalError.
     */
    @Nullable
    final Activity getActivity(Context context) {
        return context instanceof Activity ? (Activity) context : Platform.currActivity();
    }

    /**
     * Code 50 marks local failures: no activity, or an exception while creating or starting an ad
     * object. A new error object is built on each call.
     */
    final MaxError fatalError() {
        return new MaxErrorImpl(50, "fatal error");
    }

    /**
     * Creates the MaxAppOpenAd in the posted task and stores it in the wrapper before loadAd, so a
     * later onAdLoaded passes the code-51 check; revenue goes to TaichiReporter with the same
     * wrapper.
     */
    @TaskMode(mode = 1)
    private void loadOpenAppAd(Context context, MaxAdInfo adInfo, AdWrapper wrapper, MaxAdListener listener) {
        TaskHelper.exec(new InjectUITask() {

            @Override
            public void run() {
                Logger.d(TAG, "loadOpenAppAd. adInfo=" + adInfo);
                Activity activity = getActivity(context);
                if (activity == null) {
                    listener.onAdLoadFailed(adInfo.getUnitId(), fatalError());
                    return;
                }
                try {
                    MaxAppOpenAd openAd = new MaxAppOpenAd(adInfo.getUnitId(), activity);
                    openAd.setListener(listener);
                    openAd.setRevenueListener(this::reportRevenue);
                    wrapper.setAd(openAd);
                    openAd.loadAd();
                } catch (Exception e) {
                    listener.onAdLoadFailed(adInfo.getUnitId(), fatalError());
                }
            }

            private void reportRevenue(MaxAd ad) {
                TaichiReporter.getInstance().report(wrapper, ad);
            }
        }, 0L, 0L);
    }

    /**
     * Same flow as loadOpenAppAd, but with MaxInterstitialAd; a missing activity or a thrown
     * exception reports fatalError on the listener.
     */
    @TaskMode(mode = 1)
    private void loadInterstitialAd(Context context, MaxAdInfo adInfo, AdWrapper wrapper, MaxAdListener listener) {
        TaskHelper.exec(new InjectUITask() {
            public void run() {
                Logger.d(TAG, "loadInterstitialAd. adInfo=" + adInfo);
                Activity activity = getActivity(context);
                if (activity == null) {
                    listener.onAdLoadFailed(adInfo.getUnitId(), fatalError());
                    return;
                }
                try {
                    MaxInterstitialAd interstitialAd = new MaxInterstitialAd(adInfo.getUnitId(), activity);
                    interstitialAd.setListener(listener);
                    interstitialAd.setRevenueListener(this::reportRevenue);
                    wrapper.setAd(interstitialAd);
                    interstitialAd.loadAd();
                } catch (Exception e) {
                    listener.onAdLoadFailed(adInfo.getUnitId(), fatalError());
                }
            }

            private void reportRevenue(MaxAd ad) {
                TaichiReporter.getInstance().report(wrapper, ad);
            }
        }, 0L, 0L);
    }

    /**
     * Rewarded loading lives in RewardAdTask, which routes its callbacks through RewardAdListener
     * and the per-event tasks.
     */
    @TaskMode(mode = 1)
    private void loadRewardAd(Context context, MaxAdInfo adInfo, AdWrapper wrapper, MaxAdListener listener) {
        TaskHelper.exec(new RewardAdTask(this, adInfo, context, listener, wrapper), 0L, 0L);
    }

    /**
     * Native loading needs no Activity and uses context directly. The wrapper gets a
     * MaxNativeAdResult pairing this loader with the ad only inside the loaded callback, just
     * before listener.onAdLoaded.
     */
    @TaskMode(mode = 1)
    public void loadNativeAd(Context context, MaxAdInfo adInfo, AdWrapper wrapper, MaxAdListener listener) {
        TaskHelper.exec(new InjectUITask() {
            public void run() {
                Logger.d(TAG, "loadNativeAd. adInfo=" + adInfo);
                try {
                    MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(adInfo.getUnitId(), context);
                    nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                        // Each native callback is posted again as its own task before it reaches
                        // the shared listener.
                        public void onNativeAdLoaded(@Nullable MaxNativeAdView adView, MaxAd ad) {
                            TaskHelper.exec(new InjectUITask() {
                                                public void run() {
                                                    MaxNativeAdResult maxNativeAdResult = new MaxNativeAdResult(nativeAdLoader, ad);
                                                    wrapper.setAd(maxNativeAdResult);
                                                    listener.onAdLoaded(ad);
                                                }
                                            }
                                    , 0L, 0L);
                        }

                        public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                            TaskHelper.exec(new InjectUITask() {
                                                public void run() {
                                                    listener.onAdLoadFailed(adUnitId, error);
                                                }
                                            }
                                    , 0L, 0L);
                        }

                        public void onNativeAdClicked(MaxAd ad) {
                            TaskHelper.exec(new InjectUITask() {
                                                public void run() {
                                                    listener.onAdClicked(ad);
                                                }
                                            }
                                    , 0L, 0L);
                        }
                    });
                    nativeAdLoader.setRevenueListener(this::reportRevenue);
                    nativeAdLoader.loadAd();
                } catch (Exception e) {
                    listener.onAdLoadFailed(adInfo.getUnitId(), fatalError());
                }
            }

            private void reportRevenue(MaxAd ad) {
                TaichiReporter.getInstance().report(wrapper, ad);
            }
        }, 0L, 0L);
    }

    /**
     * MaxAdLoader.this gives BannerAdTask the loader, so its tasks can reach fatalError and
     * notifyAdExtraEvent.
     */
    @TaskMode(mode = 1)
    private void loadBannerAd(Context context, MaxAdInfo adInfo, AdWrapper wrapper, MaxAdListener listener) {
        TaskHelper.exec(new BannerAdTask(MaxAdLoader.this, adInfo, context, wrapper, listener), 0L, 0L);
    }

    /**
     * Runs a banner's auto-refresh only while its view is attached to a window; one controller is
     * installed per view and is marked by storing it as the view's tag.
     */
    public static class MaxAutoRefreshController implements View.OnAttachStateChangeListener {
        private static void startAutoRefresh(View v) {
            if (v instanceof MaxAdView) {
                Logger.d("Max.Banner", "banner : onViewAttachedToWindow & startAutoRefresh");
                ((MaxAdView) v).startAutoRefresh();
            } else {
                Logger.d("Max.Banner", "banner : onViewAttachedToWindow but not MaxAdView");
            }
        }

        /**
         * Sets the extra parameter before each stopAutoRefresh call; views that are not a
         * MaxAdView are only logged.
         */
        private static void stopAutoRefresh(View v, String from) {
            if (v instanceof MaxAdView) {
                Logger.d("Max.Banner", "banner : stopAutoRefresh by " + from);
                MaxAdView maxAdView = ((MaxAdView) v);
                maxAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                maxAdView.stopAutoRefresh();
            } else {
                Logger.d("Max.Banner", "banner : not MaxAdView by " + from);
            }
        }

        /**
         * Runs on every banner load. A view loaded while off-window has refresh stopped at once,
         * and the tag check stops repeated loads of one view from adding a second attach listener.
         * Example: on the first load the tag is null, so a controller is added; on the second load
         * the tag is already a controller, so nothing is added. A tag of any other type is
         * overwritten.
         */
        public static void control(MaxAdView view) {
            if (!view.isAttachedToWindow()) {
                stopAutoRefresh(view, "AdLoaded");
            }
            Object tag = view.getTag();
            if (!(tag instanceof MaxAutoRefreshController)) {
                Logger.d("Max.Banner", "add Attach Listener");
                MaxAutoRefreshController AutoRefreshController = new MaxAutoRefreshController();
                view.setTag(AutoRefreshController);
                view.addOnAttachStateChangeListener(AutoRefreshController);
            }
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            startAutoRefresh(view);
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            stopAutoRefresh(view, "onViewDetachedFromWindow");
        }
    }
}
