/*
 * Shows one tab's online stickers in a two-column staggered grid, with a tag header, footer
 * actions, pull-to-refresh and feed ads. loadData queues a LoadStickersTask, which either
 * re-filters the current items or calls the sticker API. The callback tasks hand results back to
 * onDataLoadStart, onDataLoadPreview, onDataLoadSucc and onDataLoadFailed, which update the
 * spinner, the adapter status and the items. The adapter is built in onViewCreated and must exist
 * before the resume, pause and load paths run. A bus subscription held from onCreate to onDestroy
 * refreshes or scrolls the list, but only while the page is selected.
 */
package com.bratelio.sticker.moudle.stickers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.internal.FlowLayout;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uc.UserCenter;
import com.calrolin.uikit.dialog.DefaultDialog;
import com.dratetia.textsticker.R;
import com.bratelio.serverAnalysis.Item;
import com.bratelio.serverAnalysis.click.ItemClickReporter;
import com.bratelio.serverAnalysis.view.impl.ItemViewFragmentVisibility;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.UserHelper;
import com.bratelio.sticker.moudle.base.BasePageFragment;
import com.bratelio.sticker.moudle.base.FeedAdItem;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.moudle.base.FeedStickerItem;
import com.bratelio.sticker.moudle.main.ad.FeedAdHelper;
import com.bratelio.sticker.moudle.main.config.Tab;
import com.bratelio.sticker.moudle.tag.TagStickerActivity;
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapter;
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapterHelper;
import com.bratelio.sticker.mvp.sticker.adapter.StickerListWrapperAdapter;
import com.bratelio.sticker.opener.OpenStickerDetailParams;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.stats.StickerParams;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.FixAdListUtils;
import com.bratelio.sticker.utils.SpaceItemDecoration;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;
import com.bratelio.sticker.utils.event.RxObserver;
import com.bratelio.sticker.widgets.SafeStaggeredGridLayoutManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

public class OnlineStickerListFragment extends BasePageFragment {

    private static final String TAG = "Main.Sticker.Online";
    /**
     * Number of grid columns, also given to the spacing decoration and to feed ad insertion.
     */
    private static final int COLUMN_COUNT = 2;

    public static final int STATE_ONLINE = 1;
    public static final int STATE_TRENDING = 2;
    public static final int STATE_DAILYTOP = 3;
    public static final int STATE_TAG = 4;
    public static final int STATE_HD = 5;
    public static final int STATE_DIY = 7;
    public static final int STATE_ANIM = 8;
    /**
     * Package-private so the load tasks can read and filter its items; it is created in initView.
     */
    StickerListWrapperAdapter<FeedOnlineStickerItem> mAdapter;
    /**
     * Becomes true only through setIsTagFragment and is never set back.
     */
    private boolean mIsTagFragment;
    private View mHeaderView;
    private RecyclerView mStickersRecyclerView;
    private boolean mFromSearch;
    private SwipeRefreshLayout mSwipeContainer;
    /**
     * Updated by onPageSelected; bus events are ignored while this is false.
     */
    private boolean mIsCurrent = false;
    /**
     * Holds the bus subscription. It is null before onCreate and after unsubscribeRefreshAction.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Only the exact following-stickers path gets the user id in place of {userId}. Any other url,
     * such as a tab's plain list path, is returned unchanged.
     */
    final String convertUrl(String url) {
        if ("/r/u/users/{userId}/following/stickers".equals(url)) {
            url = url.replace("{userId}", UserCenter.getInstance().getUserId());
        }
        return url;
    }

    /**
     * Removes, in place, each sticker item whose id is locally reported or recorded as downloaded,
     * or whose non-empty author id belongs to a reported user. Items that are not FeedStickerItem,
     * such as ads, are kept. Matches are collected first and removed after the loop, because
     * removing inside the for-each would throw ConcurrentModificationException.
     */
    final void eliminateStickers(List<FeedItem> all) {
        Set<String> reported = LocalStickerHelper.loadReportedStickers();
        List<String> downloaded = new ArrayList<>(Arrays.asList(LiteCache.getInstance().getArray("OnlineStickersDownloaded")));
        List<FeedItem> remove = new ArrayList<>();
        List<String> reportUser = UserHelper.reportUserIds();
        for (FeedItem item : all) {
            if (!(item instanceof FeedStickerItem)) {
                continue;
            }
            FeedStickerItem jItem = (FeedStickerItem) item;
            if (reported.contains(jItem.getId())) {
                remove.add(item);
            } else if (downloaded.contains(jItem.getId())) {
                remove.add(item);
            } else if (!TextUtilsEx.isEmpty(jItem.getAuthorId()) && reportUser.contains(jItem.getAuthorId())) {
                remove.add(item);
            }
        }
        all.removeAll(remove);
    }

    /**
     * Builds the clickable header of child tags for a tag tab. It returns null when there is no
     * tab tag, when the tag has no child tags, or when inflation throws; in those cases the caller
     * adds no header.
     */
    private View genTagHeaderView() {
        if (mTabTag == null) {
            return null;
        }
        try {
            View tagHeaderView = getLayoutInflater().inflate(R.layout.tag_header, mStickersRecyclerView, false);
            List<String> childTags = mTabTag.getChildTags();
            if (CollectionUtils.isEmpty(childTags)) {
                return null;
            }
            FlowLayout tagContainer = tagHeaderView.findViewById(R.id.tag_container);
            for (final String tag : childTags) {
                // Each chip shows the tag with a leading # and opens that tag's page when clicked.
                View tagItem = getLayoutInflater().inflate(R.layout.tag_item, (ViewGroup) tagHeaderView, false);
                tagItem.setOnClickListener(v -> onTagClicked(tag, v));
                ((TextView) tagItem.findViewById(R.id.tag_tv)).setText("#" + tag);
                tagContainer.addView(tagItem);
            }
            return tagHeaderView;
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * Returns the tab's ui style, or 0 when there is no tab; initView uses style 105 to apply side
     * padding in place of the spacing decoration.
     */
    private int getTabUiStyle() {
        Tab tab = getTab();
        return (tab == null) ? 0 : tab.getUiStyle();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker_list, container, false);
    }

    /**
     * Sets up the swipe container, grid, adapter, footer actions and optional header. It runs from
     * onViewCreated, so mAdapter is null until then.
     */
    private void initView(View rv) {
        mSwipeContainer = rv.findViewById(R.id.swipeContainer);
        mSwipeContainer.setOnRefreshListener(() -> onRefresh());
        ViewUtils.setColorSchemeResources(mSwipeContainer);

        mStickersRecyclerView = rv.findViewById(R.id.sticker_list);
        SafeStaggeredGridLayoutManager gridLayoutManager = new SafeStaggeredGridLayoutManager(COLUMN_COUNT, RecyclerView.VERTICAL);
        mStickersRecyclerView.setLayoutManager(gridLayoutManager);
        if (getTabUiStyle() == 105) {
            mStickersRecyclerView.setPadding(Utils.dip2px(5F), 0, Utils.dip2px(5F), 0);
        } else {
            mStickersRecyclerView.addItemDecoration(new SpaceItemDecoration(ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_20), COLUMN_COUNT));
        }

        // The adapter gets its ui style and tab before any items arrive. The visibility observer
        // reports item views under the tab key, or under an empty key when there is no tab.
        mAdapter = new StickerListWrapperAdapter<>(getLayoutInflater(), mOnItemAction);
        Tab mCurrentTab = this.mCurrentTab;
        String pageKey = mCurrentTab == null ? "" : mCurrentTab.getKey();
        mAdapter.setUiStyle(getTabUiStyle());
        mAdapter.setTab(mCurrentTab);
        mAdapter.enableObserver(new ItemViewFragmentVisibility(this), pageKey);
        mAdapter.setFooterActionCallback(new HeaderFooterViewHolder.OnFooterActionCallback() {
            @Override
            public void onLoadMore() {
                loadData("OnMoreClick", false, true);
            }

            @Override
            public void onAction(int which /* which button clicked */) {
                // Button 1 opens an external link and logs a click, 2 loads more in the same way
                // as onLoadMore, and 3 only logs that the footer was shown; any other value does
                // nothing.
                switch (which) {
                    case 1:
                        DerivativeGPUrl.startBrowserNoChoice(getActivity(), DerivativeGPUrl.obtainGPLink(), true);
                        AnalysisManager.sendEvent("Footer_GP_Click", EventParams.build("portal", "StickerListOnline"));
                        break;
                    case 2:
                        loadData("onMoreShow", false, true);
                        break;
                    case 3:
                        AnalysisManager.sendEvent("Footer_GP_Show", EventParams.build("portal", "StickerListOnline"));
                        break;
                }
            }
        });
        // The header starts hidden and is shown once preview or success data arrives.
        mHeaderView = genTagHeaderView();
        if (mHeaderView != null) {
            mHeaderView.setVisibility(View.GONE);
            mAdapter.addHeaderView(mHeaderView);
        }
        mStickersRecyclerView.setAdapter(mAdapter);
    }

    private void onTagClicked(String tag, View view) {
        AnalysisManager.sendEvent("StickerList_Online_Tag_Clicked");
        TagStickerActivity.openTag(getActivity(), tag, tag, "OnlineSticker");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing in onCreate rather than in onViewCreated keeps a single subscription for the
        // fragment's whole life, matched by the unsubscribe in onDestroy.
        subscribeRefreshAction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check on mAdapter below covers a fragment destroyed before its view was built;
        // the footer callback is cleared along with the items.
        unsubscribeRefreshAction();
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.notifyDataChanged();
            mAdapter.setFooterActionCallback(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Assumes initView has run, since mAdapter is not null-checked here or in onResume.
        mAdapter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance().startPreload(AdConfig.getAdInfo("sdb1"));
        mAdapter.onResume();
        // 分析用户访问了贴纸界面并且记录贴纸界面的位置
        if (getKey() != null) {
            AnalysisManager.sendEvent("StickerList_Show", new StickerParams().withPortal(getKey()));
        }
        // Reloads with refreshing true and loadMore false. An empty adapter (reason FirstIn) goes
        // to the network, while a filled one (reason onResume) only re-filters and re-inserts ads
        // in LoadStickersTask.
        loadData(mAdapter.isEmpty() ? "FirstIn" : "onResume", true, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ad items are stripped when the fragment stops; the re-filter path on resume puts ads
        // back through resetContents.
        removeAdsFromAdapter();
    }

    private void onRefresh() {
        // Pull-to-refresh passes loadMore true, so it always calls the API rather than taking the
        // local path.
        loadData("onPull", true, true);
    }

    @TaskMode(mode = 1)
    private void loadData(final String reason, final boolean refreshing, final boolean loadMore) {
        // The argument order differs from the task constructor, which takes loadMore before reason
        // and refreshing; keep the mapping when changing either.
        TaskHelper.exec(new LoadStickersTask(this, loadMore, reason, refreshing), 0L, 0L);
    }

    @TaskMode(mode = 1)
    final void onDataLoadFailed(final String reason, final String mag) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(false);
                if ((mAdapter.isEmpty())) {
                    mAdapter.setStatus(0);
                } else {
                    mAdapter.setStatus(3);
                }
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    final void onDataLoadPreview(final List<FeedItem> items) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "onDataLoadPreview: count=" + items.size() + " byThread:" + Thread.currentThread().getName());
                mAdapter.setStatus(4);
                if (mHeaderView != null) {
                    mHeaderView.setVisibility(View.VISIBLE);
                }
                mAdapter.clear();
                mAdapter.appendItems(items);
                mAdapter.notifyDataChanged();
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    final void onDataLoadStart(final String reason, final boolean refreshing) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(refreshing);
                mAdapter.setStatus(2);
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    final void onDataLoadSucc(final String reason, final boolean reset, final boolean hasMore, final List<FeedItem> items) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "onDataLoadSucc: count=" + items.size() + " byThread:" + Thread.currentThread().getName());
                mSwipeContainer.setRefreshing(false);
                mAdapter.setStatus(hasMore ? 1 : 4);
                if (reset && items.isEmpty()) {
                    mAdapter.notifyDataChanged();
                    return;
                }
                if (mHeaderView != null) {
                    mHeaderView.setVisibility(View.VISIBLE);
                }

                // Ads are inserted into items before they reach the adapter. The items already
                // shown are passed as context only when appending, and an empty list is passed on
                // reset.
                FeedAdHelper.insertFeedAd("sticker_online",
                        reset ? Collections.emptyList() : mAdapter.getItems(), items,
                        COLUMN_COUNT
                );

                if (!reset) {
                    mAdapter.appendItems(items);
                    mAdapter.notifyItemsInserted(items);
                } else {
                    mAdapter.clear();
                    mAdapter.appendItems(items);
                    mAdapter.notifyDataChanged();
                }
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void refreshData() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mStickersRecyclerView.smoothScrollToPosition(0);
                loadData("refresh", true, true);
            }
        }, 0L, 0L);
    }

    private StickerBaseAdapter.OnItemAction<FeedOnlineStickerItem> mOnItemAction = new StickerBaseAdapter.OnItemAction<FeedOnlineStickerItem>() {

        @Override
        public void onClick(View holder, FeedOnlineStickerItem item) {
            // The portal is tag on tag tabs and the page key elsewhere; it is used both for
            // opening the sticker and for the click event.
            String portal = mTabTag != null ? "tag" : getKey();
            OnlineSticker s = item.getItem();
            String itemStrategy = item.getItem().getStrategy();
            Item strategyViewPortItem = null;
            // The extra is used only when it is an Item. That item is reported as clicked and
            // passed in the open params together with the strategy.
            Object predictViewItemObj = item.getItem().getExtras().getObjectExtra("ONLINE_STICKER_EXTRA_VIEW_ITEM_KEY");
            if (predictViewItemObj instanceof Item) {
                strategyViewPortItem = (Item) predictViewItemObj;
            }
            if (strategyViewPortItem != null) {
                ItemClickReporter.INSTANCE.addReport(strategyViewPortItem);
            }
            ContentOpener.openSticker(ObjectStore.getContext(),
                    s.getId(), null, null, false, portal, null, s.getIsHD(), s.getAnim(),
                    null, new OpenStickerDetailParams(
                            null,
                            null,
                            -1,
                            itemStrategy,
                            strategyViewPortItem

                    )
            );
            HashMap<String, String> params = new HashMap<>();
            params.put("portal", portal);
            params.put("author", s.getAuthorTypeName());

            // The index is the sticker's position as computed from the adapter items, sent as a
            // string.
            params.put("index", StickerBaseAdapterHelper.getOnlineStickerPositionFromList(mAdapter.getItems(), s) + "");
            AnalysisManager.sendEvent("StickerList_Online_Item_Click", params);
            trackItemClick(s.getId());
        }

        private void trackItemClick(String itemId) {
            // Sends a per-page event only under the for_you parent tab and with a non-empty key;
            // for example, the key hot gives StickerList_hot_Online_Item_Click.
            if ("for_you".equals(getParentTabKey())) {
                if (!TextUtilsEx.isEmpty(getKey())) {
                    AnalysisManager.sendEvent(
                            "StickerList_" + getKey() + "_Online_Item_Click",
                            EventParams.build("item_id", itemId)
                    );
                }
            }
        }

        @Override
        public void onMenu(View holder, FeedOnlineStickerItem item) {
            // Items without a sticker get no menu.
            if (item.getItem() == null) {
                return;
            }
            OnlineSticker ss = item.getItem();

            AnalysisManager.sendEvent(
                    "StickerList_Online_Item_Menu_Click",
                    StickerStats.newParams()
                            .with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang()))
                            .build()
            );
            StickerListMenuBottomSheetDialog stickerListMenuBottomSheetDialog = StickerListMenuBottomSheetDialog.Companion.newInstance(false, false, true, true);
            // Report asks for confirmation first, while block marks the sticker reported and
            // removes it at once.
            stickerListMenuBottomSheetDialog.setOnReport(() -> reportItem(item));
            stickerListMenuBottomSheetDialog.setOnBlock(() -> blockItem(ss, item));
            stickerListMenuBottomSheetDialog.show(getChildFragmentManager(), "sticker_menu");
        }

        // Returns Unit.INSTANCE so the method can serve as the body of the Kotlin lambdas given to
        // the menu dialog.
        private Unit reportItem(FeedOnlineStickerItem item) {
            showReportDialog(item);
            return Unit.INSTANCE;
        }

        private Unit blockItem(OnlineSticker ss, FeedOnlineStickerItem item) {
            LocalStickerHelper.reportSticker(ss.getId());
            FixAdListUtils.fixRemoveItem(mAdapter, item);
            AnalysisManager.sendEvent("StickerList_Online_Block_Submit");
            return Unit.INSTANCE;
        }
    };

    @TaskMode(mode = 1)
    private void showReportDialog(FeedStickerItem item) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                AnalysisManager.sendEvent("StickerList_Online_Report_Show");
                DefaultDialog dialog = new DefaultDialog(getActivity());
                dialog.setTitle(getString(R.string.warning_tip));
                dialog.setMessage(getString(R.string.report_pack_tip));
                dialog.setCancelable(false);
                dialog.onNegative(v -> cancelReport(dialog, v));
                dialog.onPositive(v -> submitReport(dialog, item, v));
                dialog.show();
            }

            private void submitReport(DefaultDialog dialog, FeedStickerItem item, View v) {
                dialog.dismiss();
                LocalStickerHelper.reportSticker(item.getId());
                FixAdListUtils.fixRemoveItem(mAdapter, item);
                AnalysisManager.sendEvent("StickerList_Online_Report_Submit");
            }

            private void cancelReport(DefaultDialog dialog, View v) {
                dialog.dismiss();
                AnalysisManager.sendEvent("StickerList_Online_Report_Cancel");
            }
        }, 0L, 0L);
    }

    public boolean isTagFragment() {
        return mIsTagFragment;
    }

    public void setIsTagFragment() {
        mIsTagFragment = true;
    }

    /**
     * Both methods delegate to the current tab and treat a missing tab as nothing to show or mark.
     */
    public boolean needShowHot() {
        Tab mCurrentTab = this.mCurrentTab;
        return mCurrentTab != null && mCurrentTab.needShowHot();
    }

    public void markShowHot() {
        Tab mCurrentTab = this.mCurrentTab;
        if (mCurrentTab != null) {
            mCurrentTab.markShowHot();
        }
    }

    @Override
    public void onPageSelected(boolean selected) {
        mIsCurrent = selected;
    }

    /**
     * Keeps every non-ad item in its order and rebuilds the adapter from that copy, so clearing
     * the adapter cannot touch the list being re-added.
     */
    private void removeAdsFromAdapter() {
        try {
            List<FeedItem> list = new ArrayList<>(mAdapter.getItems());
            Iterator<FeedItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                FeedItem item = iterator.next();
                if (item instanceof FeedAdItem) {
                    iterator.remove();
                }
            }
            mAdapter.clear();
            mAdapter.appendItems(list);
            mAdapter.notifyDataChanged();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Strips the ads, lets FeedAdHelper place them again across the whole list, and reloads the
     * adapter without notifying it; LoadStickersTask calls notifyDataSetChanged afterwards.
     */
    final void resetContents() {
        List<FeedItem> feedItems = new ArrayList<>(mAdapter.getItems());
        // Removal by index runs backwards so that no item is skipped. In [A, Ad, Ad, B], a forward
        // pass that removes index 1 would shift the second ad into index 1 and then step past it.
        for (int i = feedItems.size() - 1; i >= 0; i--) {
            FeedItem item = feedItems.get(i);
            if (item instanceof FeedAdItem) {
                feedItems.remove(i);
            }
        }
        FeedAdHelper.insertFeedAd("sticker_online",
                Collections.emptyList(), feedItems,
                COLUMN_COUNT
        );
        mAdapter.clear();
        mAdapter.appendItems(feedItems);
    }

    public void setFromSearch(boolean fromSearch) {
        mFromSearch = fromSearch;
    }

    private void subscribeRefreshAction() {
        // Disposing any previous subscription first stops repeated calls from stacking listeners.
        unsubscribeRefreshAction();

        mCompositeDisposable = new CompositeDisposable();
        RxBus.getDefault().toObservable(MsgEvent.class)
                .subscribe(new RxObserver<MsgEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is captured here because the result of subscribe is not
                        // kept.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(MsgEvent msg) {
                        if (!mIsCurrent) { // current page
                            return;
                        }
                        // Code 200 scrolls to the top and reloads through refreshData, and 201
                        // only scrolls to the top; other codes are ignored.
                        switch (msg.getCode()) {
                            case 200:
                                refreshData();
                                break;
                            case 201:
                                mStickersRecyclerView.smoothScrollToPosition(0);
                                break;
                        }
                    }
                });
    }

    private void unsubscribeRefreshAction() {
        // Does nothing when there is no subscription and sets the field to null afterwards, so
        // calling it twice or before subscribing has no effect.
        if (mCompositeDisposable == null) {
            return;
        }
        if (!mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }
        mCompositeDisposable = null;
    }
}
