/*
 * Shows a sticker pack feed in which ad rows load their ads only when they are first bound. For an
 * ad item that has not loaded, onBindViewHolder records an analytics event once per pid and calls
 * doStartLoadAd, which registers a listener for that pid with AdManager. If the adapter is shown
 * (onResume sets isShown, onPause clears it), a successful result is applied on the UI thread and
 * the row is refreshed. A result that arrives while the adapter is hidden is held in mPendingAds
 * and applied by onResume. clear destroys loaded and held ads, empties the list and detaches every
 * registered listener.
 */
package com.bratelio.sticker.moudle.packs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.TaskHelper;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.feed.FeedAdHelper;
import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener;
import com.bratelio.sticker.ads.listener.impl.UniversalAdListener;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.utils.AdUtils;
import com.bratelio.sticker.feed.CommonFeedAdapter;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterItem;
import com.bratelio.sticker.feed.HeaderFooterRecyclerAdapter;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.moudle.base.FeedAdItem;
import com.bratelio.sticker.moudle.packs.viewholder.PackAdItemViewHolder;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PackBaseAdapter extends CommonFeedAdapter {

    private static final String TAG = "PackBaseAdapter";

    private View mHeaderView;

    /**
     * Every listener passed to AdManager is kept here so that unregistAdListeners can detach all
     * of them later.
     */
    private Set<UniversalAdListener> mAdListeners = new HashSet<>();

    /**
     * Pids whose load event has already been sent, so the event fires at most once per pid until
     * clear empties this list.
     */
    private final List<String> adPidCollectList = new ArrayList<>();

    /**
     * Toggled by onResume and onPause. While it is false, load results are held until onResume and
     * failures are not retried.
     */
    private final AtomicBoolean isShown = new AtomicBoolean(false);

    /**
     * Holds successful loads that arrived while the adapter was hidden, keyed by their feed item,
     * so a later result for the same item overwrites the earlier entry. It is only written and
     * drained inside TaskHelper.execUI blocks.
     */
    private final Map<FeedAdItem, AdWrapper> mPendingAds = new HashMap<>();

    public interface OnPackItemClickedListener<T> {

        int DOWNLOAD = 1;
        int LIKE = 2;
        int REPORT = 3;
        int SHARE = 4;
        int USER = 5;

        void onItemClicked(T item);

        void onAddButtonClicked(T item);

        void onItemAdminOperation(T item, int type);

        void onItemOperate(int operate, T item);
    }

    /**
     * Carries the pid of the ad being loaded, so the anonymous subclass in doStartLoadAd can
     * compare it with the pid of each AdInfo it is handed.
     */
    private static class PidAdListener extends SimpleAdListener {
        String pid;

        PidAdListener(String pid) {
            this.pid = pid;
        }
    }

    public PackBaseAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    /**
     * Called by clear before super.clear, while getItems still returns the ad items. Exceptions
     * are logged and not rethrown, so clear always goes on to empty the list.
     */
    private void destroyAds() {
        try {
            for (FeedItem item : getItems()) {
                if (item instanceof FeedAdItem) {
                    AdUtils.destroy(((FeedAdItem) item).getAdWrapper());
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "destroyAds: ", e);
        }
    }

    /**
     * The isLoading guard means repeated binds of a row whose ad is still loading do not start a
     * second load or register a second listener.
     */
    private void doStartLoadAd(FeedAdItem feedAd) {
        if (feedAd.isLoading()) {
            return;
        }
        feedAd.loading();
        Logger.d(TAG, "doStartLoadAd: " + feedAd.getItem().getPid());
        final String pid = feedAd.getItem().getPid();
        final PidAdListener adListener = new PidAdListener(pid) {

            private void applyAd(FeedAdItem item, AdWrapper wrapper) {
                item.setAdWrapper(wrapper);
                notifyItemChanged(item);
            }

            private boolean checkIsCurrent(AdInfo adInfo) {
                Logger.d(TAG, "checkIsCurrent: " + pid + " <##> " + adInfo.getPid());
                // A result counts only while the adapter is shown and its pid matches the pid this
                // listener was created for.
                return isShown.get() && TextUtilsEx.equals(pid, adInfo.getPid());
            }

            // Failures that arrive while the adapter is hidden, or that carry another pid, are
            // dropped with no retry. The ad_retry flag lives in the feed item's extras, so a
            // second failure for the same item is not retried.
            @Override
            public void onAdLoadFailed(AdInfo ad, boolean isFallback, AdLoadException exception) {
                // retry once per feed item
                if (checkIsCurrent(ad) && !feedAd.getBooleanExtra("ad_retry", false)) {
                    Logger.d(TAG, "onAdLoadFailed: retry =>" + ad.getPid());
                    AdManager.getInstance().startLoad(ad);
                    feedAd.putExtra("ad_retry", true);
                }
            }

            @Override
            public void onAdLoadSucc(AdInfo adInfo, final AdWrapper wrapper, boolean isFallback) {
                // If the pid matches but the adapter is hidden, the wrapper is parked for
                // onResume. A wrapper for a different pid is ignored.
                if (!checkIsCurrent(adInfo)) {
                    if (TextUtilsEx.equals(pid, adInfo.getPid())) {
                        TaskHelper.execUI(() -> mPendingAds.put(feedAd, wrapper));
                    }
                    return;
                }
                Logger.d(TAG, "onAdLoadSucc: " + adInfo.getPid() + " <---> "
                        + wrapper.toString() + "; " + wrapper.getAd().toString());
                // applyAd calls notifyItemChanged, so it is posted to the UI thread.
                TaskHelper.execUI(() -> {
                    applyAd(feedAd, wrapper);
                });
            }

            @Override
            public void onAdImpression(AdWrapper ad) {
                Logger.d(TAG, "onAdImpression: " + ad.getPid());
            }
        };

        // The listener is stored before loading starts, so clear can detach it even if no result
        // has arrived.
        mAdListeners.add(adListener);
        AdInfo adInfo = feedAd.getItem();
        AdManager.getInstance().startLoad(adInfo, adListener);
    }

    /**
     * Only sets state. onCreateHeaderView later wraps the stored view, and mHeaderItem (inherited)
     * marks that a header row exists.
     */
    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        mHeaderItem = new HeaderFooterItem(HeaderFooterRecyclerAdapter.TYPE_HEADER);
    }

    @Override
    public void clear() {
        // The ads must be destroyed before super.clear removes the items that hold them. Pending
        // wrappers were never attached to an item, so they are destroyed separately.
        destroyAds();
        for (AdWrapper pending : mPendingAds.values()) {
            AdUtils.destroy(pending);
        }
        mPendingAds.clear();
        super.clear();
        adPidCollectList.clear();
        unregistAdListeners();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderView(LayoutInflater inflater, ViewGroup parent) {
        HeaderFooterViewHolder holder = new HeaderFooterViewHolder(mHeaderView);
        setFullSpan(holder);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Every feed ad view type shares PackAdItemViewHolder. All other view types are created by
        // the superclass.
        if (FeedAdHelper.isFeedAdType(viewType)) {
            return new PackAdItemViewHolder(inflater.inflate(R.layout.feed_ad_viewholder, parent, false));
        }
        return super.onCreateViewHolder(inflater, parent, viewType);
    }

    public void unregistAdListeners() {
        for (UniversalAdListener listener : mAdListeners) {
            AdManager.getInstance().unregistListner(listener);
        }
        mAdListeners.clear();
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, FeedItem feedItem) {
        if (feedItem instanceof FeedAdItem) {
            FeedAdItem feedAd = (FeedAdItem) feedItem;
            // An unloaded ad row renders nothing and starts loading. For example, two ad items
            // with the same pid send one event but each start their own load.
            if (!feedAd.isLoaded()) {
                String pid = feedAd.getItem().getPid();
                if (!adPidCollectList.contains(pid)) {
                    adPidCollectList.add(pid);
                    AnalysisManager.sendEvent("PackList_Feed_Ad_Load");
                }
                doStartLoadAd(feedAd);
                return;
            }
            // A loaded ad is rendered only if the holder is the ad holder. PackAdItemViewHolder
            // skips the render if the ad has not changed.
            if (holder instanceof PackAdItemViewHolder) {
                ((PackAdItemViewHolder) holder).render(feedAd.getAdWrapper());
            }
        }
    }

    /**
     * Only clears the flag. Loads already in flight keep running, and their successes are parked
     * in mPendingAds.
     */
    public void onPause() {
        isShown.set(false);
    }

    public void onResume() {
        isShown.set(true);
        // Draining is posted to the UI thread, the same thread that fills mPendingAds, so each
        // parked wrapper is attached to its item and the row is refreshed.
        TaskHelper.execUI(() -> {
            for (Map.Entry<FeedAdItem, AdWrapper> entry : mPendingAds.entrySet()) {
                entry.getKey().setAdWrapper(entry.getValue());
                notifyItemChanged(entry.getKey());
            }
            mPendingAds.clear();
        });
    }
}
