/*
 * Shows online stickers for one tab tag in a two-column staggered grid, with pull-to-refresh, an
 * optional header of child tags and a footer that can request more. Every load goes through
 * loadData, which queues a LoadDataTask, and results come back through LoadCallback's Success,
 * Preview and Failed tasks into onDataLoadSucc, onDataLoadPreview and onDataLoadFailed. Each of
 * these updates the adapter and footer status inside a new InjectUITask. Reported and downloaded
 * stickers are filtered out of loaded items, and ad items are stripped on pause. Bus events act
 * only while mIsCurrent, set by onPageSelected, is true.
 */
package com.bratelio.sticker.moudle.main.style.sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.internal.FlowLayout;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uikit.dialog.DefaultDialog;
import com.calrolin.uikit.utils.AnimationUtils;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.data.helpers.TagHelper;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.moudle.base.BasePageFragment;
import com.bratelio.sticker.moudle.base.FeedAdItem;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.moudle.base.FeedStickerItem;
import com.bratelio.sticker.moudle.stickers.TabTag;
import com.bratelio.sticker.moudle.tag.TagStickerActivity;
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapter;
import com.bratelio.sticker.mvp.sticker.adapter.StickerListWrapperAdapter;
import com.bratelio.sticker.opener.OpenStickerDetailParams;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.SpaceItemDecoration;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;
import com.bratelio.sticker.utils.event.RxObserver;
import com.bratelio.sticker.widgets.SafeStaggeredGridLayoutManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class StyleStickerListFragment extends BasePageFragment {

    private static final String TAG = "Style.Sticker";

    /**
     * Used both as the grid's span count and by SpaceItemDecoration, so the spacing matches the
     * columns.
     */
    private static final int COLUMN_COUNT = 2;

    private SwipeRefreshLayout mSwipeContainer;
    private RecyclerView mStickersRecyclerView;
    /**
     * Package-private so the load tasks can read and reset its items. It is created in initView,
     * so it stays null until onViewCreated runs.
     */
    StickerBaseAdapter<FeedOnlineStickerItem> mAdapter;
    /**
     * Holds the RxBus subscription; subscribeRefreshAction creates it and unsubscribeRefreshAction
     * disposes it and sets it back to null.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Set through setTabTag. Its child tags build the header, and a null value means no header is
     * built.
     */
    TabTag mTabTag;

    /**
     * Null when genTagHeaderView produced nothing; showOrFoldHeader then does nothing.
     */
    private View mHeaderView;

    /**
     * Starts at 3 and is read or written here only through getState and setState.
     */
    private int mState = 3;
    private boolean mAnim = false;
    /**
     * Written by onPageSelected; while it is false, the bus events handled in
     * subscribeRefreshAction are ignored.
     */
    private boolean mIsCurrent = false;

    private StickerBaseAdapter.OnItemAction<FeedOnlineStickerItem> mOnItemAction = new StickerBaseAdapter.OnItemAction<FeedOnlineStickerItem>() {

        @Override
        public void onClick(View v, FeedOnlineStickerItem data) {
            // The strategy goes into OpenStickerDetailParams. The sticker is opened with source
            // online, its id, its HD flag and its anim value.
            String strategy = data.getItem().getStrategy();
            ContentOpener.openSticker(ObjectStore.getContext(), data.getItem().getId(), null, null,
                    false, "online", null, data.getItem().getIsHD(), data.getItem().getAnim(), null,
                    new OpenStickerDetailParams(null, null, -1, strategy));
            AnalysisManager.sendEvent("StickerList_Online_Item_Click");
        }

        @Override
        public void onMenu(View view, FeedOnlineStickerItem data) {
            PopupMenu popupMenu = ViewUtils.showPopMenu(view.getContext(), view, R.menu.sticker_detail);
            // showPopMenu can return null; then no event is logged and no listener is set.
            if (popupMenu == null) {
                return;
            }
            AnalysisManager.sendEvent("StickerList_Online_Item_Menu_Click",
                    StickerStats.newParams().with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang())).build());
            popupMenu.setOnMenuItemClickListener(item -> onReportMenuItem(data, item));
        }

        // Returns true for every menu item, so any selection counts as handled, but only
        // action_report has an effect.
        private boolean onReportMenuItem(FeedOnlineStickerItem data, MenuItem item) {
            if (item.getItemId() == R.id.action_report) {
                showReportDialog(data);
            }
            return true;
        }
    };

    /**
     * Drops FeedStickerItem entries whose id appears in the LiteCache array stored under
     * OnlineStickersDownloaded. Matches are collected first and removed afterwards, so the list is
     * not changed while it is being iterated.
     */
    private void eliminateDownloadedStickers(List<FeedItem> stickers) {
        String[] downloadedStickers = LiteCache.getInstance().getArray("OnlineStickersDownloaded");
        List<String> ids = new ArrayList<>(Arrays.asList(downloadedStickers));
        List<FeedItem> removals = new ArrayList<>();
        for (FeedItem item: stickers) {
            if (item instanceof FeedStickerItem) {
                if (ids.contains(((FeedStickerItem)item).getId())) {
                    removals.add(item);
                }
            }
        }
        stickers.removeAll(removals);
    }

    /**
     * Uses the same two-pass removal as eliminateDownloadedStickers, matching ids against
     * LocalStickerHelper.loadReportedStickers.
     */
    private void eliminateReportedStickers(List<FeedItem> stickers) {
        Set<String> reportedStickers = LocalStickerHelper.loadReportedStickers();
        List<FeedItem> removals = new ArrayList<>();
        for (FeedItem item: stickers) {
            if (item instanceof FeedStickerItem) {
                if (reportedStickers.contains(((FeedStickerItem) item).getId())) {
                    // 已举报的贴图
                    removals.add(item);
                }
            }
        }
        stickers.removeAll(removals);
    }

    /**
     * Filters a list in place, reported stickers first and then downloaded ones. LoadDataTask
     * applies it to the current items and SuccessTask to new results. FeedOnlineStickerItem passes
     * to showReportDialog as a FeedStickerItem, so loaded items match the instanceof checks.
     */
    final void eliminateStickers(List<FeedItem> stickers) {
        eliminateReportedStickers(stickers);
        eliminateDownloadedStickers(stickers);
    }

    /**
     * Returns null when there is no tab tag, when there are no child tags, or when any exception
     * occurs while inflating.
     */
    private View genTagHeaderView() {
        if (mTabTag == null) {
            return null;
        }

        try {
            // Inflated against the RecyclerView without attaching, so its layout params suit the
            // list; the adapter adds it afterwards.
            View headerView = getLayoutInflater().inflate(R.layout.tag_header, mStickersRecyclerView, false);
            List<String> tags = mTabTag.getChildTags();
            if (CollectionUtils.isEmpty(tags)) {
                return null;
            }
            FlowLayout tagContainer = headerView.findViewById(R.id.tag_container);
            for (String tag : tags) {
                View view = getLayoutInflater().inflate(R.layout.tag_item, (ViewGroup) headerView, false);
                // Each tag opens TagStickerActivity with the tag as both of its first two
                // arguments and OnlineSticker as the source.
                view.setOnClickListener(v -> {
                    AnalysisManager.sendEvent("StickerList_Online_Tag_Clicked");
                    TagStickerActivity.openTag(getActivity(), tag, tag, "OnlineSticker");
                });
                TextView tagTV = view.findViewById(R.id.tag_tv);
                tagTV.setText(tag);
                tagContainer.addView(view);
            }
            return headerView;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Needs the inflated view, so onViewCreated calls it. The header is added to the adapter
     * before setAdapter and stays hidden until showOrFoldHeader reveals it.
     */
    private void initView(View view) {
        mSwipeContainer = view.findViewById(R.id.swipeContainer);

        // loadData(onPull, true, true) builds a task with loadMore true, so pulling always takes
        // the loading path.
        mSwipeContainer.setOnRefreshListener(() -> loadData("onPull", true, true));
        ViewUtils.setColorSchemeResources(mSwipeContainer);

        mStickersRecyclerView = view.findViewById(R.id.sticker_list);

        RecyclerView.LayoutManager layoutManager = new SafeStaggeredGridLayoutManager(COLUMN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        mStickersRecyclerView.setLayoutManager(layoutManager);

        int space = ViewUtils.getDPPX(R.dimen.common_12);
        mStickersRecyclerView.addItemDecoration(new SpaceItemDecoration(space, COLUMN_COUNT));

        mAdapter = new StickerListWrapperAdapter<>(getLayoutInflater(), mOnItemAction);
        mAdapter.setFooterActionCallback(new HeaderFooterViewHolder.OnFooterActionCallback() {
            @Override
            public void onLoadMore() {
                // loadData(OnMoreClick, false, true) builds a task with loadMore true and
                // showLoading false, so results are appended.
                loadData("OnMoreClick", false, true);
            }

            @Override
            public void onAction(int type) {
                // Type 1 opens the link from DerivativeGPUrl.obtainGPLink and logs a click. Type 2
                // requests more, like onLoadMore. Type 3 only logs that the footer was shown, and
                // other values are ignored.
                switch (type) {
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

        mHeaderView = genTagHeaderView();
        if (mHeaderView != null) {
            // Stays GONE until a successful or preview load calls showOrFoldHeader.
            mHeaderView.setVisibility(View.GONE);
            mAdapter.addHeaderView(mHeaderView);
        }

        mStickersRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Reveals the header once per RecyclerView. A null view tag means the header has not been
     * shown yet, and setting the tag to 0 inside the posted block marks it as done.
     */
    private void showOrFoldHeader() {
        if (mHeaderView == null) {
            return;
        }
        // 仅首次：显示标签头部
        if (mStickersRecyclerView.getTag() == null && mStickersRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // Posted because both callers change the adapter's items only after calling this, so
            // the scroll runs once those changes are queued. The list is scrolled to position 1
            // with zero offset, and only then is the header made visible.
            mStickersRecyclerView.post(() -> {
                mStickersRecyclerView.scrollToPosition(1);
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager)mStickersRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(1, 0);
                mHeaderView.setVisibility(View.VISIBLE);
                mStickersRecyclerView.setTag(0);
            });
        }
    }

    /**
     * Copies the items and removes FeedAdItem entries walking backwards, so the indices still to
     * be visited stay valid. It then refills the adapter and notifies.
     */
    private void removeAdsFromAdapter() {
        List<FeedItem> origins = new ArrayList<>(mAdapter.getItems());
        for (int i = origins.size() - 1; i >= 0; i--) {
            if (origins.get(i) instanceof FeedAdItem) {
                origins.remove(i);
            }
        }
        mAdapter.clear();
        mAdapter.appendItems(origins);
        mAdapter.notifyDataChanged();
    }

    /**
     * Same ad removal as removeAdsFromAdapter but without notifying; LoadDataTask calls
     * notifyDataSetChanged right after.
     */
    final void resetContents() {
        List<FeedItem> origins = new ArrayList<>(mAdapter.getItems());
        for (int i = origins.size() - 1; i >= 0; i--) {
            if (origins.get(i) instanceof FeedAdItem) {
                origins.remove(i);
            }
        }
        mAdapter.clear();
        mAdapter.appendItems(origins);
    }

    /**
     * Unsubscribes first, so calling it again does not leave a second live subscription.
     */
    private void subscribeRefreshAction() {
        unsubscribeRefreshAction();

        mCompositeDisposable = new CompositeDisposable();
        RxBus.getDefault().toObservable(MsgEvent.class).subscribe(new RxObserver<MsgEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable is kept in the composite so unsubscribeRefreshAction can cancel
                // it.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(MsgEvent event) {
                // 如果这个页面已经不是当前页了
                if (!mIsCurrent) {
                    return;
                }

                // Code 100 scrolls to the top and reloads through refreshData, code 101 only
                // scrolls to the top, and other codes are ignored.
                switch (event.getCode()) {
                    case 100: {
                        refreshData();
                        break;
                    }
                    case 101: {
                        mStickersRecyclerView.smoothScrollToPosition(0);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Clears and disposes the composite if it is still live, then sets the field to null; with a
     * null field it returns at once.
     */
    private void unsubscribeRefreshAction() {
        if (mCompositeDisposable == null) {
            return;
        }
        if (!mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }
        mCompositeDisposable = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from onCreate to onDestroy, across any recreation of the view.
        subscribeRefreshAction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeRefreshAction();
        // The adapter is null if the view was never created; otherwise its items and footer
        // callback are dropped.
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.notifyDataChanged();
            mAdapter.setFooterActionCallback(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdapter.onPause();
        // Ad items are removed on pause and the list is redrawn; onResume starts the sdb1 ad
        // preload.
        removeAdsFromAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance().startPreload(AdConfig.getAdInfo("sdb1"));
        mAdapter.onResume();
        // Example: with an empty adapter this is loadData(FirstIn, true, false), which gives
        // loadMore false and showLoading true. The empty adapter still sends LoadDataTask down the
        // loading path, while a filled one is filtered instead.
        loadData(mAdapter.isEmpty() ? "FirstIn" : "onResume", true, false);
        TagHelper.loadTags();
        if (this.getKey() != null) {
            AnalysisManager.sendEvent("StickerList_Show", StickerStats.newMap("site", this.getKey()));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker_list, container, false);
    }

    @TaskMode(mode = 1)
    @Override
    public void onPageSelected(boolean selected) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // mIsCurrent is set before the null check, so bus filtering follows page selection
                // even before the list exists.
                mIsCurrent = selected;
                if (mStickersRecyclerView == null) {
                    return;
                }
                if (selected) {
                    AnimationUtils.fadeShow(mStickersRecyclerView, null);
                } else {
                    AnimationUtils.fadeHide(mStickersRecyclerView, null);
                }
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void loadData(String from, boolean refresh, boolean showLoading) {
        // The LoadDataTask constructor takes loadMore before from, so showLoading here becomes the
        // task's loadMore and refresh becomes its showLoading.
        TaskHelper.exec(new LoadDataTask(this, showLoading, from, refresh), 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void refreshData() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Scrolls to the top, then queues a load with loadMore and showLoading both true.
                mStickersRecyclerView.smoothScrollToPosition(0);
                loadData("refresh", true, true);
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    final void onDataLoadSucc(String from, boolean showLoading, boolean hasMore, List<FeedItem> stickers) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(false);
                // The footer status is 1 when more results exist, otherwise 4.
                mAdapter.setStatus(hasMore ? 1 : 4);
                // With showLoading true and nothing to show, the current items stay and are only
                // re-notified. Otherwise true replaces all items and false appends, notifying only
                // the inserted ones. Example: SuccessTask passes refresh here, so a refresh whose
                // results were all filtered out leaves the old list in place.
                if (showLoading && stickers.isEmpty()) {
                    mAdapter.notifyDataChanged();
                } else {
                    showOrFoldHeader();
                    if (!showLoading) {
                        mAdapter.appendItems(stickers);
                        mAdapter.notifyItemsInserted(stickers);
                    } else {
                        mAdapter.clear();
                        mAdapter.appendItems(stickers);
                        mAdapter.notifyDataChanged();
                    }
                }
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    final void onDataLoadPreview(List<FeedItem> stickers) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "onDataLoadPreview: count=" + stickers.size());
                // A preview always sets status 4 and replaces the whole list, whatever was shown
                // before.
                mAdapter.setStatus(4);
                showOrFoldHeader();
                mAdapter.clear();
                mAdapter.appendItems(stickers);
                mAdapter.notifyDataChanged();
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    final void onDataLoadStart(String from, boolean showLoading) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // The spinner follows showLoading, and the footer status becomes 2 while loading.
                mSwipeContainer.setRefreshing(showLoading);
                mAdapter.setStatus(2);
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    final void onDataLoadFailed(String from, String msg) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(false);
                // Status 0 when nothing is shown, 3 when earlier items remain visible.
                if (mAdapter.isEmpty()) {
                    mAdapter.setStatus(0);
                } else {
                    mAdapter.setStatus(3);
                }
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void showReportDialog(FeedStickerItem item) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                AnalysisManager.sendEvent("StickerList_Online_Report_Show");
                final DefaultDialog dialog = new DefaultDialog(getActivity());
                dialog.setTitle(getString(R.string.warning_tip));
                dialog.setMessage(getString(R.string.report_pack_tip));
                dialog.setCancelable(false);
                dialog.onNegative(v -> {
                    dialog.dismiss();
                    AnalysisManager.sendEvent("StickerList_Online_Report_Cancel");
                });
                dialog.onPositive(v -> {
                    dialog.dismiss();
                    // Records the id through LocalStickerHelper and removes the item from the
                    // adapter at once, without waiting for a reload to filter it.
                    LocalStickerHelper.reportSticker(item.getId());
                    mAdapter.removeItem(item);
                    AnalysisManager.sendEvent("StickerList_Online_Report_Submit");
                });
                dialog.show();
            }
        }, 0L, 0L);
    }

    public int getState() {
        return mState;
    }

    public boolean isAnim() {
        return mAnim;
    }

    public void setAnim(boolean anim) {
        mAnim = anim;
    }

    public void setState(int state) {
        mState = state;
    }

    /**
     * Only stores the tag. It has to be set before initView runs for a header to be built.
     */
    @Override
    public void setTabTag(TabTag tabTag) {
        mTabTag = tabTag;
    }
}
