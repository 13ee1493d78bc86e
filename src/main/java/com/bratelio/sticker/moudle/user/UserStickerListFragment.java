/*
 * Shows one user's online stickers in a two-column staggered grid, with pull-to-refresh, a
 * load-more footer, opening an item and a report menu. A load goes from loadData to
 * LoadStickersTask, StickerApiHelper and StickerLoadCallback, then to a PreviewTask or SuccessTask
 * that converts the results, filters reported stickers and calls onDataLoadPreview or
 * onDataLoadSucc; a failure only reaches FailedTask's log. Those methods, like onDataLoadStart,
 * wrap their adapter and indicator updates in an InjectUITask. The tasks share this fragment's
 * mAdapter and mUserId, and onViewCreated must create mAdapter before onResume triggers the first
 * load.
 */
package com.bratelio.sticker.moudle.user;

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
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uikit.dialog.DefaultDialog;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.moudle.base.FeedStickerItem;
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapter;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.SpaceItemDecoration;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.widgets.SafeStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class UserStickerListFragment extends BaseFragment {

    private static final String TAG = "Main.Sticker.Online";

    private static final int PAGE_COUNT = 10;
    /**
     * Used both as the grid's span count and as the column count for item spacing, so the two stay
     * in step.
     */
    private static final int COLUMN_COUNT = 2;

    private int mState;
    /**
     * Package-visible so LoadStickersTask can pass it to the API; it stays null when the fragment
     * has no arguments or no user_id entry.
     */
    String mUserId;
    private String mPathKey;
    private SwipeRefreshLayout mSwipeContainer;

    /**
     * Package-visible for the load tasks; it is created in initView, so it is null until
     * onViewCreated has run.
     */
    UserOnlineStickerListAdapter mAdapter;

    public UserStickerListFragment() {
        mState = 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView(view);
    }

    /**
     * Removes, in place, every FeedStickerItem whose id is in the locally reported set and keeps
     * other FeedItem types. Matches are gathered first and removed after the loop, because
     * removing inside the for-each would throw ConcurrentModificationException. For example [A, B,
     * C] with B reported becomes [A, C]. The list passed in must support removal.
     */
    final void eliminateReportedStickers(List<FeedItem> stickers) {
        final Set<String> reportedStickers = LocalStickerHelper.loadReportedStickers();
        List<FeedItem> removeSet = new ArrayList<>();

        for (FeedItem fi : stickers) {
            if (!(fi instanceof FeedStickerItem)) {
                continue;
            }
            FeedStickerItem fsi = (FeedStickerItem) fi;
            if (reportedStickers.contains(fsi.getId())) {
                removeSet.add(fi);
            }
        }

        stickers.removeAll(removeSet);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments both fields keep their null defaults; with arguments, a missing key
        // falls back to download.
        if (bundle == null) {
            return;
        }
        mUserId = bundle.getString("user_id", null);
        mPathKey = bundle.getString("key", "download");
    }

    private void initView(View view) {
        mSwipeContainer = view.findViewById(R.id.swipeContainer);
        // A pull sets refreshing and reload to true, so the result clears the list and replaces
        // it.
        mSwipeContainer.setOnRefreshListener(() -> loadData("onPull", true, true));

        ViewUtils.setColorSchemeResources(mSwipeContainer);

        RecyclerView rv = (RecyclerView) view.findViewById(R.id.sticker_list);
        SafeStaggeredGridLayoutManager ll = new SafeStaggeredGridLayoutManager(COLUMN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(ll);
        rv.addItemDecoration(new SpaceItemDecoration(ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_12), COLUMN_COUNT));

        mAdapter = new UserOnlineStickerListAdapter(getLayoutInflater(), mOnItemAction);
        mAdapter.setFooterActionCallback(new HeaderFooterViewHolder.OnFooterActionCallback() {
            @Override
            public void onLoadMore() {
                // Load-more passes refreshing as false, so onDataLoadSucc appends the new items
                // instead of replacing the list.
                loadData("OnMoreClick", false, true);
            }

            @Override
            public void onAction(int action) {
                // Action 3 only logs a footer show event, 1 opens the link from obtainGPLink and
                // logs a click, and 2 loads more like onLoadMore but under its own reason; any
                // other value does nothing.
                switch (action) {
                    case 3:
                        AnalysisManager.sendEvent("Footer_GP_Show", StickerStats.newParams().with("portal", "UserSticker").build());
                        break;
                    case 1:
                        DerivativeGPUrl.startBrowserNoChoice(getActivity(), DerivativeGPUrl.obtainGPLink(), true);
                        AnalysisManager.sendEvent("Footer_GP_Click", StickerStats.newParams().with("portal", "UserSticker").build());
                        break;
                    case 2:
                        loadData("onMoreShow", false, true);
                        break;
                }
            }
        });
        rv.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // reload is false here, so LoadStickersTask fetches only when the adapter is empty; a
        // return to a filled list just filters out reported stickers and redraws. The reason,
        // FirstIn or onResume, depends on the same emptiness check.
        loadData(mAdapter.isEmpty() ? "FirstIn" : "onResume", true, false);
    }

    private StickerBaseAdapter.OnItemAction<FeedOnlineStickerItem> mOnItemAction = new StickerBaseAdapter.OnItemAction<FeedOnlineStickerItem>() {
        @Override
        public void onClick(View v, FeedOnlineStickerItem feed) {
            // Opens the sticker by its id, with the item's HD and animation flags and the
            // user_list label; the other arguments are null or false.
            ContentOpener.openSticker(
                    ObjectStore.getContext(),
                    feed.getItem().getId(),
                    null,
                    null,
                    false,
                    "user_list",
                    null,
                    feed.getItem().getIsHD(),
                    feed.getItem().getAnim(),
                    null,
                    null);
            HashMap<String, String> params = new HashMap<>();
            params.put("author", feed.getItem().getAuthorTypeName());
            AnalysisManager.sendEvent("User_Sticker_Online_Item_Click", params);
        }

        @Override
        public void onMenu(View v, FeedOnlineStickerItem feed) {
            PopupMenu popup = ViewUtils.showPopMenu(v.getContext(), v, R.menu.sticker_detail);
            // When showPopMenu returns null, nothing is logged and no listener is attached.
            if (popup == null) {
                return;
            }
            AnalysisManager.sendEvent("User_Sticker_Online_Item_Menu_Click", StickerStats.newParams().
                    with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang()))
                    .build());
            popup.setOnMenuItemClickListener(menuItem -> handleMenuItem(feed, menuItem));
        }

        // Every menu item counts as handled because the method returns true, but only the report
        // action does anything.
        private boolean handleMenuItem(FeedOnlineStickerItem feed, MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.action_report) {
                showReportDialog(feed);
            }
            return true;
        }
    };

    @TaskMode(mode = 0)
    private void loadData(String reason, boolean refreshing, boolean reload) {
        // The argument order differs from the task constructor's: refreshing becomes the task's
        // refresh and reload stays its reload. For example loadData("onPull", true, true) sets
        // both to true.
        TaskHelper.exec(new LoadStickersTask(this, reload, reason, refreshing), 0);
    }

    @TaskMode(mode = 1)
    final void onDataLoadPreview(List<FeedItem> feedItems) {
        // Replaces whatever the adapter held with the preview items and sets status 4; a later
        // onDataLoadSucc then either replaces them or appends to them, depending on its reload
        // flag.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "onDataLoadPreview: count=" + feedItems.size());
                mAdapter.setStatus(4);
                mAdapter.clear();
                mAdapter.appendItems(feedItems);
                mAdapter.notifyDataChanged();
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    final void onDataLoadStart(String reason, boolean refreshing) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // The indicator follows the caller's refreshing flag, so a load-more keeps it
                // hidden; status 2 is set at every load start.
                mSwipeContainer.setRefreshing(refreshing);
                mAdapter.setStatus(2);
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    final void onDataLoadSucc(String reason, boolean reload, boolean hasMore, List<FeedItem> newItems) {
        // reload here carries the task's refresh flag: true replaces the list and false appends to
        // it. Status becomes 1 when hasMore is true and 4 otherwise.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(false);
                mAdapter.setStatus(hasMore ? 1 : 4);

                // An empty refreshing result still clears the list, so stale items are not left on
                // screen when every sticker is gone or has been reported.
                if (reload && newItems.isEmpty()) {
                    mAdapter.clear();
                    mAdapter.notifyDataChanged();
                    return;
                }
                if (!reload) {
                    mAdapter.appendItems(newItems);
                    mAdapter.notifyItemsInserted(newItems);
                } else {
                    mAdapter.clear();
                    mAdapter.appendItems(newItems);
                    mAdapter.notifyDataChanged();
                }
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    private void showReportDialog(final FeedStickerItem feedStickerItem) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                AnalysisManager.sendEvent("StickerList_Online_Report_Show");
                DefaultDialog dialog = new DefaultDialog(getActivity());
                dialog.setTitle(getString(com.yalantis.ucrop.R.string.warning_tip));
                dialog.setMessage(getString(com.yalantis.ucrop.R.string.report_pack_tip));
                // Cancel is turned off, and each of the two buttons dismisses the dialog itself
                // and logs its own event.
                dialog.setCancelable(false);
                dialog.onNegative((v) -> cancelReport(dialog, v));
                dialog.onPositive((v) -> submitReport(dialog, feedStickerItem, v));
                dialog.show();
            }

            private void submitReport(DefaultDialog dialog, FeedStickerItem feedStickerItem, View v) {
                dialog.dismiss();
                LocalStickerHelper.reportSticker(feedStickerItem.getId());
                // Removing the item directly updates this screen without waiting for a reload.
                mAdapter.removeItem(feedStickerItem);
                AnalysisManager.sendEvent("StickerList_Online_Report_Submit");
            }

            private void cancelReport(DefaultDialog dialog, View v) {
                dialog.dismiss();
                AnalysisManager.sendEvent("StickerList_Online_Report_Cancel");
            }
        }, 0, 0);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }
}
