/*
 * Shows a paged list of packs read by WAPackManager, but only after local packs are enabled in
 * GlobalSettings; until then a connect panel with a scan button is shown instead. Tapping scan
 * requests storage permission, enables local packs and starts the first load. loadData fetches on
 * a background task and posts onDataLoadStart and onDataLoaded to the UI thread, using the last
 * listed pack as the paging cursor. An RxBus subscription, opened in onCreate and disposed in
 * onDestroy, lets events refresh or scroll the list, but only while this page is current. Tapping
 * a pack turns it into a StickerPack and passes it to ContentOpener.
 */
package com.bratelio.sticker.moudle.main.packs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uc.UserCenter;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.GlobalSettings;
import com.bratelio.sticker.data.external.WAPackManager;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.helper.PermissionHelper;
import com.bratelio.sticker.moudle.base.BasePageFragment;
import com.bratelio.sticker.moudle.base.FeedWAPackItem;
import com.bratelio.sticker.moudle.main.packs.wa.WAInternalPack;
import com.bratelio.sticker.moudle.main.packs.wa.WAInternalSticker;
import com.bratelio.sticker.moudle.packs.PackBaseAdapter;
import com.bratelio.sticker.pojo.Sticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;
import com.bratelio.sticker.utils.event.RxObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WAPackListFragment extends BasePageFragment {
    /**
     * Page size passed to loadPacks, and the threshold for hasMore: a page of 12 or more items
     * keeps the load-more footer (status 1), while 11 or fewer sets status 4.
     */
    private static final int PAGE_COUNT = 12;
    /**
     * Holds the RxBus subscription; null whenever no subscription is open, and replaced on each
     * subscribeRefreshAction call.
     */
    private CompositeDisposable mCompositeDisposable;

    private static final String TAG = "WAPackListFragment";

    private RecyclerView       mPackRecyclerView;
    private WAPackListAdapter  mAdapter;
    private SwipeRefreshLayout mSwipeContainer;

    /**
     * Written by onPageSelected; while false, bus events are dropped so a page that is not shown
     * neither reloads nor scrolls.
     */
    private boolean mIsCurrent = false;

    /**
     * Only a plain item click does work, opening the pack; the operate and admin callbacks only
     * log, and the add button does nothing.
     */
    private PackBaseAdapter.OnPackItemClickedListener<FeedWAPackItem> mOnItemClickListener = new PackBaseAdapter.OnPackItemClickedListener<FeedWAPackItem>() {
        @Override
        public void onItemClicked(FeedWAPackItem item) {
            openPack(item.getItem());
        }
        @Override
        public void onItemOperate(int pos, FeedWAPackItem item) {
            Logger.e(TAG, "onItemOperate: ");
        }

        @Override
        public void onItemAdminOperation(FeedWAPackItem item, int pos) {
            Logger.e(TAG, "onItemAdminOperation: ");
        }

        @Override
        public void onAddButtonClicked(FeedWAPackItem item) {

        }
    };

    @SuppressLint("CheckResult")
    private void connectWA(View root) {
        RxPermissions rxPermissions = new RxPermissions(requireActivity());
        // The granted flag passed to the callback is not read; PermissionHelper.storageEnable()
        // decides instead, and when it is false the scan button and panel stay as they were.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (!PermissionHelper.storageEnable()) return;
            root.findViewById(R.id.scan_btn).setVisibility(View.GONE);
            LoadingView loadingView = root.findViewById(R.id.scan_progressing);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.smoothToShow();
            // Runs 800 ms later on the UI thread. enablePackLocal has to come before loadData,
            // because loadData returns at once while local packs are disabled.
            TaskHelper.execUI(() -> {
                AnalysisManager.sendEvent("StickerList_Connect_Click");
                root.findViewById(R.id.connect_container).setVisibility(View.GONE);
                GlobalSettings.enablePackLocal();
                mSwipeContainer.setVisibility(GlobalSettings.isPackLocalEnable() ? View.VISIBLE : View.GONE);
                loadData("onCreate", true, false);
            }, 800L);
        });
    }

    /**
     * Builds the list, pull-to-refresh and footer callbacks, then shows either the list or the
     * connect panel depending on GlobalSettings.isPackLocalEnable().
     */
    private void initView(View root) {
        root.findViewById(R.id.reload_btn).setVisibility(View.GONE);
        mSwipeContainer = root.findViewById(R.id.swipeContainer);
        mPackRecyclerView = root.findViewById(R.id.sticker_pack_list);
        mPackRecyclerView.setVisibility(View.VISIBLE);
        // Pull-to-refresh reloads from the first page, since isRefresh is true.
        mSwipeContainer.setOnRefreshListener(() -> loadData("onPull", true, true));
        ViewUtils.setColorSchemeResources(mSwipeContainer);
        mAdapter = new WAPackListAdapter(getLayoutInflater(), mOnItemClickListener);
        mAdapter.setFooterActionCallback(new HeaderFooterViewHolder.OnFooterActionCallback() {
            @Override
            public void onLoadMore() {
                loadData("OnMoreClick", false, true);
            }

            // Footer codes: 1 opens the store link and logs the click, 3 only logs that the footer
            // was shown, 2 loads the next page; any other code is ignored.
            @Override
            public void onAction(int max) {
                switch (max) {
                    case 1:
                        DerivativeGPUrl.startBrowserNoChoice(getActivity(), DerivativeGPUrl.obtainGPLink(), true);
                        AnalysisManager.sendEvent("Footer_GP_Click", EventParams.build("portal", "PackListWA"));
                        break;

                    case 3:
                        AnalysisManager.sendEvent("Footer_GP_Show", EventParams.build("portal", "PackListWA"));
                        break;
                    case 2:
                        loadData("onMoreShow", false, true);
                        break;
                }

            }
        });
        mPackRecyclerView.setAdapter(mAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        mPackRecyclerView.setLayoutManager(linearLayoutManager);

        mSwipeContainer.setVisibility(GlobalSettings.isPackLocalEnable() ? View.VISIBLE : View.GONE);

        root.findViewById(R.id.connect_container).setVisibility(!GlobalSettings.isPackLocalEnable() ? View.VISIBLE : View.GONE);
        // The scan listener is attached only while local packs are disabled, and repeated fast
        // taps are dropped by isClickTooFrequently.
        if (!GlobalSettings.isPackLocalEnable()) {
            root.findViewById(R.id.scan_btn).setOnClickListener(v -> {
                if (ViewUtils.isClickTooFrequently(v)) return;
                connectWA(root);
            });
        }
    }

    /**
     * Unsubscribes first, so calling this twice never leaves two bus subscriptions open.
     */
    private void subscribeRefreshAction() {
        unsubscribeRefreshAction();

        mCompositeDisposable = new CompositeDisposable();
        RxBus.getDefault().toObservable(MsgEvent.class).subscribe(new RxObserver<MsgEvent>() {

            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable goes into the composite so that unsubscribeRefreshAction can
                // cancel the bus subscription.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(MsgEvent msgEvent) {
                if (!mIsCurrent) {
                    return;
                }
                int code = msgEvent.getCode();
                // Code 100 scrolls to the top and reloads from the first page, 101 only scrolls to
                // the top, and other codes are ignored.
                switch (code) {
                    case 100:
                        refreshData();
                        break;
                    case 101:
                        mPackRecyclerView.smoothScrollToPosition(0);
                        break;
                }
            }
        });
    }

    /**
     * Can be called repeatedly: a null field returns at once, and the field is set back to null
     * after disposal, so the next subscribe starts fresh.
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

        // Subscribing here and disposing in onDestroy ties the bus subscription to the fragment's
        // lifetime rather than to its view.
        subscribeRefreshAction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unsubscribeRefreshAction();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        // The first load is a refresh; it does nothing until local packs are enabled, when
        // connectWA triggers it instead.
        loadData("onCreate", true, false);
    }

    /**
     * Runs on a background task. For a refresh the cursor stays null and loading starts from the
     * first pack; otherwise the last adapter item is the cursor, but only if it is a
     * FeedWAPackItem, and if not the first page is requested again.
     */
    @TaskMode(mode = 0)
    private void loadData(String action, boolean isRefresh, boolean isLoadMore) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                if (!GlobalSettings.isPackLocalEnable()) return;
                Logger.d(TAG, "loadData: action=" + action);
                // Posted before the fetch so the loading state is visible while the pause and the
                // pack query run.
                onDataLoadStart(isRefresh);
                List<FeedItem> allItems = mAdapter.getItems();
                WAInternalPack since = null;
                if (!isRefresh) {
                    if (!CollectionUtils.isEmpty(allItems)) {
                        FeedItem lastItem = allItems.get(allItems.size() - 1);
                        if (lastItem instanceof FeedWAPackItem) {
                            since = ((FeedWAPackItem) lastItem).getItem();
                        }
                    }
                }

                // Fixed 500 ms pause before querying; an interruption is swallowed and loading
                // goes on.
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                }
                // Asks for up to PAGE_COUNT packs after the cursor; each one is wrapped in a
                // FeedWAPackItem for the adapter.
                List<WAInternalPack> externalPacks = WAPackManager.loadPacks(since, PAGE_COUNT);
                List<FeedItem> feedItems = new ArrayList<>();
                for (WAInternalPack pack : externalPacks) {
                    feedItems.add(new FeedWAPackItem(pack));
                }
                // hasMore is derived from size alone: exactly 12 results still count as more, so
                // the following load-more can come back empty.
                onDataLoaded(isRefresh, CollectionUtils.count(feedItems) >= PAGE_COUNT, feedItems);
            }
        }, 0L);
    }

    /**
     * Posted to the UI thread. The swipe spinner is shown only for a refresh, while the footer
     * status is set to 2 for every load.
     */
    @TaskMode(mode = 1)
    private void onDataLoadStart(boolean refreshing) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(refreshing);
                mAdapter.setStatus(2);
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void onDataLoaded(boolean isRefresh, final boolean hasMore, final List<FeedItem> items) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "onDataLoaded: count=" + CollectionUtils.count(items));
                mSwipeContainer.setRefreshing(false);
                // Status 1 keeps the load-more footer, 4 marks the end of the list.
                mAdapter.setStatus(hasMore ? 1 : 4);
                // A refresh that finds nothing clears the current items and redraws. Load-more
                // appends with an insert notification. A non-empty refresh replaces everything.
                if (isRefresh && items.isEmpty()) {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                } else if (!isRefresh) {
                    mAdapter.appendItems(items);
                    mAdapter.notifyItemsInserted(items);
                } else {
                    mAdapter.clear();
                    mAdapter.appendItems(items);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, 0L, 0L);
    }

    /**
     * Runs on a background task; a pack with fewer than 3 stickers only shows a toast and is not
     * opened.
     */
    @TaskMode(mode = 0)
    private void openPack(WAInternalPack item) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                if (item.getStickers().size() < 3) {
                    ToastUtils.shortShow(getActivity(), "sticker count less then 3");
                    return;
                }
                // The identifier depends on both pack and user: pack id "p1" and user id "u9" give
                // "wa_" followed by the md5 of "p1u9".
                final String identifier = "wa_" + Utils.md5(item.getPackId() + UserCenter.getInstance().getUserId());

                List<Sticker> stickers = new ArrayList<>();
                for (WAInternalSticker internalSticker : item.getStickers()) {
                    // Each sticker keeps only its name and an empty list; its file location
                    // travels in the "src_path" extra.
                    Sticker sticker = new Sticker(internalSticker.getName(), Collections.emptyList());
                    sticker.getExtras().putExtra("src_path", internalSticker.getFilePath());
                    stickers.add(sticker);
                }
                StickerPack stickerPack = new StickerPack(item.getPackName(), "", stickers);
                stickerPack.setIdentifier(identifier);
                stickerPack.setPublisher(item.getPackPublisher());
                stickerPack.setIdentifier(identifier);
                // Whether the pack is animated is decided from the first sticker's file alone.
                stickerPack.setAnimatedStickerPack(!CollectionUtils.isEmpty(item.getStickers()) && BitmapUtils.isAnimSticker(item.getStickers().get(0).getFilePath()));
                // The "from" extra set to "wa" goes with the pack to ContentOpener, along with the
                // pack id and the "wa_pack_list" source.
                stickerPack.getExtras().putExtra("from", "wa");
                ContentOpener.openPack(getActivity(), stickerPack, item.getPackId(), "wa_pack_list");
            }
        }, 0L);
    }

    /**
     * On the UI thread, scrolls to the top before a full reload so the new first page is visible.
     */
    @TaskMode(mode = 1)
    private void refreshData() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mPackRecyclerView.smoothScrollToPosition(0);
                loadData("refresh", true, true);
            }
        }, 0L, 0L);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment attaches it to the container.
        return inflater.inflate(R.layout.fragment_local_pack_list, container, false);
    }

    /**
     * Tells the fragment whether it is the visible page, which decides whether bus events are
     * handled.
     */
    @Override
    public void onPageSelected(boolean isCurrent) {
        mIsCurrent = isCurrent;
    }
}
