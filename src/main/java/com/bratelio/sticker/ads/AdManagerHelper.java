/*
 * Keeps the state shared by the ad layer: a cache of loaded ads keyed by AdInfo, registered
 * listeners per AdInfo, and the set of non-preload loads in flight. Each notify method first
 * records stats through AdStats and then hands the event to one internal universal listener,
 * registered under a fixed "universal" key in the constructor. That listener gathers the listeners
 * stored under the universal key, the event's exact AdInfo and its parent AdInfo, and forwards the
 * callback to each one once. Whether a load finished for a tracked request is worked out by
 * pairing markLoadStart with notifyLoadSucc or notifyLoadFailed.
 */
package com.bratelio.sticker.ads;

import android.content.Context;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.injector.injectors.TaskMode;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.listener.IAdActionListener;
import com.bratelio.sticker.ads.listener.IAdListener;
import com.bratelio.sticker.ads.listener.IAdLoadFailedListener;
import com.bratelio.sticker.ads.listener.IAdLoadSuccListener;
import com.bratelio.sticker.ads.listener.impl.UniversalAdListener;
import com.bratelio.sticker.ads.pojo.AdCache;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.stats.AdStats;
import com.bratelio.sticker.ads.utils.AdUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 保存ad状态，缓存广告，管理监听器。
 */
class AdManagerHelper {
    private static final String TAG = "AD.AdManagerHelper";

    /**
     * Action codes passed from the on* callbacks to dispatchToListeners and turned back into
     * IAdActionListener calls by dispatchAction; any other code notifies nothing.
     */
    private static final int ACTION_CLICK = 0;
    private static final int ACTION_IMPRESSION = 1;
    private static final int ACTION_EXTRA_EVENT = 2;

    /**
     * ad缓存
     */
    private Map<AdInfo, AdCache> adCaches = Collections.synchronizedMap(new HashMap<AdInfo, AdCache>());

    /**
     * 监听器
     */
    private final Map<AdInfo, Set<IAdListener>> listeners = Collections.synchronizedMap(new LinkedHashMap<AdInfo, Set<IAdListener>>());

    /**
     * 已经在loading的ad信息
     */
    private Set<AdInfo> loadingAds = Collections.synchronizedSet(new HashSet<AdInfo>());

    /**
     * 统一监听器，该监听器会收到所有的广告通知，并往其他用户监听器转发该回调。
     */
    private UniversalAdListener universalListener = new UniversalAdListener() {

        // Success reaches an IAdLoadSuccListener only when preload is false, while failure reaches
        // an IAdLoadFailedListener whatever preload is; a listener implementing neither gets
        // nothing.
        private void notifyLoadListener(AdInfo adInfo, final IAdListener listener, final boolean succ,
                                        final AdWrapper adWrapper, final boolean preload, final AdLoadException e) {
            if (succ && !preload && listener instanceof IAdLoadSuccListener) {
                ((IAdLoadSuccListener) listener).onAdLoadSucc(adInfo, adWrapper, preload);
            } else if (!succ && listener instanceof IAdLoadFailedListener) {
                ((IAdLoadFailedListener) listener).onAdLoadFailed(adInfo, preload, e);
            }
        }

        @TaskMode(mode = 0)
        private void dispatchLoadListeners(AdInfo adInfo, final boolean succ, final AdWrapper adWrapper,
                                           final boolean preload, final AdLoadException e) {
            Logger.d(TAG, "dispatchLoaderListener: preload=" + preload + "; pid=" + adInfo.getPid() + "-" + adInfo.getLevel());
            // Collecting into a HashSet means a listener registered under several of the three
            // keys is called once, though in no fixed order.
            Set<IAdListener> specListeners = new HashSet<>();
            // The universal entry exists from the constructor on, and removeListener never removes
            // universalListener, so this lookup finds a set.
            copyListeners(specListeners, listeners.get(universalInfo));

            if (listeners.containsKey(adInfo) && listeners.get(adInfo) != null) {
                copyListeners(specListeners, listeners.get(adInfo));
            }

            // Listeners registered under the AdInfo that createParentAdInfo builds from the pid
            // also receive load events for this AdInfo.
            AdInfo parentAdInfo = AdInfo.createParentAdInfo(adInfo.getPid());
            if (listeners.containsKey(parentAdInfo) && listeners.get(parentAdInfo) != null) {
                copyListeners(specListeners, listeners.get(parentAdInfo));
            }

            for (final IAdListener l : specListeners) {
                // The universal listener is in its own set, so skipping it stops it from calling
                // back into itself.
                if (l == universalListener) {
                    continue;
                }

                notifyLoadListener(adInfo, l, succ, adWrapper, preload, e);
            }
        }

        private void dispatchAction(IAdActionListener adListener, AdWrapper adWrapper, int action, int eventType, Map<String, Object> map) {
            switch (action) {
                case ACTION_IMPRESSION:
                    adListener.onAdImpression(adWrapper);
                    break;
                case ACTION_CLICK:
                    adListener.onAdClicked(adWrapper);
                    break;
                case ACTION_EXTRA_EVENT:
                    adListener.onAdExtraEvent(adWrapper, eventType, map);
                    break;
                default:
                    break;
            }
        }

        @TaskMode(mode = 0)
        private void dispatchToListeners(final AdWrapper adWrapper, int action, int eventType, Map<String, Object> map) {
            // Action events are keyed on the wrapper's AdInfo, not on a separately passed AdInfo
            // as load events are.
            AdInfo adInfo = adWrapper.getAdInfo();
            Set<IAdListener> specListeners = new HashSet<>();
            copyListeners(specListeners, listeners.get(universalInfo));
            if (listeners.get(adInfo) != null) {
                copyListeners(specListeners, listeners.get(adInfo));
            }

            AdInfo parentAdInfo = AdInfo.createParentAdInfo(adInfo.getPid());
            if (listeners.containsKey(parentAdInfo) && listeners.get(parentAdInfo) != null) {
                copyListeners(specListeners, listeners.get(parentAdInfo));
            }

            for (final IAdListener l : specListeners) {
                if (l == universalListener) {
                    continue;
                }

                if (l instanceof IAdActionListener) {
                    dispatchAction((IAdActionListener) l, adWrapper, action, eventType, map);
                }
            }
        }

        @Override
        public void onAdLoadSucc(AdInfo adInfo, AdWrapper adWrapper, boolean preload) {
            // The weight is only logged; it comes from the wrapper's AdInfo, falling back to the
            // requested AdInfo when the wrapper or its AdInfo is null.
            int weight = adWrapper == null || adWrapper.getAdInfo() == null ? adInfo.getWeight() : adWrapper.getAdInfo().getWeight();
            Logger.d(TAG, "onAdLoadSucc: preload=" + preload + "; pid=" + adInfo.getPid() + "-" +
                    adInfo.getLevel() + "|" + adInfo.getAdId() + "|" + weight);

            // The new AdLoadException only fills the parameter; notifyLoadListener ignores it when
            // succ is true.
            dispatchLoadListeners(adInfo, true, adWrapper, preload, new AdLoadException());
        }

        @Override
        public void onAdLoadFailed(AdInfo adInfo, boolean preload, AdLoadException error) {
            Logger.d(TAG, "onAdLoadFailed: preload=" + preload + "; pid=" + adInfo.getPid() + "-" + adInfo.getLevel() + "|" + adInfo.getAdId());
            Logger.d(TAG, "onAdLoadFailed", error);

            // Failed loads pass AdWrapper.empty() as the wrapper rather than null.
            dispatchLoadListeners(adInfo, false, AdWrapper.empty(), preload, error);
        }

        @Override
        public void onAdClicked(AdWrapper adWrapper) {
            Logger.d(TAG, "onAdClicked: pid=" + adWrapper.getPid());
            dispatchToListeners(adWrapper, ACTION_CLICK, 0, null);
        }

        @Override
        public void onAdImpression(AdWrapper adWrapper) {
            // -1 stands for a missing AdInfo in the log line only.
            int weight = adWrapper.getAdInfo() != null ? adWrapper.getAdInfo().getWeight() : -1;
            Logger.d(TAG, "onAdImpression: pid=" + adWrapper.getPid() + "-"
                    + adWrapper.getLevel() + "|" + adWrapper.getAdId() + "|" + weight);
            dispatchToListeners(adWrapper, ACTION_IMPRESSION, 0, null);
        }

        @Override
        public void onAdExtraEvent(AdWrapper adWrapper, int eventType, Map<String, Object> data) {
            Logger.d(TAG, "onAdExtraEvent: pid=" + adWrapper.getPid() + "-"
                    + adWrapper.getLevel() + "|" + adWrapper.getAdId() + "; eventType=" + eventType);
            dispatchToListeners(adWrapper, ACTION_EXTRA_EVENT, eventType, data);
        }
    };

    /**
     * Key under which universalListener is stored; every dispatch also reads the listeners kept
     * under it.
     */
    private AdInfo universalInfo;
    private Context context;

    /**
     * Registering universalListener here puts the universal set in place that both dispatch
     * methods read on each event.
     */
    AdManagerHelper() {
        context = ObjectStore.getContext();
        universalInfo = AdInfo.parse("universal", "universal");
        registerListener(universalInfo, universalListener);
    }

    /**
     * Null arguments are ignored; each AdInfo gets a synchronized insertion-ordered set on first
     * use, and registering the same listener twice under one key keeps one entry.
     */
    void registerListener(AdInfo adInfo, IAdListener listener) {
        if (adInfo == null || listener == null) {
            return;
        }

        Set<IAdListener> ls = listeners.get(adInfo);
        if (null == ls) {
            ls = Collections.synchronizedSet(new LinkedHashSet<IAdListener>());
            listeners.put(adInfo, ls);
        }

        ls.add(listener);
    }

    /**
     * addAll iterates src, and a synchronized set needs its own lock held while iterated, so
     * concurrent register or remove calls don't break the copy.
     */
    private static void copyListeners(Set<IAdListener> dest, Set<IAdListener> src) {
        synchronized (src) {
            dest.addAll(src);
        }
    }

    /**
     * Replaces any earlier entry for the same AdInfo; the stored time is what
     * AdUtils.isAdCacheValid later checks against the cache period.
     */
    void cacheAd(AdInfo adInfo, AdWrapper ad) {
        ad.cacheTime = System.currentTimeMillis();
        adCaches.put(adInfo, new AdCache(ad, System.currentTimeMillis()));
    }

    /**
     * A normal AdInfo looks up its own entry; a parent AdInfo tries each of its getReverseAdInfos
     * in order and returns the first valid one. Either way, the returned wrapper's AdInfo takes
     * the requester's uuid, the entry stays cached until an impression, and null means nothing
     * valid was found.
     */
    AdWrapper getCachedAd(AdInfo adInfo) {
        if (!adInfo.isParent()) {
            AdCache ac = adCaches.get(adInfo);
            if (AdUtils.isAdCacheValid(ac, AdConfig.getCachePeriodTime())) {
                AdWrapper adWrapper = ac.getAdWrapper();
                adWrapper.getAdInfo().setUuid(adInfo.getUuid());
                return adWrapper;
            }

            return null;
        } else {
            for (AdInfo reverseAdInfo : adInfo.getReverseAdInfos()) {
                AdCache ac = adCaches.get(reverseAdInfo);
                if (AdUtils.isAdCacheValid(ac, AdConfig.getCachePeriodTime())) {
                    AdWrapper adWrapper = ac.getAdWrapper();
                    adWrapper.getAdInfo().setUuid(adInfo.getUuid());
                    return adWrapper;
                }
            }
            return null;
        }
    }

    /**
     * Each cached key prints its pid with a fixed "1", so two keys sharing a pid show as two
     * lines.
     */
    String cacheDebugString() {
        StringBuilder builder = new StringBuilder("\n********** ad cache **********\n");
        for (AdInfo adInfo : adCaches.keySet()) {
            builder.append(adInfo.getPid()).append(" => 1\n");
        }

        builder.append("*************************" + '\n');
        return builder.toString();
    }

    /**
     * Shows the listener count per key, or "0*" where a key maps to null.
     */
    String listenerDebugString() {
        StringBuilder builder = new StringBuilder("\n********** ad listener **********\n");
        for (AdInfo adInfo : listeners.keySet()) {
            builder.append(adInfo.getPid()).append(" => ").append(listeners.get(adInfo) == null ? "0*" : listeners.get(adInfo).size()).append("\n");
        }

        builder.append("*************************" + '\n');
        return builder.toString();
    }

    /**
     * A plain prefix match on the pid, so every pid starting with STICKER_FEED_P3 counts.
     */
    boolean isStickerFeedAd(AdInfo adInfo) {
        String pid = adInfo.getPid();
        return pid.startsWith(AdPos.STICKER_FEED_P3);
    }

    void notifyClicked(AdWrapper ad) {
        AdStats.statsClick(context, ad);
        universalListener.onAdClicked(ad);
    }

    void notifyExtraEvent(AdWrapper ad, int eventType, Map<String, Object> data) {
        AdStats.statsExtraEvent(context, ad, eventType, data);
        universalListener.onAdExtraEvent(ad, eventType, data);
    }

    /**
     * The cache entry is dropped before stats and dispatch, so a listener reacting to the
     * impression won't get the shown ad back from getCachedAd, except sticker feed ads, which
     * uncacheAd keeps.
     */
    void notifyImpression(AdWrapper ad) {
        // 展示后将缓存移除
        uncacheAd(ad.getAdInfo());
        AdStats.statsShow(context, ad);
        universalListener.onAdImpression(ad);
    }

    void notifyLoadFailed(AdInfo adInfo, boolean preload, long loadTime, AdLoadException e) {
        // Same tracking as notifyLoadSucc: absence from loadingAds makes fromCache true, and it is
        // forwarded as the preload flag, so failure listeners still hear of it with preload true.
        boolean fromCache = !loadingAds.remove(adInfo);
        AdStats.statsError(context, adInfo, fromCache, loadTime, e);
        universalListener.onAdLoadFailed(adInfo, fromCache, e);
    }

    /**
     * Preload requests are neither tracked nor counted as load starts, so their completion is
     * later treated as fromCache.
     */
    void markLoadStart(AdInfo adInfo, boolean preload) {
        if (preload) {
            return;
        }

        loadingAds.add(adInfo);
        AdStats.statsStartLoad(context, adInfo);
    }

    void notifyLoadSucc(AdInfo adInfo, AdWrapper ad, boolean load, long loadTime) {
        // Example: markLoadStart(info, false) adds info, then remove returns true, fromCache is
        // false and success listeners are called. For a preload, info was never added, remove
        // returns false, fromCache is true and notifyLoadListener skips success listeners.
        boolean fromCache = !loadingAds.remove(adInfo);
        AdStats.statsLoaded(context, adInfo, fromCache, load, loadTime);
        universalListener.onAdLoadSucc(adInfo, ad, fromCache);
    }

    /**
     * Removes the listener from every key's set; emptied sets stay in the map. universalListener
     * can't be removed, so dispatch keeps working.
     */
    void removeListener(IAdListener listener) {
        if (listener == universalListener) {
            return;
        }

        // Iterating values() of a synchronized map needs the map's lock held, or a concurrent
        // registerListener could break the loop.
        synchronized (listeners) {
            for (Set<IAdListener> items : listeners.values()) {
                items.remove(listener);
            }
        }
    }

    /**
     * A null container is ignored; each element goes through removeListener, so universalListener
     * inside it is kept.
     */
    void removeListeners(Collection<IAdListener> container) {
        if (container == null) {
            return;
        }

        for (IAdListener listener : container) {
            removeListener(listener);
        }
    }

    /**
     * Sticker feed ads are never removed here and stay cached until replaced by cacheAd.
     */
    void uncacheAd(AdInfo adInfo) {
        if (isStickerFeedAd(adInfo)) {
            return;
        }
        AdCache cache = adCaches.remove(adInfo);
        Logger.d(TAG, "unCacheAd: " + adInfo.getPid() + "\n cache=" + cache);
    }
}
