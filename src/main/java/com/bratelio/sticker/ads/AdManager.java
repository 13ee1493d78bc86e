package com.bratelio.sticker.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.listener.IAdActionListener;
import com.bratelio.sticker.ads.listener.IAdListener;
import com.bratelio.sticker.ads.loader.AdResult;
import com.bratelio.sticker.ads.loader.LoaderFactory;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.injector.injectors.TaskMode;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The one entry through which screens ask for ads by position (an AdInfo from AdConfig.getAdInfo).
 * A position's units are loaded by their network's loader from LoaderFactory; results go into the
 * cache of AdManagerHelper and out to the listeners registered for the position.
 */
public class AdManager {
    private static final String TAG = "AD.AdManager";

    private static volatile AdManager sInstance;
    private static volatile boolean sInited = false;

    private final AdManagerHelper mHelper = new AdManagerHelper();

    /**
     * Positions whose units are being loaded now; a second request for one of them waits for the
     * running load, whose result reaches every listener of the position.
     */
    private final Set<AdInfo> mLoadingPositions = Collections.synchronizedSet(new HashSet<AdInfo>());

    private final Handler mRefreshHandler = new Handler(Looper.getMainLooper());
    private final Map<AdInfo, Runnable> mRefreshTasks = Collections.synchronizedMap(new HashMap<AdInfo, Runnable>());

    private AdManager() {
        // Loader events (impression, click, reward and close events) go through the helper, which
        // keeps stats and the cache and tells the listeners.
        LoaderFactory.setActionListener(new IAdActionListener() {
            @Override
            public void onAdImpression(AdWrapper wrapper) {
                mHelper.notifyImpression(wrapper);
            }

            @Override
            public void onAdClicked(AdWrapper wrapper) {
                mHelper.notifyClicked(wrapper);
            }

            @Override
            public void onAdExtraEvent(AdWrapper wrapper, int event, Map<String, Object> extraInfo) {
                mHelper.notifyExtraEvent(wrapper, event, extraInfo);
            }
        });
    }

    public static AdManager getInstance() {
        if (sInstance != null) return sInstance;
        synchronized (AdManager.class) {
            if (sInstance == null) {
                sInstance = new AdManager();
            }
        }
        return sInstance;
    }

    /**
     * Called once consent allows ads: starts the networks that need an init call. Further calls
     * do nothing.
     */
    public static void init(Context context) {
        synchronized (AdManager.class) {
            if (sInited) return;
            sInited = true;
        }
        Logger.d(TAG, "init");
        getInstance();
        initPangle(context);
        initVungle();
    }

    private static void initPangle(Context context) {
        if (PAGSdk.isInitSuccess()) return;
        PAGConfig config = new PAGConfig.Builder().appId(getAppId("pangle_app_id")).build();
        PAGSdk.init(context, config, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                Logger.d(TAG, "pangle init success");
            }

            @Override
            public void fail(int code, String message) {
                Logger.d(TAG, "pangle init failed: " + code + " " + message);
            }
        });
    }

    public static void initVungle() {
        if (VungleAds.isInitialized()) return;
        VungleAds.init(ObjectStore.getContext(), getAppId("vungle_app_id"), new InitializationListener() {
            @Override
            public void onSuccess() {
                Logger.d(TAG, "vungle init success");
            }

            @Override
            public void onError(VungleError error) {
                Logger.d(TAG, "vungle init failed: " + error);
            }
        });
    }

    public static boolean isPangleInited() {
        return PAGSdk.isInitSuccess();
    }

    public static boolean isVungleInited() {
        return VungleAds.isInitialized();
    }

    /**
     * A network's app id, from the ad common config; "" when it names none.
     */
    private static String getAppId(String key) {
        try {
            return new JSONObject(ConfigLoader.getInstance().getAdCommonConf()).optString(key, "");
        } catch (Exception e) {
            Logger.e(TAG, "getAppId " + key, e);
        }
        return "";
    }

    public void registListener(AdInfo adInfo, IAdListener listener) {
        mHelper.registerListener(adInfo, listener);
    }

    public void unregistListner(IAdListener listener) {
        mHelper.removeListener(listener);
    }

    /**
     * Loads each position into the cache; listeners hear only of failures, flagged as preload.
     */
    public void startPreload(AdInfo... adInfos) {
        if (adInfos == null) return;
        for (AdInfo adInfo : adInfos) {
            load(adInfo, true);
        }
    }

    public void startLoad(AdInfo adInfo) {
        load(adInfo, false);
    }

    /**
     * Registers the listener for the position, then loads it: a cached ad answers at once.
     */
    public void startLoad(AdInfo adInfo, IAdListener listener) {
        registListener(adInfo, listener);
        load(adInfo, false);
    }

    /**
     * The position's cached ad, or null. With preloadIfEmpty a miss starts a preload, so that a
     * later call may find one.
     */
    public AdWrapper loadAdFromCache(AdInfo adInfo, boolean preloadIfEmpty) {
        if (adInfo == null) return null;
        AdWrapper wrapper = mHelper.getCachedAd(adInfo);
        Logger.d(TAG, "loadAdFromCache: " + adInfo.getPid() + " hit=" + (wrapper != null));
        if (wrapper == null && preloadIfEmpty) {
            startPreload(adInfo);
        }
        return wrapper;
    }

    public void unCacheAd(AdWrapper adWrapper) {
        if (adWrapper == null || adWrapper.getAdInfo() == null) return;
        mHelper.uncacheAd(adWrapper.getAdInfo());
    }

    /**
     * For ads whose view reports the impression itself; counted once per ad.
     */
    public void fireAdImpression(AdWrapper adWrapper) {
        if (adWrapper == null || adWrapper.getAdInfo() == null) return;
        if (adWrapper.checkAndOnShowed()) {
            mHelper.notifyImpression(adWrapper);
        }
    }

    public void fireAdClick(AdWrapper adWrapper) {
        if (adWrapper == null || adWrapper.getAdInfo() == null) return;
        if (adWrapper.checkAndOnClicked()) {
            mHelper.notifyClicked(adWrapper);
        }
    }

    /**
     * Loads the position after delay, then again every interval, until stopAutoRefresh. A new
     * call for the same position replaces the old schedule.
     */
    public void autoRefresh(AdInfo adInfo, long delay, long interval) {
        if (adInfo == null) return;
        stopAutoRefresh(adInfo);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (mRefreshTasks.get(adInfo) != this) return;
                Logger.d(TAG, "autoRefresh: " + adInfo.getPid());
                startLoad(adInfo);
                if (interval > 0) {
                    mRefreshHandler.postDelayed(this, interval);
                }
            }
        };
        mRefreshTasks.put(adInfo, task);
        mRefreshHandler.postDelayed(task, Math.max(0, delay));
    }

    public void stopAutoRefresh(AdInfo adInfo) {
        if (adInfo == null) return;
        Runnable task = mRefreshTasks.remove(adInfo);
        if (task != null) {
            mRefreshHandler.removeCallbacks(task);
        }
    }

    public void printStatus() {
        Logger.d(TAG, mHelper.cacheDebugString());
        Logger.d(TAG, mHelper.listenerDebugString());
    }

    private void load(final AdInfo adInfo, final boolean preload) {
        if (adInfo == null) return;
        mHelper.markLoadStart(adInfo, preload);
        // A cached ad answers at once, as a cache hit.
        AdWrapper cached = mHelper.getCachedAd(adInfo);
        if (cached != null) {
            Logger.d(TAG, "load from cache: " + adInfo.getPid() + " preload=" + preload);
            mHelper.notifyLoadSucc(adInfo, cached, true, 0);
            return;
        }
        if (!mLoadingPositions.add(adInfo)) {
            Logger.d(TAG, "already loading: " + adInfo.getPid());
            return;
        }
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                try {
                    loadUnits(adInfo, preload);
                } finally {
                    mLoadingPositions.remove(adInfo);
                }
            }
        });
    }

    /**
     * Loads the position's enabled units side by side, each after its own delay, and waits for
     * all of them. Each ad that arrives is cached under its unit; the position then answers with
     * the cached ad that getCachedAd picks, or with the last failure.
     */
    @TaskMode(mode = 0)
    private void loadUnits(final AdInfo adInfo, final boolean preload) {
        long start = System.currentTimeMillis();
        final List<AdInfo> units = new ArrayList<>();
        for (AdInfo unit : adInfo.isParent() ? adInfo.getAdInfos() : Collections.singletonList(adInfo)) {
            if (unit.isValid() && unit.isEnable() && (!preload || unit.isEnablePreload())) {
                units.add(unit);
            }
        }
        if (units.isEmpty()) {
            mHelper.notifyLoadFailed(adInfo, preload, 0,
                    new AdLoadException(1, "no enabled ad unit for " + adInfo.getPid()));
            return;
        }

        final Context context = ObjectStore.getContext();
        final ThreadUtils.SyncRunnable allDone = ThreadUtils.startSync(units.size());
        final List<AdLoadException> errors = Collections.synchronizedList(new ArrayList<AdLoadException>());
        for (final AdInfo unit : units) {
            TaskHelper.exec(new InjectBackTask() {
                @Override
                public void run() {
                    try {
                        AdResult result = LoaderFactory.obtainAdLoader(unit).startLoad(context, unit);
                        if (result != null && result.getAdWrapper() != null) {
                            mHelper.cacheAd(unit, result.getAdWrapper());
                        } else {
                            errors.add(result != null && result.getAdLoadException() != null
                                    ? result.getAdLoadException() : new AdLoadException(0, "no result"));
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, "load " + unit.getAdId(), e);
                        errors.add(new AdLoadException(50, String.valueOf(e.getMessage()), e));
                    } finally {
                        allDone.next();
                    }
                }
            }, Math.max(0, unit.getDelayTime()));
        }
        // Each loader gives up after its own timeout; the extra second covers the task hops.
        allDone.await(adInfo.getMaxLoadingTime() + 1000);

        long loadTime = System.currentTimeMillis() - start;
        AdWrapper wrapper = mHelper.getCachedAd(adInfo);
        if (wrapper != null) {
            mHelper.notifyLoadSucc(adInfo, wrapper, false, loadTime);
        } else {
            AdLoadException error = errors.isEmpty()
                    ? new AdLoadException(102, "timeout " + adInfo.getMaxLoadingTime())
                    : errors.get(errors.size() - 1);
            mHelper.notifyLoadFailed(adInfo, preload, loadTime, error);
        }
    }
}
