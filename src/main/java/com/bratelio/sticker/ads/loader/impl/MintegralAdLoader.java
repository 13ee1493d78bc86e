/*
 * Loads one Mintegral ad and blocks the caller until the load reports back or the ad's maximum
 * loading time runs out. startLoad checks the ad info type, stores a timeout error as the default
 * result, and builds a wrapper plus a listener. It then hands the work to the load method for the
 * ad type, which starts a format-specific load task through TaskHelper. Load success or failure
 * replaces the stored result and calls next on the sync object that startLoad awaits. Clicks and
 * impressions arrive later on the same listener and are passed to the base class notify methods
 * with the same wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import android.content.Context;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.injector.injectors.TaskMode;
import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.loader.AdResult;
import com.bratelio.sticker.ads.loader.BaseAdLoader;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdType;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.mintegral.MintegralAdInfo;
import com.bratelio.sticker.ads.pojo.impl.mintegral.MintegralAdWrapper;
import com.bratelio.sticker.utils.ThreadUtils;

public class MintegralAdLoader extends BaseAdLoader {

    private static final String TAG = "MintegralAdLoader";

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed instance,
     * which double-checked locking depends on.
     */
    private volatile static MintegralAdLoader instance;

    public static MintegralAdLoader getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (MintegralAdLoader.class) {
                if (instance == null) {
                    instance = new MintegralAdLoader();
                }
            }
        }
        return instance;
    }

    private MintegralAdLoader() {

    }

    /**
     * Callbacks from the per-format load tasks. The first two complete startLoad; the other two
     * can fire after it has returned.
     */
    interface MintegralAdLoadListener {
        void onAdLoaded();

        void onAdFailedToLoad(String err);

        void onAdClicked();

        void onAdImpression();
    }

    @Override
    public AdResult startLoad(Context context, AdInfo adInfo) {
        // Any other AdInfo subclass, and null, fails at once with code 3 and starts no load.
        if (!(adInfo instanceof MintegralAdInfo)) {
            return new AdResult(null, new AdLoadException(3, "adinfo error", new Throwable(TAG)));
        }
        ThreadUtils.SyncRunnable syncRunnable = ThreadUtils.startSync(1);
        ThreadUtils.SyncObject<AdResult> resultHolder = new ThreadUtils.SyncObject<>();
        // Seeded first so that a load that never reports back before the wait ends returns this.
        // For example, a max loading time of 5000 gives code 102 and "timeout: 5000".
        resultHolder.put(new AdResult(null, new AdLoadException(102, "timeout: " + adInfo.getMaxLoadingTime(), new Throwable(TAG))));
        MintegralAdWrapper wrapper = new MintegralAdWrapper();
        wrapper.setAdInfo(adInfo);
        MintegralAdInfo mintegralAdInfo = (MintegralAdInfo) adInfo;
        MintegralAdLoadListener loadListener = new MintegralAdLoadListener() {
            @Override
            public void onAdLoaded() {
                Logger.d(TAG, "onAdLoaded. " + mintegralAdInfo);
                // Only success returns the wrapper; the error slot holds a no-argument
                // AdLoadException rather than null.
                resultHolder.put(new AdResult(wrapper, new AdLoadException()));
                syncRunnable.next();
            }

            @Override
            public void onAdFailedToLoad(String err) {
                Logger.e(TAG, "onAdFailedToLoad. " + mintegralAdInfo + ". err: " + err);
                // The SDK message becomes the text of a code 500 error, and no wrapper is
                // returned.
                resultHolder.put(new AdResult(null, new AdLoadException(500, err)));
                syncRunnable.next();
            }

            @Override
            public void onAdClicked() {
                notifyAdClicked(wrapper);
            }

            @Override
            public void onAdImpression() {
                notifyAdImpression(wrapper);
            }
        };
        AdType adType = adInfo.getType();
        switch (adType) {
            case OPENAPP:
                loadOpen(context, mintegralAdInfo, wrapper, loadListener);
                break;
            case INTERSTITIAL:
                loadInterstitial(context, mintegralAdInfo, wrapper, loadListener);
                break;
            case BANNER:
                loadBanner(context, mintegralAdInfo, wrapper, loadListener);
                break;
            case NATIVE:
                loadNative(context, mintegralAdInfo, wrapper, loadListener);
                break;
            case REWARD:
                loadReward(context, mintegralAdInfo, wrapper, loadListener);
                break;
            default:
                // Unsupported types store code 4 and call next right away, because no load task
                // will ever report back.
                resultHolder.put(new AdResult(null, new AdLoadException(4, "Unsupported ad format: " + adInfo.getType().toString(), new Throwable(TAG))));
                syncRunnable.next();
                break;
        }
        long timeout = adInfo.getMaxLoadingTime();
        // A timeout of zero or less skips the wait entirely. The held result is then usually the
        // seeded timeout error, unless the default branch or a callback has already replaced it.
        if (timeout > 0) {
            syncRunnable.await(timeout);
        }
        // Returns whichever result was put last, so a callback that arrives after the wait ends
        // does not change what this call returned.
        return resultHolder.get();
    }

    @TaskMode(mode = 1)
    private void loadOpen(Context context, MintegralAdInfo adInfo, AdWrapper wrapper, final MintegralAdLoadListener listener) {
        MintegralSplashLoadTask task = new MintegralSplashLoadTask(this, listener, adInfo, wrapper);
        TaskHelper.exec(task, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void loadInterstitial(Context context, MintegralAdInfo adInfo, AdWrapper wrapper, final MintegralAdLoadListener listener) {
        MintegralInterstitialLoadTask task = new MintegralInterstitialLoadTask(this, listener, adInfo, wrapper);
        TaskHelper.exec(task, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void loadBanner(Context context, MintegralAdInfo adInfo, AdWrapper wrapper, final MintegralAdLoadListener listener) {
        // Only the banner task receives the Context, and its argument order differs from the other
        // load tasks.
        MintegralBannerLoadTask task = new MintegralBannerLoadTask(this, context, adInfo, listener, wrapper);
        TaskHelper.exec(task, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void loadReward(Context context, MintegralAdInfo adInfo, AdWrapper wrapper, final MintegralAdLoadListener listener) {
        MintegralRewardLoadTask task = new MintegralRewardLoadTask(this, listener, adInfo, wrapper);
        TaskHelper.exec(task, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void loadNative(Context context, MintegralAdInfo adInfo, AdWrapper wrapper, final MintegralAdLoadListener listener) {
        MintegralNativeLoadTask task = new MintegralNativeLoadTask(this, listener, adInfo, wrapper);
        TaskHelper.exec(task, 0L, 0L);
    }
}
