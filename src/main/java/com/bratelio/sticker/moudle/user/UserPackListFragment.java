/*
 * Shows one user's online sticker packs in a vertical, pull-to-refresh list, using a user id and
 * path key read from the fragment arguments. loadOnlinePacks runs in an InjectBackTask and calls
 * PackApiHelper. Its preview, success and failure callbacks drop unwanted packs, wrap the rest as
 * FeedOnlinePackItem, and pass UI work to InjectUITask runs that update the adapter. mLoading is
 * shared by these tasks, so only one request runs at a time. Item actions (open, like, share,
 * report) change counts locally, send the operation through PackApiHelper and record it in
 * UGCPackHelper.
 */
package com.bratelio.sticker.moudle.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uikit.dialog.DefaultDialog;
import com.calrolin.uikit.dialog.ProgressDialog;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.UGCPackHelper;
import com.bratelio.sticker.data.api.ApiCallback;
import com.bratelio.sticker.data.api.http.PackApiHelper;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.helper.PackHelper;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.helper.WhitelistCheck;
import com.bratelio.sticker.moudle.base.FeedOnlinePackItem;
import com.bratelio.sticker.moudle.main.packs.OnlinePackListAdapter;
import com.bratelio.sticker.moudle.packs.PackBaseAdapter;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.socialize.dynamiclink.DynamicLinkUtils;
import com.bratelio.sticker.socialize.dynamiclink.api.DeepLinkApiUtils;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.DebugUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class UserPackListFragment extends BaseFragment {

    private static final String TAG = "User.Pack.ListFragment";

    /**
     * When null or empty, loadOnlinePacks returns without loading anything. If the fragment has no
     * arguments, both this field and mPathKey stay null, and that early return happens before
     * mPathKey is read.
     */
    private String mUserId;
    /**
     * Picks the list kind. "upload" gives pathType 0 and any other value gives 1. It is also used
     * in the request key and in the source tag passed to ContentOpener.
     */
    private String mPathKey;
    private OnlinePackListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeContainer;

    /**
     * Guards against overlapping loads. It is set in loadOnlinePacks and cleared when a success
     * result is applied in loadDataSucc or when the request fails.
     */
    private AtomicBoolean mLoading = new AtomicBoolean(false);

    /**
     * Sends adapter events either to opening the pack or to operateItem. onAddButtonClicked and
     * onItemAdminOperation do nothing here.
     */
    private final PackBaseAdapter.OnPackItemClickedListener<FeedOnlinePackItem> mOnPackItemClickedListener = new PackBaseAdapter.OnPackItemClickedListener<FeedOnlinePackItem>() {
        @Override
        public void onItemClicked(FeedOnlinePackItem item) {
            openPackAndRecord(item.getItem(), "item");
        }

        @Override
        public void onAddButtonClicked(FeedOnlinePackItem item) {

        }

        @Override
        public void onItemAdminOperation(FeedOnlinePackItem item, int type) {

        }

        @Override
        public void onItemOperate(int type, FeedOnlinePackItem item) {
            // 2 = like, 3 = report, 4 = share
            switch (type) {
                case 2:
                case 4:
                    operateItem(type, item);
                    break;
                case 3:
                    showReportDialog(item);
                    break;
                // Any operation type other than 2, 3 and 4 opens the pack, and the click is
                // recorded as "download".
                default:
                    openPackAndRecord(item.getItem(), "download");
                    break;
            }
        }

        // The source tag is built from the path key. For example, key "upload" gives
        // "user_upload_list". The click label is "item" or "download".
        private void openPackAndRecord(OnlineStickerPack item, String click) {
            ContentOpener.openPack(getActivity(), item, "user_" + mPathKey + "_list");

            AnalysisManager.sendEvent("User_Pack_Online_Item_Click",
                    StickerStats.newParams().with("click", click).with("author", item.getAuthorTypeName()).build());
        }
    };



    /**
     * mAdapter is created in initView from onViewCreated, which runs before onResume. If the list
     * is empty, the first page loads. Otherwise the packs already shown are checked against the
     * whitelist again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter.getItems().isEmpty()) {
            loadOnlinePacks("FirstIn", true, false);
        } else {
            startCheckPacks();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pack_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData();
        initView(view);
    }

    /**
     * If there are no arguments, the fields are left unset. If "key" is missing, the path key
     * defaults to "download".
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mUserId = bundle.getString("user_id", null);
        mPathKey = bundle.getString("key", "download");
    }

    private void initView(View view) {
        mSwipeContainer = view.findViewById(R.id.swipeContainer);
        RecyclerView recyclerView = view.findViewById(R.id.sticker_pack_list);

        // Pulling to refresh asks for the first page again (refresh=true) with local preview
        // enabled.
        mSwipeContainer.setOnRefreshListener(() -> loadOnlinePacks("onPull", true, true));
        ViewUtils.setColorSchemeResources(mSwipeContainer);

        mAdapter = new OnlinePackListAdapter(getLayoutInflater(), mOnPackItemClickedListener);
        mAdapter.setFooterActionCallback(new HeaderFooterViewHolder.OnFooterActionCallback() {
            @Override
            public void onLoadMore() {
                loadOnlinePacks("OnMoreClick", false, true);
            }

            @Override
            public void onAction(int action) {
                // 1 = GP more clicked, 2 = footer shown, 3 = GP more shown
                switch (action) {
                    case 2:
                        loadOnlinePacks("onMoreShow", false, true);
                        break;
                    case 1:
                        DerivativeGPUrl.startBrowserNoChoice(getActivity(), DerivativeGPUrl.obtainGPLink(), true);

                        AnalysisManager.sendEvent("Footer_GP_Click",
                                StickerStats.newParams().with("portal", "UserPack").build());
                        break;
                    case 3:
                        AnalysisManager.sendEvent("Footer_GP_Show",
                                StickerStats.newParams().with("portal", "UserPack").build());
                        break;
                }
            }
        });

        recyclerView.setAdapter(mAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Only called with types 2, 3 and 4. After each case, the operation is recorded through
     * UGCPackHelper.
     */
    private void operateItem(int type, FeedOnlinePackItem item) {
        OnlineStickerPack pack = item.getItem();
        switch (type) {
            // Like: if the pack is already recorded as liked, no request is sent and the count
            // drops, for example 10 to 9. Otherwise the request is sent and the count rises from
            // 10 to 11. The row is then redrawn.
            case 2:
                AnalysisManager.sendEvent("User_Packs_Online_Like_Click");
                boolean hasOperated = UGCPackHelper.isOnlinePackOperated(pack.getIdentifier(), type);
                if (!hasOperated) {
                    PackApiHelper.operateOnlinePack(pack.getIdentifier(), PackApiHelper.PackOperate.withFlag(type));
                }
                long count = pack.getlCount();
                count = hasOperated ? count - 1 : count + 1;
                pack.setlCount(count);
                mAdapter.notifyItemChanged(item);
                break;

            // Report: the operation is sent to the server and the item is removed from the list at
            // once. This runs only after the report dialog is confirmed.
            case 3:
                PackApiHelper.operateOnlinePack(pack.getIdentifier(), PackApiHelper.PackOperate.withFlag(type));
                mAdapter.removeItem(item);
                break;

            // Share: the share count goes up by one locally, then sharePack builds or reuses a
            // link in an InjectBackTask, and the share operation is sent.
            case 4:
                AnalysisManager.sendEvent("User_Packs_Online_Share_Click");
                mAdapter.notifyItemChanged(item);
                long sCount = pack.getsCount();
                pack.setsCount(sCount + 1);
                sharePack(pack);
                PackApiHelper.operateOnlinePack(pack.getIdentifier(), PackApiHelper.PackOperate.withFlag(type));
                break;
        }
        UGCPackHelper.operateOnlinePack(pack.getIdentifier(), type);
    }

    /**
     * Shows a progress dialog with the given text. Its callback records a share-cancel event and
     * hides the dialog. Any exception thrown there is ignored.
     */
    @TaskMode(mode = 1)
    private void showProgress(long delay, String text) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                ProgressDialog.show(getActivity(), text, false, 5000, ()-> {
                    try {
                        AnalysisManager.sendEvent("User_Packs_Share_Cancel");
                        hideProgress();
                    } catch (Exception e) {
                    }
                });
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    private void hideProgress() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                ProgressDialog.dismiss(getActivity(), 500);
            }
        }, 0, 0);
    }

    /**
     * from is the source label for the request, and refresh chooses the first page or the next
     * page. The request key joins this fragment's hashCode with the path key, so lists for
     * different keys or instances keep separate keys.
     */
    @TaskMode(mode = 0)
    private void loadOnlinePacks(String from, boolean refresh, boolean localPreview) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                if (TextUtilsEx.isEmpty(mUserId)) return;
                // Only one request can be in flight. A call made while mLoading is true returns
                // here, and its load is lost rather than queued.
                if (!mLoading.compareAndSet(false, true)) return;

                loadDataStart();

                int pathType = mPathKey.equals("upload") ? 0 : 1;
                // The cache is never requested from this list.
                boolean loadCache = false;
                PackApiHelper.loadUserOnlinePackList(UserPackListFragment.this.hashCode() + mPathKey, from, mUserId,
                        refresh, localPreview, pathType, loadCache, new ApiCallback<OnlineStickerPack>() {
                    @Override
                    public void onPreview(List<OnlineStickerPack> packs) {
                        TaskHelper.exec(new InjectBackTask() {
                            @Override
                            public void run() {
                                List<FeedItem> list = new ArrayList<>();
                                for (OnlineStickerPack pack : packs) {
                                    if (pack == null) continue;
                                    // Packs recorded as reported (type 3) are hidden unless super
                                    // mode is on. The same filter is applied to success results.
                                    if (!DebugUtils.isSuperModeEnable() && UGCPackHelper.isOnlinePackOperated(pack.getIdentifier(), 3)) {
                                        continue;
                                    }
                                    pack.setWhitelisted(WhitelistCheck.isWhitelisted(ObjectStore.getContext(), pack.getIdentifier()));
                                    list.add(new FeedOnlinePackItem(pack));
                                }
                                onDataLoadPreview(list);
                            }
                        }, 0);
                    }

                    @Override
                    public void onSuccess(boolean refresh, boolean hasMore, List<OnlineStickerPack> packs) {
                        TaskHelper.exec(new InjectBackTask() {
                            @Override
                            public void run() {
                                List<FeedItem> list = new ArrayList<>();
                                for (OnlineStickerPack pack : packs) {
                                    if (pack == null) continue;
                                    if (!DebugUtils.isSuperModeEnable() && UGCPackHelper.isOnlinePackOperated(pack.getIdentifier(), 3)) {
                                        continue;
                                    }
                                    pack.setWhitelisted(WhitelistCheck.isWhitelisted(ObjectStore.getContext(), pack.getIdentifier()));
                                    list.add(new FeedOnlinePackItem(pack));
                                }
                                loadDataSucc(list, refresh, hasMore);
                            }
                        }, 0);
                    }

                    @Override
                    public void onFailed(List<OnlineStickerPack> packs, String msg) {
                        TaskHelper.exec(new InjectBackTask() {
                            @Override
                            public void run() {
                                Logger.d(TAG, msg);
                                TaskHelper.exec(new InjectUITask() {
                                    @Override
                                    public void run() {
                                        mSwipeContainer.setRefreshing(false);
                                        mLoading.set(false);
                                    }
                                }, 0, 0);
                            }
                        }, 0);
                    }
                });
            }
        }, 0);
    }

    /**
     * The pull spinner shows only when the list is empty, so a load-more does not show it. The
     * adapter status is set to 2 while the request runs.
     */
    @TaskMode(mode = 1)
    private void loadDataStart() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(mAdapter.getItems().isEmpty());
                mAdapter.setStatus(2);
            }
        }, 0, 0);
    }

    /**
     * mLoading is cleared here, inside the InjectUITask, after the status is set from hasMore (1
     * if more, 4 if not).
     */
    @TaskMode(mode = 1)
    private void loadDataSucc(List<FeedItem> data, boolean refresh, boolean hasMore) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(false);
                mAdapter.setStatus(hasMore ? 1 : 4);
                mLoading.set(false);

                // 删除数据
                if (refresh && data.isEmpty()) {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Load-more appends and notifies only the inserted rows. An empty page
                    // therefore leaves the list unchanged.
                    if (!refresh) {
                        Logger.d(TAG, "appended");
                        mAdapter.appendItems(data);
                        mAdapter.notifyItemsInserted(data);
                    } else {
                        mAdapter.clear();
                        mAdapter.appendItems(data);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, 0, 0);
    }

    /**
     * Sets status 4, the same status loadDataSucc uses when hasMore is false, until the success
     * callback sets it again. The swipe container is made visible before the items are swapped in.
     */
    @TaskMode(mode = 1)
    private void onDataLoadPreview(List<FeedItem> list) {
        // 展示UI
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "onDataLoadPreview: count=" + list.size());

                mSwipeContainer.setVisibility(View.VISIBLE);
                mAdapter.setStatus(4);
                mAdapter.clear();
                mAdapter.appendItems(list);
                mAdapter.notifyDataSetChanged();
            }
        }, 0, 0);
    }

    /**
     * The dialog cannot be cancelled. Only the positive button reports the pack through
     * operateItem(3), which removes it from the list. The negative button only records the cancel.
     */
    @TaskMode(mode = 1)
    public void showReportDialog(FeedOnlinePackItem item) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                AnalysisManager.sendEvent("User_Packs_Online_Report_Show");
                DefaultDialog warningDialog = new DefaultDialog(getActivity());
                warningDialog.setTitle(getString(R.string.warning_tip));
                warningDialog.setMessage(getString(R.string.report_pack_tip));
                warningDialog.setCancelable(false);
                warningDialog.onNegative(v -> {
                    warningDialog.dismiss();
                    AnalysisManager.sendEvent("User_Packs_Online_Report_Cancel");
                });
                warningDialog.onPositive(v -> {
                    warningDialog.dismiss();
                    operateItem(3, item);
                    AnalysisManager.sendEvent("User_Packs_Online_Report_Submit");
                });

                warningDialog.show();
            }
        }, 0, 0);
    }

    /**
     * A stored share link is reused only when it is non-empty and passes
     * DeepLinkApiUtils.isNlLink. Otherwise a new one is generated with DynamicLinkUtils.genLink.
     */
    @TaskMode(mode = 0)
    private void sharePack(OnlineStickerPack pack) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                showProgress(500, ObjectStore.getContext().getResources().getString(R.string.making_link));

                // 已有可用的分享短链时直接发送
                String link = pack.getShareLink();
                if (!TextUtils.isEmpty(link) && DeepLinkApiUtils.INSTANCE.isNlLink(link)) {
                    WAHelper.sendWhatAppLink(ObjectStore.getContext(), pack.getShareLink(), new Pair<>("pack", pack.getShortId()));
                    hideProgress();
                    return;
                }

                // 生成 link
                Pair<Boolean, String> resultPair = DynamicLinkUtils.genLink(DynamicLinkUtils.Type.PACK, pack.getIdentifier(), pack.getShortId());
                // Only a successful generation is saved on the pack and sent to the server. If
                // generation fails, the pack's existing link is sent unchanged. In both cases the
                // progress dialog is hidden after sending.
                if (resultPair.first) {
                    pack.setShareLink(resultPair.second);
                    PackApiHelper.updateOnlinePackShareLink(pack);
                }
                WAHelper.sendWhatAppLink(ObjectStore.getContext(), pack.getShareLink(), new Pair<>("pack", pack.getShortId()));
                hideProgress();
            }
        }, 0);
    }

    /**
     * Collects the packs behind every FeedOnlinePackItem, skipping other feed items, and passes
     * them as an array to PackHelper.checkWhiteList. Its callback redraws the whole list.
     */
    @TaskMode(mode = 0)
    private void startCheckPacks() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                if (mAdapter.getItems().isEmpty()) {
                    return;
                }
                List<OnlineStickerPack> packSet = new ArrayList<>();
                for (FeedItem item : mAdapter.getItems()) {
                    if (item instanceof FeedOnlinePackItem) {
                        packSet.add((OnlineStickerPack) item.getItem());
                    }
                }
                OnlineStickerPack[] packs = new OnlineStickerPack[packSet.size()];
                packSet.toArray(packs);

                PackHelper.checkWhiteList(checked -> notifyDataSetChanged(), packs);
            }
        }, 0);
    }

    @TaskMode(mode = 1)
    private void notifyDataSetChanged() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Returns without redrawing if the adapter has not yet been created in initView.
                if (mAdapter == null) return;

                mAdapter.notifyDataSetChanged();
            }
        }, 0, 0);
    }
}
