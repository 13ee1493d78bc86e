/*
 * Turns a blocking ad request into a Pangle SDK load for banner, interstitial, native, rewarded or
 * app-open ads, and returns an AdResult. startLoad checks the AdInfo, presets a timeout result,
 * builds one PangleAdLoadCallback bound to a fresh AdWrapper and dispatches to the loader for the
 * ad type. It then blocks on a ThreadUtils sync object until a callback calls next() or the
 * maximum loading time passes. Each loader starts its SDK call inside a TaskHelper task and posts
 * every SDK callback as another task before it touches the wrapper or the shared callback. After
 * the load, show-time interaction events keep flowing through the same callback into the
 * BaseAdLoader notify methods.
 */
package com.bratelio.sticker.ads.loader.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.loader.AdResult;
import com.bratelio.sticker.ads.loader.BaseAdLoader;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdType;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.pangle.PangleAdInfo;
import com.bratelio.sticker.ads.pojo.impl.pangle.PangleAdWrapper;
import com.bratelio.sticker.utils.ThreadUtils;

/**
 * Process-wide singleton. All state for one request lives in locals of startLoad and in the
 * anonymous callbacks, so the loader itself keeps no per-load fields.
 */
public class PangleAdLoader extends BaseAdLoader {

    /**
     * Log tag, also used as the message of the Throwable attached to each locally created load
     * error, so those failures can be traced back to this loader.
     */
    private static final String TAG = "AD.Loader.Pangle";

    /**
     * Private, so getInstance is the only way to obtain the loader.
     */
    private PangleAdLoader() {
    }

    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check in getInstance also
     * sees a fully constructed object.
     */
    private static volatile PangleAdLoader sInstance = null;

    /**
     * Double-checked locking. The first read skips the lock once the instance exists, and the
     * second read inside the lock stops two threads that both saw null from creating two loaders.
     */
    public static PangleAdLoader getInstance() {
        if (sInstance != null) return sInstance;
        synchronized (PangleAdLoader.class) {
            if (sInstance != null) return sInstance;
            sInstance = new PangleAdLoader();
            return sInstance;
        }
    }

    /** 同步接口 */
    @Override
    public AdResult startLoad(Context context, AdInfo adInfo) {
        // Blocks the calling thread until the Pangle load reports back or the AdInfo's maximum
        // loading time runs out. A null adInfo also fails this instanceof test, so it returns
        // error code 3 without touching the SDK.
        if (!(adInfo instanceof PangleAdInfo)) return new AdResult(null, new AdLoadException(3, "adinfo error", new Throwable(TAG)));
        // UNKNOWN is rejected here with code 4. Any other type that the switch below has no case
        // for gets the same code later, from the default branch.
        if (adInfo.getType() == AdType.UNKNOWN)
            return new AdResult(null, new AdLoadException(4, "unsupport ad type = " + adInfo.getType().toString(), new Throwable(TAG)));
        Logger.d(TAG, "startLoad: [" + adInfo.getPid() + "-" + adInfo.getLevel() + "]");
        // The sync runnable is released by next() in the callback and waited on by await() near
        // the end, while the holder carries the result between threads.
        final ThreadUtils.SyncRunnable runnable = ThreadUtils.startSync(1);
        final ThreadUtils.SyncObject<AdResult> resultHolder = new ThreadUtils.SyncObject<>();
        // Preset to a timeout error with code 102. If await returns before any callback calls
        // next(), the caller receives this value unchanged.
        resultHolder.put(new AdResult(null, new AdLoadException(102, "timeout " + adInfo.getMaxLoadingTime(), new Throwable(TAG))));
        // Gives SDK initialisation one grace period of 500 ms. An interrupted sleep is swallowed
        // and the check below runs anyway.
        if (!AdManager.isPangleInited()) try {
            Thread.sleep(500);
        } catch (Throwable e) {
        }
        // If the SDK is still not initialised after the grace period, no load is attempted and
        // code 0 is returned at once.
        if (!AdManager.isPangleInited())
            return new AdResult(null, new AdLoadException(0, "pangle not inited", new Throwable(TAG)));

        // A new wrapper for each call. The type loaders store the SDK ad object into it, and the
        // callback hands this same wrapper to the caller and to every notify call.
        AdWrapper adWrapper = new PangleAdWrapper();
        adWrapper.setAdInfo(adInfo);

        PangleAdInfo pangleAdInfo = (PangleAdInfo) adInfo;
        // One callback object serves both the load outcome and later interaction events, so clicks
        // and impressions that happen after startLoad has returned are still reported against this
        // wrapper.
        PangleAdLoadCallback callback = new PangleAdLoadCallback() {
            @Override
            public void onAdLoadFailed(int code, String msg) {
                // checkAndOnLoaded gates the outcome. When it returns false the failure is
                // ignored, and the holder and the sync runnable are left untouched.
                if (!adWrapper.checkAndOnLoaded()) return;

                Logger.e(TAG, "onAdLoadFailed. " + adInfo + ". error: [" + code + ": " + msg + "]");
                // Overwrites the preset timeout result with the SDK's own code and message before
                // it wakes the waiting thread.
                resultHolder.put(new AdResult(null, new AdLoadException(code, msg)));
                runnable.next();
            }

            @Override
            public void onAdClicked() {
                Logger.d(TAG, "onAdClicked. " + adInfo);
                // Interaction callbacks are not gated by checkAndOnLoaded, so they keep reaching
                // the notify methods after the load result is settled.
                notifyAdClicked(adWrapper);
            }

            @Override
            public void onAdExtraEvent(int event) {
                Logger.d(TAG, "onAdExtraEvent. " + adInfo + ". event: " + event);
                notifyAdExtraEvent(adWrapper, event, null);
            }

            @Override
            public void onAdImpression() {
                Logger.d(TAG, "onAdImpression. " + adInfo);
                notifyAdImpression(adWrapper);
            }

            @Override
            public void onAdLoaded() {
                // Every loader calls setAd before onAdLoaded, so a null here means the SDK
                // delivered no ad object. That case becomes failure code 52 and goes through the
                // same gate inside onAdLoadFailed.
                Object ad = adWrapper.getAd();
                if (ad == null) {
                    onAdLoadFailed(52, "no ad");
                    return;
                }
                // Same gate as the failure path, so once one outcome has been accepted for this
                // wrapper, a later load or failure callback does nothing.
                if (!adWrapper.checkAndOnLoaded()) return;

                Logger.d(TAG, "onAdLoaded. " + adInfo);
                // A success result carries the wrapper together with an AdLoadException built with
                // no arguments. The final log line counts a non-null wrapper as success.
                resultHolder.put(new AdResult(adWrapper, new AdLoadException()));
                runnable.next();
            }
        };
        // Each branch only schedules work and returns at once. The outcome arrives later through
        // the callback while this thread waits below.
        switch (pangleAdInfo.getType()) {
            case BANNER:
                loadBannerAd(context, pangleAdInfo, adWrapper, callback);
                break;
            case INTERSTITIAL:
                loadInterstitialAd(context, pangleAdInfo, adWrapper, callback);
                break;
            case NATIVE:
                loadNativeAd(context, pangleAdInfo, adWrapper, callback);
                break;
            case REWARD:
                loadRewardAd(context, pangleAdInfo, adWrapper, callback);
                break;
            case OPENAPP:
                loadOpenAppAd(context, pangleAdInfo, adWrapper, callback);
                break;
            // Reached for an AdType not listed above. It stores code 4 and calls next() directly,
            // so await returns without waiting.
            default:
                resultHolder.put(new AdResult(null, new AdLoadException(4, "not find loader ad type = " + adInfo.getType().toString(), new Throwable(TAG))));
                runnable.next();
        }

        // Waits only when the maximum loading time is positive. Otherwise the holder is read
        // straight away, and before any callback has run it still holds the preset timeout result.
        if (adInfo.getMaxLoadingTime() > 0) runnable.await(adInfo.getMaxLoadingTime());

        Logger.d(TAG, "load finished [" + adInfo.getPid() + "-" + adInfo.getLevel() + "]" + "; success=" + (resultHolder.get().getAdWrapper() != null));
        // Returns whichever result the holder has at this moment: success, an SDK error, one of
        // the local error codes, or the preset timeout.
        return resultHolder.get();
    }

    /**
     * Banner path. The SDK load is started inside a task, and both SDK callbacks are posted as
     * tasks before they reach the wrapper or the shared callback.
     */
    @TaskMode(mode = 1)
    private void loadBannerAd(Context context, final PangleAdInfo adInfo, final AdWrapper wrapper, final PangleAdLoadCallback callback) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "loadBannerAd. " + adInfo);
                try {
                    // The first and second values of the AdInfo's size pair set the banner size.
                    // An exception while reading them or building the request lands in the catch
                    // below.
                    final PAGBannerSize bannerSize = new PAGBannerSize(adInfo.getAdSize().first, adInfo.getAdSize().second);
                    // load banner ad
                    PAGBannerRequest request = new PAGBannerRequest(bannerSize);
                    PAGBannerAd.loadAd(adInfo.getUnitId(), request, new PAGBannerAdLoadListener() {
                        @Override
                        public void onAdLoaded(PAGBannerAd pagBannerAd) {
                            // The interaction listener is attached before setAd and onAdLoaded, so
                            // when the ad is shown later its events already reach the callback.
                            // setAd must come before onAdLoaded, because onAdLoaded reads the
                            // wrapper's ad and turns null into code 52.
                            TaskHelper.exec(new InjectUITask() {
                                @Override
                                public void run() {
                                    // Set AD listener
                                    pagBannerAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
                                        @Override
                                        public void onAdShowed() {
                                            // Showing maps to onAdImpression and clicking to
                                            // onAdClicked. Each is posted as a task, like the load
                                            // callbacks.
                                            TaskHelper.exec(new InjectUITask() {
                                                @Override
                                                public void run() {
                                                    callback.onAdImpression();
                                                }
                                            }, 0L, 0L);
                                        }

                                        @Override
                                        public void onAdClicked() {
                                            TaskHelper.exec(new InjectUITask() {
                                                @Override
                                                public void run() {
                                                    callback.onAdClicked();
                                                }
                                            }, 0L, 0L);
                                        }

                                        @Override
                                        public void onAdDismissed() {
                                            TaskHelper.exec(new InjectUITask() {
                                                @Override
                                                public void run() {
                                                }
                                            }, 0L, 0L);
                                        }
                                    });
                                    wrapper.setAd(pagBannerAd);
                                    callback.onAdLoaded();
                                }
                            }, 0L, 0L);
                        }

                        // SDK errors keep their own code and message, and they reach
                        // onAdLoadFailed through a posted task, just like the success path.
                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            TaskHelper.exec(new InjectUITask() {
                                @Override
                                public void run() {
                                    callback.onAdLoadFailed(errorCode, errorMessage);
                                }
                            }, 0L, 0L);
                        }
                    });
                } catch (Exception e) {
                    // Catches exceptions thrown synchronously while building the request or
                    // starting the load, and reports them as code 50 directly from this task.
                    callback.onAdLoadFailed(50, "Load ad failed.");
                }
            }
        }, 0L, 0L);
    }

    /**
     * Interstitial path, using a default request. It posts tasks the same way as the banner path
     * and also attaches the listener before setAd.
     */
    @TaskMode(mode = 1)
    private void loadInterstitialAd(Context context, final PangleAdInfo adInfo, final AdWrapper wrapper, final PangleAdLoadCallback callback) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "loadInterstitialAd. " + adInfo);
                try {
                    // load interstitial ad
                    PAGInterstitialAd.loadAd(adInfo.getUnitId(), new PAGInterstitialRequest(), new PAGInterstitialAdLoadListener() {
                        @Override
                        public void onAdLoaded(PAGInterstitialAd pangleInterstitialAd) {
                            TaskHelper.exec(new InjectUITask() {
                                @Override
                                public void run() {
                                    // Set AD listener
                                    pangleInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionCallback() {
                                        @Override
                                        public void onAdShowed() {
                                            TaskHelper.exec(new InjectUITask() {
                                                @Override
                                                public void run() {
                                                    callback.onAdImpression();
                                                }
                                            }, 0L, 0L);
                                        }

                                        @Override
                                        public void onAdClicked() {
                                            TaskHelper.exec(new InjectUITask() {
                                                @Override
                                                public void run() {
                                                    callback.onAdClicked();
                                                }
                                            }, 0L, 0L);
                                        }

                                        @Override
                                        public void onAdDismissed() {
                                            TaskHelper.exec(new InjectUITask() {
                                                @Override
                                                public void run() {
                                                    // Dismissal is forwarded as extra event 9 and
                                                    // reported against the same wrapper through
                                                    // notifyAdExtraEvent.
                                                    callback.onAdExtraEvent(9);
                                                }
                                            }, 0L, 0L);
                                        }

                                        @Override
                                        public void onAdShowFailed(@NonNull PAGErrorModel pagErrorModel) {
                                            TaskHelper.exec(new InjectUITask() {
                                                @Override
                                                public void run() {
                                                }
                                            }, 0L, 0L);
                                        }
                                    });
                                    // Setting the ad before onAdLoaded keeps the wrapper's ad
                                    // non-null when the callback checks it.
                                    wrapper.setAd(pangleInterstitialAd);
                                    callback.onAdLoaded();
                                }
                            }, 0L, 0L);
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            TaskHelper.exec(new InjectUITask() {
                                @Override
                                public void run() {
                                    callback.onAdLoadFailed(errorCode, errorMessage);
                                }
                            }, 0L, 0L);
                        }
                    });
                } catch (Exception e) {
                    // Any exception while starting the interstitial load becomes local code 50.
                    callback.onAdLoadFailed(50, "Load ad failed.");
                }
            }
        }, 0L, 0L);
    }

    /**
     * Native path. No interaction listener is attached here, so for native ads this loader reports
     * only the load outcome.
     */
    @TaskMode(mode = 1)
    private void loadNativeAd(Context context, final PangleAdInfo adInfo, final AdWrapper wrapper, final PangleAdLoadCallback callback) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "loadNativeAd. " + adInfo);
                try {
                    // load native ad
                    PAGNativeAd.loadAd(adInfo.getUnitId(), new PAGNativeRequest(), new PAGNativeAdLoadListener() {
                        @Override
                        public void onAdLoaded(PAGNativeAd nativeAd) {
                            TaskHelper.exec(new InjectUITask() {
                                @Override
                                public void run() {
                                    // setAd comes before onAdLoaded so that the callback's null
                                    // check sees the ad.
                                    wrapper.setAd(nativeAd);
                                    callback.onAdLoaded();
                                }
                            }, 0L, 0L);
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            TaskHelper.exec(new InjectUITask() {
                                @Override
                                public void run() {
                                    callback.onAdLoadFailed(errorCode, errorMessage);
                                }
                            }, 0L, 0L);
                        }
                    });
                } catch (Exception e) {
                    // Exceptions while starting the native load become code 50.
                    callback.onAdLoadFailed(50, "Load ad failed");
                }
            }
        }, 0L, 0L);
    }

    /**
     * App-open path. Like the native path, it reports only load success or failure, and no
     * show-time events are wired up here.
     */
    @TaskMode(mode = 1)
    private void loadOpenAppAd(Context context, final PangleAdInfo adInfo, final AdWrapper wrapper, final PangleAdLoadCallback callback) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "loadOpenAppAd. " + adInfo);
                try {
                    // load App open ad
                    PAGAppOpenAd.loadAd(adInfo.getUnitId(), new PAGAppOpenRequest(), new PAGAppOpenAdLoadListener() {
                        @Override
                        public void onAdLoaded(PAGAppOpenAd appOpenAd) {
                            TaskHelper.exec(new InjectUITask() {
                                @Override
                                public void run() {
                                    // The ad is stored first, so onAdLoaded finds it and does not
                                    // report code 52.
                                    wrapper.setAd(appOpenAd);
                                    callback.onAdLoaded();
                                }
                            }, 0L, 0L);
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            TaskHelper.exec(new InjectUITask() {
                                @Override
                                public void run() {
                                    callback.onAdLoadFailed(errorCode, errorMessage);
                                }
                            }, 0L, 0L);
                        }
                    });
                } catch (Exception e) {
                    // Exceptions while starting the app-open load become code 50.
                    callback.onAdLoadFailed(50, "Load ad failed.");
                }
            }
        }, 0L, 0L);
    }

    /**
     * Rewarded path, which wires up the most events: impression, click, dismissal and earned
     * reward are all forwarded to the callback.
     */
    @TaskMode(mode = 1)
    private void loadRewardAd(Context context, final PangleAdInfo adInfo, final AdWrapper wrapper, final PangleAdLoadCallback callback) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "loadRewardAd. " + adInfo);
                try {
                    PAGRewardedAd.loadAd(adInfo.getUnitId(), new PAGRewardedRequest(), new PAGRewardedAdLoadListener() {
                        @Override
                        public void onAdLoaded(PAGRewardedAd rewardedAd) {
                            TaskHelper.exec(new InjectUITask() {
                                @Override
                                public void run() {
                                    rewardedAd.setAdInteractionListener(new PAGRewardedAdInteractionListener() {
                                        @Override
                                        public void onAdShowed() {
                                            TaskHelper.exec(new InjectUITask() {
                                                @Override
                                                public void run() {
                                                    callback.onAdImpression();
                                                }
                                            }, 0L, 0L);
                                        }

                                        @Override
                                        public void onAdClicked() {
                                            TaskHelper.exec(new InjectUITask() {
                                                @Override
                                                public void run() {
                                                    callback.onAdClicked();
                                                }
                                            }, 0L, 0L);
                                        }

                                        @Override
                                        public void onAdDismissed() {
                                            TaskHelper.exec(new InjectUITask() {
                                                @Override
                                                public void run() {
                                                    // Dismissal is forwarded as extra event 6, a
                                                    // different number from the 9 used for
                                                    // interstitials, so receivers can tell the two
                                                    // apart.
                                                    callback.onAdExtraEvent(6);
                                                }
                                            }, 0L, 0L);
                                        }

                                        @Override
                                        public void onUserEarnedReward(PAGRewardItem pagRewardItem) {
                                            TaskHelper.exec(new InjectUITask() {
                                                @Override
                                                public void run() {
                                                    // An earned reward is forwarded as extra event 1.
                                                    // The PAGRewardItem is not passed on, because
                                                    // onAdExtraEvent calls notifyAdExtraEvent with null
                                                    // extras.
                                                    callback.onAdExtraEvent(1);
                                                }
                                            }, 0L, 0L);
                                        }

                                        @Override
                                        public void onUserEarnedRewardFail(int code, String message) {
                                            TaskHelper.exec(new InjectUITask() {
                                                @Override
                                                public void run() {
                                                }
                                            }, 0L, 0L);
                                        }
                                    });
                                    // The listener is attached first and the ad stored next, so
                                    // that onAdLoaded sees a non-null ad.
                                    wrapper.setAd(rewardedAd);
                                    callback.onAdLoaded();
                                }
                            }, 0L, 0L);
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            TaskHelper.exec(new InjectUITask() {
                                @Override
                                public void run() {
                                    callback.onAdLoadFailed(errorCode, errorMessage);
                                }
                            }, 0L, 0L);
                        }
                    });
                } catch (Exception e) {
                    // Exceptions while starting the rewarded load become code 50.
                    callback.onAdLoadFailed(50, "Load ad failed.");
                }
            }
        }, 0L, 0L);
    }

    /**
     * Internal bridge between the type loaders and startLoad. The two outcome methods settle the
     * result held for startLoad, and the other three pass SDK interaction events to the
     * BaseAdLoader notify methods.
     */
    private interface PangleAdLoadCallback {
        /**
         * Called with the SDK's error code or with a local one: 50 for an exception while starting
         * the load, 52 for a success with no ad.
         */
        void onAdLoadFailed(int errorCode, String errorMsg);

        void onAdClicked();

        /**
         * Receives a bare number for an interaction that has no method of its own. The loaders use
         * 1, 6 and 9.
         */
        void onAdExtraEvent(int event);

        void onAdImpression();

        /**
         * Takes no ad argument, so callers must store the ad in the wrapper first, or the call is
         * turned into failure code 52.
         */
        void onAdLoaded();
    }
}
