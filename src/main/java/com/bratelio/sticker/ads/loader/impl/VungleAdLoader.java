/*
 * Loads Vungle banner, interstitial and rewarded ads for the ad framework and hands back one
 * AdResult per request. startLoad checks the AdInfo and makes sure the SDK is initialized. It then
 * builds a VungleAdWrapper with an AdListener that writes the outcome into a shared SyncObject and
 * signals a SyncRunnable, and schedules the matching load task. It passes the ad's maximum loading
 * time to SyncRunnable.await and returns whatever result is stored after that. The per-type tasks
 * and SDK listeners feed events back into that AdListener, which turns clicks, impressions and
 * extra events into BaseAdLoader notifications for the wrapper. One instance is shared through
 * getInstance.
 */
package com.bratelio.sticker.ads.loader.impl;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.injector.injectors.TaskMode;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.loader.AdResult;
import com.bratelio.sticker.ads.loader.BaseAdLoader;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdType;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.vungle.VungleAdInfo;
import com.bratelio.sticker.ads.pojo.impl.vungle.VungleAdWrapper;
import com.bratelio.sticker.base.Platform;
import com.bratelio.sticker.utils.ThreadUtils;

public class VungleAdLoader extends BaseAdLoader {
    /**
     * This tag is used for logging and is also the message of the Throwable attached to each
     * AdLoadException built in this class.
     */
    private static final String TAG = "AD.Loader.Vungle";

    /**
     * Returns the given context when it is an Activity; otherwise it falls back to
     * Platform.currActivity(), so the result may be null.
     */
    @Nullable
    final Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }

        return Platform.currActivity();
    }

    /**
     * Callbacks through which the load tasks and SDK listeners report back to startLoad. The first
     * two can settle the load result, and the other three are forwarded as notifications for the
     * wrapper.
     */
    public interface AdListener {
        void onAdLoaded();
        void onAdLoadFailed(int errorCode, String errorMessage);
        void onAdClicked();
        void onAdImpression();
        void onAdExtraEvent(int extra);
    }

    private static volatile VungleAdLoader sInstance;

    /**
     * Double-checked locking on a volatile field: the unlocked read covers the usual case, and the
     * second check inside the lock stops two threads that both saw null from creating two loaders.
     */
    public static VungleAdLoader getInstance() {
        if (sInstance != null) {
            return sInstance;
        }

        synchronized (VungleAdLoader.class) {
            if (sInstance != null) {
                return sInstance;
            }
            sInstance = new VungleAdLoader();
        }
        return sInstance;
    }

    private VungleAdLoader() {

    }

    /**
     * Returns an AdResult holding either the loaded wrapper or an AdLoadException. Codes set in
     * this method are 3 (AdInfo is not a VungleAdInfo), 4 (UNKNOWN or unhandled type), 0 (SDK
     * still not initialized) and 102 (default result). Codes 50, 51 and 52, or the SDK's own
     * codes, arrive through the listener.
     */
    @Override
    public AdResult startLoad(Context context, AdInfo info) {
        if (!(info instanceof VungleAdInfo)) {
            return new AdResult(null, new AdLoadException(3, "adinfo error",
                    new Throwable(TAG)));
        }
        if (info.getType() == AdType.UNKNOWN) {
            return new AdResult(null, new AdLoadException(4,
                    "unsupport ad type = " + info.getType().toString(),
                    new Throwable(TAG)));
        }

        Logger.d(TAG, "startLoad: [" + info.getPid() + "-" + info.getLevel() + "]");

        ThreadUtils.SyncRunnable syncRunnable = ThreadUtils.startSync(1);
        ThreadUtils.SyncObject<AdResult> syncObject = new ThreadUtils.SyncObject<>();
        // default result, kept if nothing answers before the wait ends
        syncObject.put(new AdResult(null, new AdLoadException(102,
                "timeout " + info.getMaxLoadingTime(), new Throwable(TAG))));

        // If the SDK is not ready, this asks AdManager to initialize it and sleeps 500 ms once.
        // Only the check after the sleep counts, so an initialization that takes longer still
        // fails this call with code 0.
        if (!AdManager.isVungleInited()) {
            AdManager.initVungle();
            try {
                Thread.sleep(500);
            } catch (Throwable e) {
                // ignore
            }
        }
        if (!AdManager.isVungleInited()) {
            return new AdResult(null, new AdLoadException(0, "vungle not inited",
                    new Throwable(TAG)));
        }

        VungleAdWrapper wrapper = new VungleAdWrapper();
        wrapper.setAdInfo(info);
        VungleAdInfo vungleAdInfo = (VungleAdInfo) info;

        AdListener l = new AdListener() {
            @Override
            public void onAdLoaded() {
                // A load reported with no ad in the wrapper becomes failure 52, which still passes
                // through the checkAndOnLoaded gate in onAdLoadFailed.
                if (wrapper.getAd() == null) {
                    onAdLoadFailed(52, "no ad");
                    return;
                }
                // When checkAndOnLoaded returns false, the event is dropped and both the stored
                // result and the SyncRunnable are left untouched.
                if (!wrapper.checkAndOnLoaded()) {
                    return;
                }
                Logger.d(TAG, "onAdLoaded. " + info);
                // The result is stored before next() is signalled, so anything released by next()
                // reads the new result rather than the timeout default.
                syncObject.put(new AdResult(wrapper, new AdLoadException()));
                syncRunnable.next();
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                if (!wrapper.checkAndOnLoaded()) {
                    return;
                }
                Logger.e(TAG, "onAdLoadFailed. " + info + ". error: [" + errorCode + ": " + errorMessage + "]");
                syncObject.put(new AdResult(null, new AdLoadException(errorCode, errorMessage)));
                syncRunnable.next();
            }

            // Clicks, impressions and extra events skip the checkAndOnLoaded gate. Each is logged
            // and sent to the matching notify method with this wrapper, and notifyAdExtraEvent
            // gets null as its third argument.
            @Override
            public void onAdClicked() {
                Logger.d(TAG, "onAdClicked. " + info);
                notifyAdClicked(wrapper);
            }

            @Override
            public void onAdImpression() {
                Logger.d(TAG, "onAdImpression. " + info);
                notifyAdImpression(wrapper);
            }

            @Override
            public void onAdExtraEvent(int extra) {
                Logger.d(TAG, "onAdExtraEvent. " + info + ". event: " + extra);
                notifyAdExtraEvent(wrapper, extra, null);
            }
        };
        wrapper.setAdListener(l);

        // Any type other than BANNER, INTERSTITIAL and REWARD takes the default branch. That
        // branch stores error 4 and signals right away without scheduling any task.
        switch (vungleAdInfo.getType()) {
            case BANNER: {
                loadBannerAd(context, vungleAdInfo, wrapper, l);
                break;
            }
            case INTERSTITIAL: {
                loadInterstitialAd(context, vungleAdInfo, wrapper, l);
                break;
            }
            case REWARD: {
                loadRewardAd(context, vungleAdInfo, wrapper, l);
                break;
            }
            default: {
                syncObject.put(new AdResult(null, new AdLoadException(4,
                        "not find loader ad type = " + info.getType().toString(),
                        new Throwable(TAG))));
                syncRunnable.next();
            }
        }

        // When maxLoadingTime is 0 or less, there is no await. The result returned is then
        // whatever is stored at this moment, which is the 102 default unless a callback or the
        // default branch has already replaced it.
        if (info.getMaxLoadingTime() > 0) {
            syncRunnable.await(info.getMaxLoadingTime());
        }

        Logger.d(TAG, "load finished [" + info.getPid() + "-" + info.getLevel()
                + "]; success=" + (syncObject.get().getAdWrapper() != null));
        return syncObject.get();
    }

    /**
     * Each load method only builds its load task and hands it to TaskHelper.exec; that task
     * creates the SDK ad and its listener.
     */
    @TaskMode(mode = 1)
    private void loadBannerAd(Context context, VungleAdInfo vungleAdInfo, AdWrapper adWrapper, AdListener loadedListener) {
        TaskHelper.exec(new BannerLoadTask(this
                , vungleAdInfo
                , context
                , adWrapper
                , loadedListener), 0, 0);
    }

    @TaskMode(mode = 1)
    private void loadInterstitialAd(Context context, VungleAdInfo vungleAdInfo, AdWrapper adWrapper, AdListener loadedListener) {
        // VungleInterstitialLoadTask and VungleRewardLoadTask take the listener before the
        // wrapper, unlike BannerLoadTask and NativeLoadTask.
        TaskHelper.exec(new VungleInterstitialLoadTask(this
                , vungleAdInfo
                , context
                , loadedListener
                , adWrapper), 0, 0);
    }

    @TaskMode(mode = 1)
    private void loadRewardAd(Context context, VungleAdInfo vungleAdInfo, AdWrapper adWrapper, AdListener loadedListener) {
        TaskHelper.exec(new VungleRewardLoadTask(this
                , vungleAdInfo
                , context
                , loadedListener
                , adWrapper), 0, 0);
    }

    @TaskMode(mode = 1)
    private void loadNativeAd(Context context, VungleAdInfo vungleAdInfo, AdWrapper adWrapper, AdListener loadedListener) {
        TaskHelper.exec(new NativeLoadTask(this
                , vungleAdInfo
                , context
                , adWrapper
                , loadedListener), 0, 0);
    }
}
