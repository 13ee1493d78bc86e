/*
 * Backs a sticker feed RecyclerView that mixes sticker, group, template, document, input-panel,
 * animated-header and ad rows on top of CommonFeedAdapter's header and footer handling.
 * onCreateViewHolder picks a holder by testing the view type against each item class's checker in
 * a fixed order. onBindViewHolder dispatches on holder and item class to each holder's render.
 * Binding an unloaded ad row starts a load through AdManager, and results are applied only between
 * onResume and onPause. clear destroys ad wrappers, empties the list and unregisters every
 * listener this adapter registered.
 */
package com.bratelio.sticker.mvp.sticker.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.TaskHelper;
import com.dratetia.textsticker.R;
import com.bratelio.serverAnalysis.view.ItemViewObserver;
import com.bratelio.serverAnalysis.view.ItemViewVisibility;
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
import com.bratelio.sticker.moudle.base.FeedGroupStickerItem;
import com.bratelio.sticker.moudle.base.FeedInputPanelItem;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.moudle.base.FeedStickerAnimHeaderItem;
import com.bratelio.sticker.moudle.base.FeedStickerItem;
import com.bratelio.sticker.moudle.base.FeedStickerTemplateItem;
import com.bratelio.sticker.moudle.base.FeedWaDocItem;
import com.bratelio.sticker.mvp.sticker.StickerAnimHeaderViewHolder;
import com.bratelio.sticker.mvp.sticker.StickerInputPanelViewHolder;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class StickerBaseAdapter<T extends FeedStickerItem> extends CommonFeedAdapter {

    private static final String TAG = "StickerBaseAdapter";
    /**
     * Handed to the sticker, input-panel, group, template and animated-header holders on each
     * bind.
     */
    protected StickerBaseAdapter.OnItemAction<T> mOnItemAction;
    /**
     * Each listener passed to AdManager.startLoad, kept so unregistAdListeners can detach them; a
     * new listener is added for every load started.
     */
    private Set<UniversalAdListener> mAdListeners = new HashSet<>();
    /**
     * Pids whose load analytics event has already been sent, so each pid is counted once until
     * clear empties the list.
     */
    private final List<String> adPidCollectList = new ArrayList<>();
    /**
     * Set on attach and nulled on detach; visibility observation in onBindViewHolder runs only
     * while it is non-null.
     */
    protected RecyclerView recyclerView;
    /**
     * Null disables visibility observation; set by enableObserver and cleared by disableObserver.
     */
    protected ItemViewVisibility mItemViewVisibility;
    protected String portal;
    /**
     * Passed to StickerViewHolder at creation time, so setUiStyle only affects holders created
     * afterwards.
     */
    @UiStyle
    private int uiStyle = STYLE_NORMAL;

    @IntDef({STYLE_NORMAL, STYLE_SEARCH, STYLE_STICKER_DETAIL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UiStyle {

    }

    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_SEARCH = 1;
    public static final int STYLE_STICKER_DETAIL = 2;
    /**
     * Stored by addHeaderView and wrapped into a holder in onCreateHeaderView.
     */
    private View mHeaderView;
    private StickerBaseAdapter.OnStickerDocAction mOnStickerDocAction;


    /**
     * Starts false, so ad results are dropped until onResume is called; it is read from inside the
     * ad listener callbacks.
     */
    private final AtomicBoolean isShown = new AtomicBoolean(false);

    public StickerBaseAdapter(@NonNull LayoutInflater inflater, StickerBaseAdapter.OnItemAction<T> onItemAction) {
        super(inflater);
        mOnItemAction = onItemAction;
    }

    /**
     * Releases the wrapper of each ad item in the list. An exception stops the loop and is logged
     * but not rethrown, so clear still goes on to empty the list.
     */
    private void destroyAds() {
        try {
            for (FeedItem item : getItems()) {
                if (item instanceof FeedAdItem) {
                    FeedAdItem adItem = (FeedAdItem) item;
                    AdUtils.destroy(adItem.getAdWrapper());
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "destroyAds: ", e);
        }
    }

    /**
     * Allows one pending load per item: isLoading guards repeated binds and item.loading marks the
     * item before the request goes out. The listener remembers the pid so it can ignore callbacks
     * for other ad units.
     */
    private void doStartLoadAd(FeedAdItem item) {
        if (item.isLoading()) {
            return;
        }
        item.loading();
        Logger.d(TAG, "doStartLoadAd: " + item.getItem().getPid());
        String pid = item.getItem().getPid();
        PidAdListener listener = new PidAdListener(pid) {
            @Override
            public void onAdLoadSucc(AdInfo adInfo, AdWrapper adWrapper, boolean hasCache) {
                if (!checkIsCurrent(adInfo)) {
                    return;
                }
                Logger.d(TAG, "onAdLoadSucc: " + adInfo.getPid() + " <---> " + adWrapper.toString() + "; " + adWrapper.getAd().toString());
                // Posted to the UI thread because applyAdWrapper mutates the item and notifies the
                // adapter.
                TaskHelper.execUI(() -> applyAdWrapper(item, adWrapper));
            }

            private void applyAdWrapper(FeedAdItem item, AdWrapper adWrapper) {
                item.setAdWrapper(adWrapper);
                notifyItemChanged(item);
                // Ad rows that are not full-span get a full data notification 50 ms after the
                // single-item change.
                if (!FeedAdHelper.isFullSpanAdType(item.getItemType())) {
                    TaskHelper.execUI(() -> refreshData(), 50);
                }
            }

            private void refreshData() {
                notifyDataChanged();
            }

            @Override
            public void onAdLoadFailed(AdInfo adInfo, boolean hasCache, AdLoadException exception) {
                if (!checkIsCurrent(adInfo)) {
                    return;
                }
                // One retry per item: the first failure restarts the load via the one-argument
                // startLoad and sets ad_retry, so any later failure for this item returns here.
                if (item.getBooleanExtra("ad_retry", false)) {
                    return;
                }
                Logger.d(TAG, "onAdLoadFailed: retry =>" + adInfo.getPid());
                AdManager.getInstance().startLoad(adInfo);
                item.putExtra("ad_retry", true);
            }

            @Override
            public void onAdImpression(AdWrapper wrapper) {
                Logger.d(TAG, "onAdImpression: " + wrapper.getPid());
            }

            // True only while the screen is shown and the callback's pid equals the pid this load
            // was started for.
            private boolean checkIsCurrent(AdInfo adInfo) {
                Logger.d(TAG, "checkIsCurrent: " + pid + " <##> " + adInfo.getPid());
                return isShown.get() && TextUtilsEx.equals(pid, adInfo.getPid());
            }
        };
        AdInfo adInfo = item.getItem();
        // The listener is recorded right after the load starts so that clear and
        // unregistAdListeners can detach it.
        AdManager.getInstance().startLoad(adInfo, listener);
        mAdListeners.add(listener);
    }

    /**
     * Only records the view and marks a header item; the holder is built later in
     * onCreateHeaderView, so the view must be set before the header row is created.
     */
    public void addHeaderView(View view) {
        mHeaderView = view;
        mHeaderItem = new HeaderFooterItem(HeaderFooterRecyclerAdapter.TYPE_HEADER);
    }

    @Override
    public void clear() {
        // Ads are destroyed before super.clear, while getItems still returns them.
        destroyAds();
        super.clear();
        adPidCollectList.clear();
        unregistAdListeners();
    }

    public void enableObserver(ItemViewVisibility visibility, String portal) {
        this.mItemViewVisibility = visibility;
        this.portal = portal;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderView(LayoutInflater inflater, ViewGroup parent) {
        HeaderFooterViewHolder holder = new HeaderFooterViewHolder(mHeaderView);
        setFullSpan(holder);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Checks run in this order and the first match wins; document and plain sticker rows share
        // the sticker_online_viewholder layout.
        if (FeedGroupStickerItem.isFeedGroupStickerItem(viewType)) {
            return new StickerGroupViewHolder(inflater.inflate(R.layout.sticker_group_viewholder, parent, false));
        }
        if (FeedWaDocItem.Companion.isWaDocStickerItem(viewType)) {
            return new StickerDocViewHolder(inflater.inflate(R.layout.sticker_online_viewholder, parent, false));
        }
        if (FeedStickerItem.isStickerItem(viewType)) {
            return new StickerViewHolder(inflater.inflate(R.layout.sticker_online_viewholder, parent, false), uiStyle);
        }
        if (FeedStickerTemplateItem.isStickerTemplateItem(viewType)) {
            return new StickerTemplateViewHolder(inflater.inflate(R.layout.sticker_template_viewholder, parent, false));
        }
        if (FeedStickerAnimHeaderItem.isStickerAnimHeaderItem(viewType)) {
            return new StickerAnimHeaderViewHolder(inflater.inflate(R.layout.sticker_anim_header_viewholder, parent, false));
        }
        if (FeedInputPanelItem.isInputPanelItem(viewType)) {
            return new StickerInputPanelViewHolder(inflater.inflate(R.layout.sticker_inputpanel_viewholder, parent, false));
        }
        if (FeedAdHelper.isFeedAdType(viewType)) {
            StickerAdViewHolder adViewHolder = new StickerAdViewHolder(inflater.inflate(R.layout.feed_ad_viewholder, parent, false));
            // Ad rows span the full width, like the header.
            setFullSpan(adViewHolder);
            return adViewHolder;
        }
        // Types no checker matches, such as headers and footers, fall through to the base adapter.
        return super.onCreateViewHolder(inflater, parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * Detaches every recorded listener from AdManager and forgets them, so later callbacks from
     * those loads no longer reach this adapter.
     */
    public void unregistAdListeners() {
        for (UniversalAdListener listener : mAdListeners) {
            AdManager.getInstance().unregistListner(listener);
        }
        mAdListeners.clear();
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, FeedItem feedItem) {
        if (feedItem instanceof FeedAdItem) {
            FeedAdItem item = (FeedAdItem) feedItem;
            // An unloaded ad item triggers doStartLoadAd on every bind; its isLoading check stops
            // a second request while one is pending.
            if (!item.isLoaded()) {
                //加载广告
                String pid = item.getItem().getPid();
                // Sends the load analytics event only the first time a pid is bound.
                if (!adPidCollectList.contains(pid)) {
                    adPidCollectList.add(pid);
                    AnalysisManager.sendEvent("StickerList_Feed_Ad_Load");
                }
                doStartLoadAd(item);
            }
            if (holder instanceof StickerAdViewHolder) {
                StickerAdViewHolder adViewHolder = (StickerAdViewHolder) holder;
                // Called even before the ad loads; a null wrapper makes render return and leaves
                // the holder's current content as it is.
                adViewHolder.render(item.getAdWrapper());
            }
        } else if (holder instanceof StickerDocViewHolder && feedItem instanceof FeedWaDocItem) {
            StickerDocViewHolder docViewHolder = (StickerDocViewHolder) holder;
            docViewHolder.render(((FeedWaDocItem) feedItem).getUri(), mOnStickerDocAction);
        } else if (holder instanceof StickerViewHolder && feedItem instanceof FeedStickerItem) {
            StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
            FeedStickerItem feedStickerItem = (FeedStickerItem) feedItem;
            stickerViewHolder.render(feedStickerItem, mOnItemAction);
            if (feedStickerItem instanceof FeedOnlineStickerItem) {
                // Observation needs both an attached RecyclerView and an enabled observer; the
                // position is looked up from the current item list.
                if (recyclerView != null && mItemViewVisibility != null) {
                    OnlineSticker onlineSticker = ((FeedOnlineStickerItem) feedStickerItem).getItem();
                    ImageView iv = holder.itemView.findViewById(R.id.sticker_preview);
                    // Observes the preview image when the layout has one, otherwise the whole row.
                    ItemViewObserver.observerBindView(recyclerView, iv != null ? iv : holder.itemView, onlineSticker, portal, StickerBaseAdapterHelper.getOnlineStickerPositionFromList(getItems(), onlineSticker), mItemViewVisibility);
                }
            }
        } else if (holder instanceof StickerInputPanelViewHolder && feedItem instanceof FeedInputPanelItem) {
            StickerInputPanelViewHolder panelViewHolder = (StickerInputPanelViewHolder) holder;
            FeedInputPanelItem inputPanelItem = (FeedInputPanelItem) feedItem;
            panelViewHolder.render(inputPanelItem, mOnItemAction);
        } else if (holder instanceof StickerGroupViewHolder) {
            StickerGroupViewHolder groupViewHolder = (StickerGroupViewHolder) holder;
            FeedGroupStickerItem groupStickerItem = (FeedGroupStickerItem) feedItem;
            groupViewHolder.render(groupStickerItem, mOnItemAction);
        } else if (holder instanceof StickerTemplateViewHolder && feedItem instanceof FeedStickerTemplateItem) {
            StickerTemplateViewHolder stickerViewHolder = (StickerTemplateViewHolder) holder;
            FeedStickerTemplateItem feedStickerItem = (FeedStickerTemplateItem) feedItem;
            stickerViewHolder.render(feedStickerItem, mOnItemAction);

        } else if (holder instanceof StickerAnimHeaderViewHolder && feedItem instanceof FeedStickerAnimHeaderItem) {
            StickerAnimHeaderViewHolder headerViewHolder = (StickerAnimHeaderViewHolder) holder;
            FeedStickerAnimHeaderItem headerItem = (FeedStickerAnimHeaderItem) feedItem;
            headerViewHolder.render(headerItem, mOnItemAction);

        } else {
            // Any holder and item pair not matched above is bound by the base adapter.
            super.onBindViewHolder(holder, feedItem);
        }
    }

    @Override
    public void removeItem(FeedItem item) {
        super.removeItem(item);
        // The removal is followed 500 ms later by a full data notification on the UI thread.
        TaskHelper.execUI(this::notifyDataChanged, 500);
    }

    public void bindOnStickerDocAction(StickerBaseAdapter.OnStickerDocAction onStickerDocAction) {
        mOnStickerDocAction = onStickerDocAction;
    }

    public void disableObserver() {
        this.mItemViewVisibility = null;
    }

    public int getItemIndex(T item) {
        // Returns -1 when the item is not in the list, matching by equals.
        return getItems().indexOf(item);
    }

    /**
     * Ad results arriving after this are ignored until onResume.
     */
    public void onPause() {
        isShown.set(false);
    }

    public void onResume() {
        isShown.set(true);
    }

    /**
     * The IntDef check is source-only, so any int is accepted at runtime; only holders created
     * afterwards see the new style.
     */
    public void setUiStyle(int uiStyle) {
        this.uiStyle = uiStyle;
    }


    /**
     * Callbacks for sticker-type rows; the group holder sends every tap, including the count
     * views, to onClick with the tapped view.
     */
    public interface OnItemAction<T extends FeedStickerItem> {

        public void onClick(View v, T item);

        public void onMenu(View v, T item);
    }

    /**
     * Handed to StickerDocViewHolder.render together with the document item's Uri.
     */
    public interface OnStickerDocAction {

        public void onClick(Uri uri);

        public void onReport(Uri uri);
    }

    /**
     * Carries the pid a load was started for, which the anonymous subclass in doStartLoadAd
     * compares against each callback.
     */
    private static class PidAdListener extends SimpleAdListener {
        String pid;

        PidAdListener(String pid) {
            this.pid = pid;
        }
    }
}
