/*
 * Loads Google Mobile Ads banner, interstitial, native, rewarded and app-open ads for the ad
 * framework, and turns their SDK callbacks into framework results and notifications. startLoad
 * checks the AdInfo, builds an AdmobAdWrapper and one shared LoadListener, and hands them to a
 * per-type loader that queues its work through TaskHelper. It then blocks the calling thread until
 * a load callback stores a result and releases it, or until the max loading time runs out.
 * Paid-event callbacks feed PAM values and the Taichi reporter. A single RewardProxy passes
 * rewarded-ad events on and drops repeated reward or show-failure events for the same pid.
 */
package com.bratelio.sticker.ads.loader.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.loader.AdResult;
import com.bratelio.sticker.ads.loader.BaseAdLoader;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdType;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.admob.AdmobAdInfo;
import com.bratelio.sticker.ads.pojo.impl.admob.AdmobAdWrapper;
import com.bratelio.sticker.ads.stats.TaichiReporter;
import com.bratelio.sticker.ads.utils.PAMValueUtils;
import com.bratelio.sticker.base.Platform;
import com.bratelio.sticker.utils.ThreadUtils;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton loader, reached through getInstance; the load task classes receive it as their owner.
 */
public class AdmobAdLoader extends BaseAdLoader {

    private static final String TAG = "AD.Loader.Admob";

    /**
     * Volatile so the double-checked read in getInstance never sees a half-built instance.
     */
    private static volatile AdmobAdLoader sInstance = null;

    private AdmobAdLoader() {
    }

    /**
     * Records a paid event's value under the info's PAM user-group key, and does nothing when PAM
     * is off. For example, 2,500,000 micros is stored as 2500.0f.
     */
    final void addiLTVMap(AdmobAdInfo info, AdValue adValue) {
        if (!info.isEnablePAM()) {
            return;
        }
        long micros = adValue.getValueMicros();
        Logger.d(TAG, "PAM : result  : addiLTVMap : valueMicros -> " + micros);
        // Multiplying by 1.0f makes this a float division, so small values keep their fraction:
        // 1500 micros gives 1.5, not 1.
        float ltvValue = micros * 1.0f / 1000.0f;
        PAMValueUtils.put(info.getPAMUserGroupKey(), ltvValue);
    }

    /**
     * Returns the context itself when it is an Activity, otherwise whatever Platform reports as
     * the current activity, which may be null.
     */
    @Nullable
    final Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context);
        }
        return Platform.currActivity();
    }

    public static AdmobAdLoader getInstance() {
        if (sInstance != null) return sInstance;
        // The second null check inside the lock stops two threads that both passed the first check
        // from each building an instance.
        synchronized (AdmobAdLoader.class) {
            if (sInstance != null) return sInstance;
            sInstance = new AdmobAdLoader();
        }
        return sInstance;
    }

    /**
     * Reads ResponseInfo from any of the six SDK ad types and returns its toString. Returns ""
     * when the ad is null, is of another class, or has no response info.
     */
    private String getResponseString(Object ad) {
        String result = "";
        if (ad == null) {
            return result;
        }
        ResponseInfo info = null;
        if (ad instanceof AdView) info = ((AdView) ad).getResponseInfo();
        else if (ad instanceof NativeAd) info = ((NativeAd) ad).getResponseInfo();
        else if (ad instanceof InterstitialAd) info = ((InterstitialAd) ad).getResponseInfo();
        else if (ad instanceof RewardedInterstitialAd) info = ((RewardedInterstitialAd) ad).getResponseInfo();
        else if (ad instanceof RewardedAd) info = ((RewardedAd) ad).getResponseInfo();
        else if (ad instanceof AppOpenAd) info = ((AppOpenAd) ad).getResponseInfo();
        if (info != null) {
            Logger.d(TAG, "getResponseString : mediationGroupName:" + info.getResponseExtras().getString("mediation_group_name"));
        }
        return info != null ? info.toString() : result;
    }

    // 50ms 100ms 150ms 300ms 500ms 1s 1.5s 2s 2.5s 3s 5s 8s 10s 13s 15s >15s
    private static final int[] TIMEUSED_GROUP = {
            50, 100, 150, 300, 500,
            1_000, 1_500, 2_000, 2_500, 3_000,
            5_000, 8_000, 10_000, 13_000, 15_000
    };

    /**
     * Maps a duration to the label of the first bucket at or above it. For example, 120 gives
     * "<=150ms", 1200 gives "<=1.5s", 16000 gives ">15s", and zero or negative values give
     * "<=50ms".
     */
    static String getTimeUsedGroup(long timeUsed) {
        int find = -1;
        for (int group : TIMEUSED_GROUP) {
            if (timeUsed <= group) {
                find = group;
                break;
            }
        }
        // No bucket matched, so the duration is above the last bucket, 15000.
        if (find < 0) {
            return ">15s";
        }
        if (find < 1_000) {
            return "<=" + find + "ms";
        }
        // Float division keeps half seconds. Whole seconds print with a trailing ".0", so 3000
        // gives "<=3.0s".
        return "<=" + (find / 1000f) + "s";
    }

    /**
     * Builds a plain request unless PAM is enabled, the PAM key is non-empty and AdConfig returns
     * a non-empty user group. In that case the group goes into the AdMobAdapter extras as
     * "userGroup" inside the "admob_custom_keyvals" bundle.
     */
    static AdRequest obtainAdRequest(AdInfo mAdinfo) {
        if (!mAdinfo.isEnablePAM()) {
            Logger.d(TAG, "PAM : disable PAM");
            return new AdRequest.Builder().build();
        }
        if (TextUtils.isEmpty(mAdinfo.getPAMUserGroupKey())) {
            Logger.d(TAG, "PAM : config key is Empty");
            return new AdRequest.Builder().build();
        }
        String userGroup = AdConfig.getAdUserGroup(mAdinfo);
        Logger.d(TAG, "PAM : request : obtainAdRequest : userGroup -> " + userGroup);
        AdRequest request;
        if (!TextUtils.isEmpty(userGroup)) {
            Bundle admobExtras = new Bundle();
            Bundle netExtras = new Bundle();
            netExtras.putString("userGroup", userGroup);
            admobExtras.putBundle("admob_custom_keyvals", netExtras);
            request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, admobExtras).build();
        } else {
            request = new AdRequest.Builder().build();
        }
        return request;
    }

    /**
     * AdListener with one more entry point, onLoadFailed(int). Loaders use it to report their own
     * failures (50 for an exception while setting up, 51 for a load with no ad) through the same
     * path as SDK errors.
     */
    abstract static class LoadListener extends AdListener {

        private LoadListener() {
        }

        public abstract void onLoadFailed(int code);

    }

    /**
     * Returns error code 3 when the info is not an AdmobAdInfo and 4 when the type is UNKNOWN, in
     * both cases before any load starts.
     */
    @Override
    public AdResult startLoad(Context context, AdInfo adinfo) {
        if (!(adinfo instanceof AdmobAdInfo)) {
            return new AdResult(null, new AdLoadException(3, "adinfo error", new Throwable(TAG)));
        } else if (adinfo.getType() == AdType.UNKNOWN) {
            return new AdResult(null, new AdLoadException(4, "unsupport ad type = " + adinfo.getType().toString(), new Throwable(TAG)));
        }
        Logger.d(TAG, "startLoad: [" + adinfo.getPid() + "-" + adinfo.getLevel() + "]");
        // the load callbacks put the result and release this thread, which waits up to the max loading time
        final ThreadUtils.SyncRunnable syncRunnable = ThreadUtils.startSync(1);
        final ThreadUtils.SyncObject<AdResult> resultHolder = new ThreadUtils.SyncObject<>();
        // Placeholder result returned if no callback replaces it before the wait ends. When the
        // max loading time is zero or less there is no wait, so the method returns whatever is
        // held at that moment.
        resultHolder.put(new AdResult(null, new AdLoadException(102, "timeout " + adinfo.getMaxLoadingTime(), new Throwable(TAG))));
        final AdWrapper adWrapper = new AdmobAdWrapper();
        adWrapper.setAdInfo(adinfo);
        final AdmobAdInfo info = (AdmobAdInfo) adinfo;
        // Shared by every ad type. Both the success and failure paths go through
        // adWrapper.checkAndOnLoaded, and each one only records a result and releases the waiting
        // thread when that call returns true.
        final LoadListener listener = new LoadListener() {
            @Override
            public void onAdLoaded() {
                Logger.d(TAG, "onAdLoaded...");
                // The SDK reported success but nothing was stored in the wrapper, so this is
                // turned into failure 51.
                if (adWrapper.getAd() == null) {
                    onLoadFailed(51);
                    return;
                }
                if (!adWrapper.checkAndOnLoaded()) return;
                Logger.d(TAG, "onAdLoaded adPos=[" + info.getPid() + "-" + info.getLevel() + "|" + adWrapper.getAdId() + "]");
                // A non-null wrapper with a no-argument exception means success; the final log in
                // startLoad tests only whether the wrapper is non-null.
                resultHolder.put(new AdResult(adWrapper, new AdLoadException()));
                syncRunnable.next();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                onLoadFailed(adError.getCode());
            }

            @Override
            public void onLoadFailed(int code) {
                if (!adWrapper.checkAndOnLoaded()) return;
                Logger.d(TAG, "onAdFailedToLoad code=" + code + "; adPos=[" + info.getPid() + "-" + info.getLevel() + "|" + adWrapper.getAdId() + "]");
                resultHolder.put(new AdResult(null, new AdLoadException(code, "admob onAdFailedToLoad=>" + code)));
                syncRunnable.next();
            }

            @Override
            public void onAdImpression() {
                Logger.d(TAG, "onAdImpression adPos=[" + info.getPid() + "-" + info.getLevel() + "|" + adWrapper.getAdId() + "]");
                notifyAdImpression(adWrapper);
            }


            @Override
            public void onAdClosed() {
                // Closing an interstitial sends extra event 9 and closing a rewarded ad sends 6.
                // Other types send nothing.
                Logger.d(TAG, "onAdClosed adPos=[" + info.getPid() + "-" + info.getLevel() + "|" + adWrapper.getAdId() + "]");
                Object ad = adWrapper.getAd();
                if (ad instanceof InterstitialAd) {
                    notifyAdExtraEvent(adWrapper, 9, null);
                } else if (ad instanceof RewardedAd) {
                    notifyAdExtraEvent(adWrapper, 6, null);
                }
            }

            @Override
            public void onAdClicked() {
                Logger.d(TAG, "onAdClicked adPos=[" + info.getPid() + "-" + info.getLevel() + "|" + adWrapper.getAdId() + "]");
                notifyAdClicked(adWrapper);
            }

            @Override
            public void onAdOpened() {
                Logger.d(TAG, "onAdOpened adPos=[" + info.getPid() + "-" + info.getLevel() + "|" + adWrapper.getAdId() + "]");
                Object ad = adWrapper.getAd();
                //仅在插页广告里面做下处理
                if (ad instanceof InterstitialAd) {
                    notifyAdImpression(adWrapper);
                }
            }
        };
        // The swap happens only when the current foreground activity is still alive; otherwise the
        // original non-Activity context is passed on.
        if (!(context instanceof Activity) && !ViewUtils.activityIsDead(Platform.currActivity())) {
            // 如果不是activity，则使用当前最前方的activity
            context = Platform.currActivity();
        }
        // Each loader only queues work and returns at once. The await below is what makes
        // startLoad block.
        switch (adinfo.getType()) {
            case BANNER:
                loadBannerAd(context, info, adWrapper, listener);
                break;
            case INTERSTITIAL:
                loadInterstitialAd(context, info, adWrapper, listener);
                break;
            case NATIVE:
                loadNativeAd(context, info, adWrapper, listener);
                break;
            case REWARD:
                loadRewardAd(context, info, adWrapper, listener);
                break;
            case OPENAPP:
                loadOpenAppAd(context, info, adWrapper, listener);
                break;
            default:
                // Types with no loader release the wait at once, so startLoad returns this error
                // without waiting.
                resultHolder.put(new AdResult(null, new AdLoadException(4, "not find loader ad type = " + adinfo.getType().toString(), new Throwable(TAG))));
                syncRunnable.next();
                break;
        }
        if (adinfo.getMaxLoadingTime() > 0)
            syncRunnable.await(adinfo.getMaxLoadingTime());
        Logger.d(TAG, "load finished [" + adinfo.getPid() + "-" + adinfo.getLevel() + "]; success=" + (resultHolder.get().getAdWrapper() != null));
        return resultHolder.get();
    }

    @TaskMode(mode = 1)
    private void loadBannerAd(final Context context, final AdmobAdInfo info, final AdWrapper adWrapper, final LoadListener listener) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "loadBannerAd " + info);
                try {
                    AdView adView = new AdView(context);
                    adView.setAdSize(info.getAdSize());
                    adView.setAdUnitId(info.getUnitId());
                    adView.setAdListener(listener);
                    // The ad is stored before loadAd so that onAdLoaded finds a non-null ad and
                    // does not report failure 51.
                    adWrapper.setAd(adView);
                    // Each paid event is first recorded as a PAM value, then passed to the
                    // reporter.
                    adView.setOnPaidEventListener((AdValue adValue) -> {
                        addiLTVMap(info, adValue);
                        TaichiReporter.getInstance().report(adWrapper, adValue);
                    });
                    adView.loadAd(obtainAdRequest(info));
                } catch (Exception e) {
                    listener.onLoadFailed(50);
                    Logger.e(TAG, e);
                }
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void loadInterstitialAd(final Context context, final AdmobAdInfo info, final AdWrapper adWrapper, final LoadListener listener) {
        TaskHelper.exec(new InterstitialLoadTask(this, info, context, listener, adWrapper), 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void loadNativeAd(final Context context, final AdmobAdInfo info, final AdWrapper adWrapper, final LoadListener listener) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "loadNativeAd " + info);
                try {
                    // Asks for a single image and for the image assets themselves rather than only
                    // their URLs, with AdChoices placed as the info says.
                    NativeAdOptions adOptions = new NativeAdOptions.Builder()
                            .setRequestMultipleImages(false)
                            .setReturnUrlsForImageAssets(false)
                            .setAdChoicesPlacement(info.getAdChoicesPlacement())
                            .build();
                    AdLoader adLoader = new AdLoader.Builder(context, info.getUnitId())
                            .forNativeAd((NativeAd nativeAd) -> handleNativeAd(info, adWrapper, listener, nativeAd))
                            .withAdListener(listener)
                            .withNativeAdOptions(adOptions)
                            .build();
                    adLoader.loadAd(obtainAdRequest(info));
                } catch (Exception e) {
                    listener.onLoadFailed(50);
                    Logger.e(TAG, e);
                }
            }

            // Order matters here: the paid listener is attached and the ad stored before
            // onAdLoaded is called, because onAdLoaded reads the ad from the wrapper.
            private void handleNativeAd(AdmobAdInfo info, AdWrapper adWrapper, LoadListener listener, NativeAd nativeAd) {
                nativeAd.setOnPaidEventListener((AdValue adValue) -> {
                    addiLTVMap(info, adValue);
                    TaichiReporter.getInstance().report(adWrapper, adValue);
                });
                adWrapper.setAd(nativeAd);
                listener.onAdLoaded();
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void loadOpenAppAd(final Context context, final AdmobAdInfo info, final AdWrapper adWrapper, final LoadListener listener) {
        TaskHelper.exec(new AppOpenLoadTask(this, info, context, adWrapper, listener), 0L, 0L);
    }


    AppOpenAd.AppOpenAdLoadCallback mAppOpenLoadCallback;

    @TaskMode(mode = 1)
    private void loadRewardAd(final Context context, final AdmobAdInfo info, final AdWrapper adWrapper, final LoadListener listener) {
        TaskHelper.exec(new RewardLoadTask(this, info, context, listener, adWrapper), 0L, 0L);
    }

    /**
     * One proxy is shared by all rewarded loads. pidFlags keeps one flag per pid: the first reward
     * or show-failure event for a pid gets through, and every later one of either kind is dropped
     * until onDestroy clears that pid.
     */
    private RewardProxy mRewardProxy = new RewardProxy() {
        Map<String, AtomicBoolean> pidFlags = Collections.synchronizedMap(new HashMap<>());

        // false the first time for a pid (and marks it), true afterwards
        private boolean isDuplicate(@NonNull AdWrapper adWrapper) {
            try {
                String pid = adWrapper.getPid();
                if (!pidFlags.containsKey(pid)) {
                    pidFlags.put(pid, new AtomicBoolean(false));
                }
                // compareAndSet only succeeds while the flag is still false, so the first caller
                // gets false (not a duplicate) and every later caller gets true.
                return !pidFlags.get(pid).compareAndSet(false, true);
            } catch (Exception e) {
                // On any exception the event is treated as new and delivered rather than dropped.
                return false;
            }
        }

        @Override
        public void onDestroy(AdWrapper adWrapper) {
            // rewarded ad 释放时需要清理 flag
            Logger.d(TAG, "onDestroy adPos=[" + adWrapper.getPid() + adWrapper.getLevel() + "|" + adWrapper.getAdId() + "]");
            // Removing the flag lets the next rewarded ad with the same pid report its reward or
            // failure again.
            pidFlags.remove(adWrapper.getPid());
        }

        @Override
        public void onRewardedAdClosed(AdWrapper adWrapper) {
            Logger.d(TAG, "onRewardedAdClosed adPos=[" + adWrapper.getPid() + adWrapper.getLevel() + "|" + adWrapper.getAdId() + "]");
            // Sends the same extra event id, 6, as a rewarded close in the load listener, but with
            // a "code" of 111 attached.
            notifyAdExtraEvent(adWrapper, 6, Collections.singletonMap("code", 111));
        }

        @Override
        public void onRewardedAdFailedToShow(AdWrapper adWrapper, int code) {
            // Dropped if a reward or an earlier failure has already been reported for this pid.
            if (isDuplicate(adWrapper)) {
                return;
            }
            Logger.d(TAG, "onRewardedAdFailedToShow adPos=[" + adWrapper.getPid() + adWrapper.getLevel() + "|" + adWrapper.getAdId() + "]");
            notifyAdExtraEvent(adWrapper, 2, Collections.singletonMap("code", code));
        }

        @Override
        public void onRewardedAdOpened(AdWrapper adWrapper) {
            Logger.d(TAG, "onAdImpression adPos=[" + adWrapper.getPid() + adWrapper.getLevel() + "|" + adWrapper.getAdId() + "]");
            notifyAdImpression(adWrapper);
        }

        @Override
        public void onUserEarnedReward(AdWrapper adWrapper, @NonNull RewardItem rewardItem) {
            // Shares the pid flag with onRewardedAdFailedToShow, so a reward after a reported show
            // failure is dropped too.
            if (isDuplicate(adWrapper)) {
                return;
            }
            Logger.d(TAG, "onUserEarnedReward adPos=[" + adWrapper.getPid() + adWrapper.getLevel() + "|" + adWrapper.getAdId() + "]");
            notifyAdExtraEvent(adWrapper, 1, Collections.singletonMap("reward", rewardItem));
        }
    };

    /**
     * Returns the single shared proxy, so pid flags are shared by every wrapper that uses the same
     * pid.
     */
    public RewardProxy getRewardProxy() {
        return mRewardProxy;
    }

    /**
     * Rewarded-ad lifecycle callbacks. The shared proxy turns them into impression and extra-event
     * notifications on this loader.
     */
    public interface RewardProxy {
        void onDestroy(AdWrapper wrapper);

        void onRewardedAdClosed(AdWrapper wrapper);

        void onRewardedAdFailedToShow(AdWrapper wrapper, int code);

        void onRewardedAdOpened(AdWrapper wrapper);

        void onUserEarnedReward(AdWrapper wrapper, @NonNull RewardItem rewardItem);
    }

}
