/*
 * Shows a two-column staggered grid of online stickers for one tag, loaded page by page from the
 * sticker API. A request starts in loadData on a background task. Its results are converted and
 * filtered by eliminateStickers, then handed to loadDataSucc, which updates the adapter on the UI
 * thread. mLoading lets only one request run at a time, and it is cleared on both success and
 * failure. setTag must be called before the first onResume, because loadData does nothing while
 * the tag is empty.
 */
package com.bratelio.sticker.moudle.tag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uikit.dialog.DefaultDialog;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.api.SimpleApiCallback;
import com.bratelio.sticker.data.api.http.StickerApiHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.UserHelper;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.moudle.base.FeedStickerItem;
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapter;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.SpaceItemDecoration;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.widgets.SafeStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class TagStickerListFragment extends BaseFragment {

    private StickerBaseAdapter mAdapter;
    private static final String TAG = "Tag.Sticker.Fragment";
    /**
     * Set true when a network request begins; reset by onFailed and by loadDataSucc, so a pull or
     * load-more arriving mid-request is dropped.
     */
    private AtomicBoolean mLoading = new AtomicBoolean(false);
    private SwipeRefreshLayout mSwipeContainer;
    /**
     * Empty by default, which makes every loadData call return early until setTag supplies a
     * value.
     */
    private String mTag = "";
    /**
     * Sent as the sort order of each request; setOrder changes it for later loads only.
     */
    private int mOrder = 1;

    private StickerBaseAdapter.OnItemAction<FeedOnlineStickerItem> mOnStickerItemAction = new StickerBaseAdapter.OnItemAction<FeedOnlineStickerItem>() {


        @Override
        public void onClick(View view, FeedOnlineStickerItem item) {
            // Opens the sticker detail with source "tag", passing the item's HD and animation
            // flags through.
            ContentOpener.openSticker(ObjectStore.getContext(), item.getItem().getId(), null, null, false, "tag", null, item.getItem().getIsHD(), item.getItem().getAnim(), null, null);
        }

        @Override
        public void onMenu(View view, FeedOnlineStickerItem item) {
            // When no popup can be shown this returns null, and the handler exits without logging
            // the menu event.
            final PopupMenu popupMenu = ViewUtils.showPopMenu(view.getContext(), view, R.menu.sticker_detail);
            if (popupMenu == null) {
                return;
            }
            AnalysisManager.sendEvent("STag_Sticker_Item_Menu_Click", StickerStats.newParams().with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang())).build());
            // The listener is attached after the menu event is sent.
            popupMenu.setOnMenuItemClickListener(menuItem -> this.handleMenuItem(item, menuItem));
        }

        // Returns true for every menu item, so all clicks count as consumed, but only the report
        // entry triggers an action.
        private boolean handleMenuItem(final FeedOnlineStickerItem item, final MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.action_report) {
                showReportDialog(item);
            }
            return true;
        }

        @TaskMode(mode = 1)
        private void showReportDialog(FeedStickerItem item) {
            AnalysisManager.sendEvent("STag_Sticker_Report_Show");
            DefaultDialog dialog = new DefaultDialog(getActivity());
            dialog.setTitle(getString(com.yalantis.ucrop.R.string.warning_tip));
            dialog.setMessage(getString(com.yalantis.ucrop.R.string.report_pack_tip));
            // Not cancelable, so the dialog closes only through the negative or positive button,
            // and each button logs its own event.
            dialog.setCancelable(false);
            dialog.onNegative(view -> cancelReport(dialog, view));
            dialog.onPositive(view -> submitReport(dialog, item, view));
            dialog.show();
        }

        private void cancelReport(DefaultDialog dialog, View view) {
            dialog.dismiss();
            AnalysisManager.sendEvent("STag_Sticker_Report_Cancel");
        }

        private void submitReport(DefaultDialog dialog, FeedStickerItem item, View view) {
            dialog.dismiss();
            // Recording the id locally lets eliminateStickers drop this sticker from later loads,
            // while removeItem hides it from the current list at once.
            LocalStickerHelper.reportSticker(item.getId());
            mAdapter.removeItem(item);
            AnalysisManager.sendEvent("STag_Sticker_Report_Submit");
        }
    };

    /**
     * Removes stickers from the list in place when their id is in the reported set or in the
     * "OnlineStickersDownloaded" cache array, or when their author id is non-empty and belongs to
     * a reported user. Items that are not FeedStickerItem, such as footers, are always kept.
     * Matches are collected first and removed afterwards, so the list is never changed while it is
     * being iterated. For example, with items A, B and C where B was downloaded, only A and C
     * remain.
     */
    private void eliminateStickers(List<FeedItem> items) {
        Set<String> reportedStickerIds = LocalStickerHelper.loadReportedStickers();
        List<String> downloaded = new ArrayList<>(Arrays.asList(LiteCache.getInstance().getArray("OnlineStickersDownloaded")));
        List<FeedItem> toBeRemoved = new ArrayList<>();
        List<String> reportedAuthors = UserHelper.reportUserIds();
        for (FeedItem item : items) {
            if (!(item instanceof FeedStickerItem)) {
                continue;
            }
            FeedStickerItem stickerItem = (FeedStickerItem) item;
            if (reportedStickerIds.contains(stickerItem.getId())) {
                toBeRemoved.add(item);
                continue;
            }
            if (downloaded.contains(stickerItem.getId())) {
                toBeRemoved.add(item);
                continue;
            }

            if (!TextUtilsEx.isEmpty(stickerItem.getAuthorId()) && reportedAuthors.contains(stickerItem.getAuthorId())) {
                toBeRemoved.add(item);
            }
        }
        items.removeAll(toBeRemoved);
    }

    private void initView(View rootView) {
        mSwipeContainer = rootView.findViewById(R.id.swipeContainer);
        // Stays hidden until the first successful load makes it visible; a failure leaves it
        // hidden.
        mSwipeContainer.setVisibility(View.GONE);
        // 下拉刷新
        ViewUtils.setColorSchemeResources(mSwipeContainer);
        // A pull is a refresh with pullRefresh set, so it refetches even when items are already
        // shown.
        mSwipeContainer.setOnRefreshListener(() -> loadData("onPull", true, true));
        // 内容列表
        RecyclerView contentList = rootView.findViewById(R.id.content_list);
        mAdapter = new StickerBaseAdapter<>(getLayoutInflater(), mOnStickerItemAction);
        final StaggeredGridLayoutManager layoutManager = new SafeStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        contentList.setLayoutManager(layoutManager);
        int space = ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_12);
        contentList.addItemDecoration(new SpaceItemDecoration(space, 2));

        mAdapter.setFooterActionCallback(new HeaderFooterViewHolder.OnFooterActionCallback() {
            @Override
            public void onAction(int action) {
                // Action 1 opens the link from DerivativeGPUrl.obtainGPLink in a browser and logs
                // a click, action 2 requests the next page, and action 3 only logs that the footer
                // was shown.
                switch (action) {
                    case 1:
                        DerivativeGPUrl.startBrowserNoChoice(getActivity(), DerivativeGPUrl.obtainGPLink(), true);
                        AnalysisManager.sendEvent("Footer_GP_Click", EventParams.build("portal", "StickerListTag"));
                        break;
                    case 2:
                        loadData("loadMore", false, false);
                        break;
                    case 3:
                        AnalysisManager.sendEvent("Footer_GP_Show", EventParams.build("portal", "StickerListTag"));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoadMore() {
                loadData("loadMore", false, false);
            }
        });
        contentList.setAdapter(mAdapter);
        mAdapter.setStatus(1);
        mAdapter.setStatus(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // The null check covers a fragment destroyed before onViewCreated ran initView.
            mAdapter.unregistAdListeners();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume calls loadData as a non-pull refresh, so returning to the screen with items
        // already listed only re-filters them.
        this.loadData("FirstIn", true, false);
    }

    @TaskMode(mode = 0)
    private void loadData(final String initSource, final boolean refresh, final boolean pullRefresh) {
        InjectBackTask task = new InjectBackTask() {
            @Override
            public void run() {
                if (TextUtilsEx.isEmpty(mTag)) {
                    return;
                }
                // If items are already listed and this is not a pull, no request is sent: the
                // current list is filtered again on the UI thread, so stickers reported or
                // downloaded elsewhere disappear.
                if (refresh && !pullRefresh && !CollectionUtils.isEmpty(mAdapter.getItems())) {
                    TaskHelper.execUI(this::refreshAdapter);
                    return;
                }
                Logger.d(TAG, "loadData: " + mTag);
                // This atomic check comes after the early return above, so a plain re-filter never
                // takes the loading flag.
                if (!mLoading.compareAndSet(false, true)) {
                    return;
                }
                loadDataStart();
                // The fragment's hashCode is passed as a string, together with the tag, mOrder and
                // both refresh flags.
                StickerApiHelper.loadOnlineStickerList(String.valueOf(TagStickerListFragment.this.hashCode()), initSource, "/r/t/tabs/stickers", false, mTag, null, mOrder, false, refresh, pullRefresh, new SimpleApiCallback<OnlineSticker>() {
                    @Override
                    public void onFailed(List<OnlineSticker> items, String errMsg) {
                        // A failure clears the loading state and spinner, and is logged on a
                        // background task.
                        mLoading.set(false);
                        TaskHelper.execUI(() -> mSwipeContainer.setRefreshing(false));
                        TaskHelper.exec(new InjectBackTask() {
                            @Override
                            public void run() {
                                Logger.d(TAG, errMsg);
                            }
                        }, 0L);
                    }

                    @Override
                    public void onSuccess(boolean isRefresh, boolean hasMore, List<OnlineSticker> response) {
                        TaskHelper.exec(new InjectBackTask() {
                            @Override
                            public void run() {
                                List<FeedItem> items = new ArrayList<>();
                                for (OnlineSticker sticker : response) {
                                    items.add(new FeedOnlineStickerItem(sticker));
                                }
                                // Filtering runs on a background task before anything reaches the
                                // UI thread.
                                eliminateStickers(items);
                                loadDataSucc(items, isRefresh);
                            }
                        }, 0L);
                    }
                });
            }

            private void refreshAdapter() {
                // Filters the adapter's own item list in place, so notifyDataSetChanged is needed
                // to redraw it.
                eliminateStickers(mAdapter.getItems());
                mAdapter.notifyDataSetChanged();
            }
        };
        TaskHelper.exec(task, 0L);
    }


    @TaskMode(mode = 1)
    private void loadDataStart() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // The spinner is shown only when the list is empty, so load-more requests on a
                // filled list run without it.
                mSwipeContainer.setRefreshing(mAdapter.getItems().isEmpty());
                mAdapter.setStatus(2);
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void loadDataSucc(List<FeedItem> response, boolean refresh) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mSwipeContainer.setVisibility(View.VISIBLE);
                mSwipeContainer.setRefreshing(false);
                mLoading.set(false);
                // Status 4 is set when the filtered page came back empty, 1 otherwise.
                mAdapter.setStatus(!response.isEmpty() ? 1 : 4);
                // An empty refresh clears the list; a non-refresh page is appended with insertion
                // notices; a non-empty refresh replaces everything. For example, load-more with 0
                // items appends nothing and sets status 4.
                if (refresh && response.isEmpty()) {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                if (!refresh) {
                    mAdapter.appendItems(response);
                    mAdapter.notifyItemsInserted(response);
                } else {
                    mAdapter.clear();
                    mAdapter.appendItems(response);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, 0L, 0L);
    }

    public void setOrder(int order) {
        mOrder = order;
    }

    public void setTag(String tag) {
        mTag = tag;
    }
}
