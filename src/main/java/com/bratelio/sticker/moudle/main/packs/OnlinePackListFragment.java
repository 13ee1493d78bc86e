/*
 * Shows one tab's list of online sticker packs in a pull-to-refresh vertical RecyclerView.
 * PackListLoadTask does the loading and reports back through onDataLoadStart, onDataLoadPreview,
 * onDataLoadSucc and onDataLoadFailed, each of which queues its view changes through TaskHelper as
 * an InjectUITask. Item callbacks open a pack, like or share it, confirm and send a report, or
 * open the author's profile. RxBus MsgEvent codes refresh or scroll the list only while the page
 * is selected. Feed ads are mixed in on each successful load, stripped in onStop, and laid out
 * again by resetContents.
 */
package com.bratelio.sticker.moudle.main.packs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uc.UserCenter;
import com.calrolin.uikit.dialog.DefaultDialog;
import com.calrolin.uikit.dialog.ProgressDialog;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.UGCPackHelper;
import com.bratelio.sticker.data.api.http.PackApiHelper;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.helper.UserHelper;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.moudle.base.BasePageFragment;
import com.bratelio.sticker.moudle.base.FeedAdItem;
import com.bratelio.sticker.moudle.base.FeedOnlinePackItem;
import com.bratelio.sticker.moudle.main.ad.FeedAdHelper;
import com.bratelio.sticker.moudle.main.config.Tab;
import com.bratelio.sticker.moudle.packs.PackBaseAdapter;
import com.bratelio.sticker.mvp.pack.uistyle.PlUiStyleConstant;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.socialize.dynamiclink.DynamicLinkUtils;
import com.bratelio.sticker.socialize.dynamiclink.api.DeepLinkApiUtils;
import com.bratelio.sticker.stats.StickerParams;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.DebugUtils;
import com.bratelio.sticker.utils.SpaceItemDecoration;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;
import com.bratelio.sticker.utils.event.RxObserver;
import com.bratelio.sticker.widgets.DividerItemDecorator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class OnlinePackListFragment extends BasePageFragment {

    private static final String TAG = "Main.Pack.Online";
    private boolean mFromSearch;

    /**
     * Package-visible list type codes. They are not contiguous: 5 is unused and the daily and HD
     * codes start at 107, so they work as identifiers, not as array indexes.
     */
    static final int ALL = 0;
    static final int WAITING = 1;
    static final int ONLINE = 2;
    static final int PREPARE = 3;
    static final int TOP_DOWNLOAD = 4;
    static final int TOP_LIKE = 8;
    static final int TOP_REPORT = 9;
    static final int TOP_SHARE = 7;
    static final int HOME = 10;
    static final int PRIVATE = 6;
    static final int DAILY_DOWNLOAD = 107;
    static final int DAILY_SHARE = 108;
    static final int DAILY_LIKE = 109;
    static final int HD = 110;
    /**
     * Order here is the tab order, not numeric order. HOME is not part of it.
     */
    static final Integer[] TABS = {ONLINE, DAILY_DOWNLOAD,
            TOP_DOWNLOAD, TOP_LIKE, TOP_SHARE, DAILY_LIKE, DAILY_SHARE, TOP_REPORT, PRIVATE,
            WAITING, ALL, PREPARE, HD};

    /**
     * Stays null until initView runs. onDestroy checks for null, but onPause, onResume and onStop
     * call it directly, so they rely on the view having been created first.
     */
    OnlinePackListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeContainer;
    private RecyclerView mPackRecyclerView;
    /**
     * Holds the RxBus subscription. It is rebuilt in subscribeRefreshAction and disposed and
     * nulled in unsubscribeRefreshAction.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Set by onPageSelected. RxBus events are ignored while it is false.
     */
    private boolean mIsCurrent = false;

    /**
     * Visible only after a failed load leaves the adapter empty; a successful load hides it again.
     */
    TextView mReloadBtn;

    private final PackBaseAdapter.OnPackItemClickedListener<FeedOnlinePackItem> mOnPackItemClickedListener = new PackBaseAdapter.OnPackItemClickedListener<FeedOnlinePackItem>() {
        @Override
        public void onItemClicked(FeedOnlinePackItem packListItem) {
            openPack(packListItem.getItem(), "item");
        }

        @Override
        public void onAddButtonClicked(FeedOnlinePackItem packListItem) {
        }

        @Override
        public void onItemAdminOperation(FeedOnlinePackItem packListItem, int operation) {
        }

        // Types 2 and 4 (like, share) go straight to operateItem. Type 3 first asks for
        // confirmation in showReportDialog. Type 5 opens the author's profile. Any other value
        // opens the pack.
        @Override
        public void onItemOperate(int type, FeedOnlinePackItem packListItem) {
            switch (type) {
                case 2:
                case 4:
                    operateItem(type, packListItem);
                    break;
                case 3:
                    showReportDialog(packListItem);
                    break;
                case 5:
                    // The profile opens only when author info exists and buildUser returns a user;
                    // otherwise nothing happens and no event is logged.
                    if (packListItem.getItem().getAuthorInfo() != null && packListItem.getItem().getAuthorInfo().buildUser() != null) {
                        ContentOpener.openUser(getActivity(), packListItem.getItem().getAuthorInfo().buildUser(), "PackList", false);
                        AnalysisManager.sendEvent("Packs_Online_Item_User_Click");
                    }
                    break;
                default:
                    openPack(packListItem.getItem(), "download");
                    break;
            }
        }

        // Opens the pack with this fragment's key as the portal and logs the author type for
        // analytics.
        private void openPack(OnlineStickerPack pack, String from) {
            ContentOpener.openPack(getActivity(), pack, getKey());
            AnalysisManager.sendEvent("Packs_Online_Item_Click", StickerStats.newParams()
                    .with("portal", getKey())
                    .with("author", pack.getAuthorTypeName())
                    .build());
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_online_pack_list, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing here, not in the view callbacks, keeps the RxBus listener alive across view
        // re-creation until onDestroy.
        subscribeRefreshAction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the subscription, then empties the adapter and drops the footer callback so the
        // adapter no longer calls back into this fragment.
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
        mAdapter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a load with the spinner shown but without forcing a fetch, unlike
        // pull, reload and load-more.
        loadData("FirstIn", true, false);
        mAdapter.onResume();
        if (getKey() != null) {
            AnalysisManager.sendEvent("PackList_Show", new StickerParams().withPortal(getKey()));
        }
        // Preloads the "pdb1" ad so one is ready when FeedAdHelper inserts feed ads.
        AdManager.getInstance().startPreload(AdConfig.getAdInfo("pdb1"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Strips ad items when the page stops; resetContents can put them back later.
        removeAdsFromAdapter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        mSwipeContainer = view.findViewById(R.id.swipeContainer);
        mPackRecyclerView = view.findViewById(R.id.sticker_pack_list);

        // A pull forces a fresh fetch and shows the refresh spinner.
        mSwipeContainer.setOnRefreshListener(() -> loadData("onPull", true, true));
        ViewUtils.setColorSchemeResources(mSwipeContainer);
        mAdapter = new OnlinePackListAdapter(getLayoutInflater(), mOnPackItemClickedListener);
        mAdapter.setAdmin(DebugUtils.isSuperModeEnable());

        // Reads the style from mCurrentTab and falls back to 0 when no tab is set.
        int targetUiStyle = mCurrentTab != null ? mCurrentTab.getUiStyle() : 0;
        mAdapter.setUiStyle(targetUiStyle);
        mAdapter.setFooterActionCallback(new HeaderFooterViewHolder.OnFooterActionCallback() {
            @Override
            public void onLoadMore() {
                // Tapping "load more" appends without the top spinner but forces a fetch.
                loadData("OnMoreClick", false, true);
            }

            @Override
            public void onAction(int action) {
                // Action 1 opens the store link, 3 only logs that the store footer was shown, and
                // 2 loads the next page when the load-more footer appears. Other codes are
                // ignored.
                switch (action) {
                    case 1:
                        DerivativeGPUrl.startBrowserNoChoice(getActivity(), DerivativeGPUrl.obtainGPLink(), true);
                        AnalysisManager.sendEvent("Footer_GP_Click", EventParams.build("portal", "PackListOnline"));
                        break;
                    case 3:
                        AnalysisManager.sendEvent("Footer_GP_Show", EventParams.build("portal", "PackListOnline"));
                        break;
                    case 2:
                        loadData("onMoreShow", false, true);
                        break;
                }
            }
        });
        mPackRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mPackRecyclerView.setLayoutManager(linearLayoutManager);

        // Style 103 gets 5dp side padding and no decoration. Otherwise style 106 gets 10dp
        // vertical spacing and every other style gets a light gray divider inset 15dp on each
        // side.
        if (targetUiStyle == PlUiStyleConstant.PL_STYLE_103) {
            mPackRecyclerView.setPadding(Utils.dip2px(5), 0, Utils.dip2px(5), 0);
        } else {
            RecyclerView.ItemDecoration itemDecoration = isExtraUIStyle() ?
                    new SpaceItemDecoration(Utils.dip2px(10), RecyclerView.VERTICAL) :
                    new DividerItemDecorator(new ColorDrawable(Color.parseColor("#FFE2E2E2")), Utils.dip2px(15), Utils.dip2px(15));
            mPackRecyclerView.addItemDecoration(itemDecoration);
        }
        mReloadBtn = view.findViewById(R.id.reload_btn);
        mReloadBtn.setOnClickListener(v -> loadData("Reload", true, true));

        // The list stays hidden until onDataLoadPreview or onDataLoadSucc makes it visible.
        mReloadBtn.setVisibility(View.GONE);
        mSwipeContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Applies a like, report or share to one pack, updating server, local counts and the adapter.
     * UGCPackHelper records the operation locally at the end, whatever the type.
     */
    private void operateItem(int type, FeedOnlinePackItem packListItem) {
        final OnlineStickerPack pack = packListItem.getItem();
        switch (type) {
            case 2:
                AnalysisManager.sendEvent("Packs_Online_Like_Click");
                // The like works as a toggle. With lCount 10 and no earlier like, the server is
                // called and the count becomes 11. With an earlier like recorded, no server call
                // is made and the count drops to 9.
                boolean alreadyOperated = UGCPackHelper.isOnlinePackOperated(pack.getIdentifier(), type);
                if (!alreadyOperated) {
                    PackApiHelper.operateOnlinePack(pack.getIdentifier(), PackApiHelper.PackOperate.withFlag(type));
                }
                pack.setlCount(alreadyOperated ? (pack.getlCount() - 1) : (pack.getlCount() + 1));
                mAdapter.notifyItemChanged(packListItem);
                break;

            case 3:
                // A report is sent to the server and the item is removed from the list at once.
                PackApiHelper.operateOnlinePack(pack.getIdentifier(), PackApiHelper.PackOperate.withFlag(type));
                mAdapter.removeItem(packListItem);
                break;

            case 4:
                // Share raises the share count by one, starts the link flow in sharePack, and
                // tells the server about the share.
                AnalysisManager.sendEvent("Packs_Online_Share_Click");
                mAdapter.notifyItemChanged(packListItem);
                pack.setsCount(pack.getsCount() + 1);
                sharePack(pack);
                PackApiHelper.operateOnlinePack(pack.getIdentifier(), PackApiHelper.PackOperate.withFlag(type));
                break;
        }

        // Runs for every type, including values that match no case above, so the local record
        // grows even for unknown types.
        UGCPackHelper.operateOnlinePack(pack.getIdentifier(), type);
    }

    private boolean isExtraUIStyle() {
        // True only for style 106. It reads getTab() rather than mCurrentTab, and is 0 when there
        // is no tab.
        int targetUiStyle = getTargetUiStyle();
        return PlUiStyleConstant.PL_STYLE_106 == targetUiStyle;
    }

    private int getTargetUiStyle() {
        Tab currentTab = getTab();
        return null != currentTab ? currentTab.getUiStyle() : 0;
    }

    @TaskMode(mode = 1)
    public void showReportDialog(FeedOnlinePackItem packListItem) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                AnalysisManager.sendEvent("Packs_Online_Report_Show");
                DefaultDialog defaultDialog = new DefaultDialog(getActivity());
                defaultDialog.setTitle(getString(com.yalantis.ucrop.R.string.warning_tip));
                defaultDialog.setMessage(getString(com.yalantis.ucrop.R.string.report_pack_tip));
                defaultDialog.setCancelable(false);
                defaultDialog.onNegative(v -> {
                    defaultDialog.dismiss();
                    AnalysisManager.sendEvent("Packs_Online_Report_Cancel");
                });
                defaultDialog.onPositive(v -> {
                    defaultDialog.dismiss();
                    operateItem(3, packListItem);
                    AnalysisManager.sendEvent("Packs_Online_Report_Submit");
                });
                defaultDialog.show();
            }
        }, 0L, 0L);
    }

    /**
     * Substitutes the current user id only for this exact path. For user id "42" the result is
     * "/r/u/users/42/following/packs". Any other URL is returned unchanged, even if it contains
     * "{userId}".
     */
    final String convertUrl(String url) {
        if ("/r/u/users/{userId}/following/packs".equals(url)) {
            return url.replace("{userId}", UserCenter.getInstance().getUserId());
        } else {
            return url;
        }
    }

    /**
     * Filters the given list in place. Online pack items are removed when their id was reported,
     * the pack was already added, or the author id is on the reported-users list. Non-pack items
     * and the one fixed identifier are always kept.
     */
    final void eliminatePacks(List<FeedItem> packListItems) {
        List<String> reportedIds = Arrays.asList(LiteCache.getInstance().getArray("report_pack_ids"));
        List<FeedItem> toDel = new ArrayList<>();
        List<String> addedPackIds = UGCPackHelper.getAddedPackIds();
        List<String> reportedUserIds = UserHelper.reportUserIds();

        for (FeedItem packListItem : packListItems) {
            if (!(packListItem instanceof FeedOnlinePackItem)) {
                continue;
            }
            if (!(packListItem.getItem() instanceof OnlineStickerPack)) {
                continue;
            }
            OnlineStickerPack item = (OnlineStickerPack) packListItem.getItem();
            String identifier = item.getIdentifier();
            if (TextUtilsEx.equals(identifier, "ads_09a6440c-4023-476f-86fc-144826eb5cff")) {
                continue;
            }
            // Matches are collected in toDel rather than removed inside the for-each, which would
            // throw ConcurrentModificationException. removeAll then drops every element equal to a
            // collected one.
            if (reportedIds.contains(identifier) || addedPackIds.contains(identifier)) {
                toDel.add(packListItem);
                continue;
            }
            // The author check is skipped when author info is missing or its id is empty.
            if (null != item.getAuthorInfo() && !TextUtilsEx.isEmpty(item.getAuthorInfo().getId())) {
                if (reportedUserIds.contains(item.getAuthorInfo().getId())) {
                    toDel.add(packListItem);
                }
            }
        }
        packListItems.removeAll(toDel);
    }

    /**
     * Both hot-marker helpers delegate to the current tab. Without a tab, marking does nothing and
     * needShowHot returns false.
     */
    public void markShowHot() {
        if (mCurrentTab != null)
            mCurrentTab.markShowHot();
    }

    public boolean needShowHot() {
        return mCurrentTab != null && mCurrentTab.needShowHot();
    }

    @Override
    public void onPageSelected(boolean selected) {
        this.mIsCurrent = selected;
    }

    @TaskMode(mode = 0)
    private void sharePack(final OnlineStickerPack packItem) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                showProgress(500, ObjectStore.getContext().getResources().getString(com.yalantis.ucrop.R.string.making_link));
                String shareLink = packItem.getShareLink();
                if (!TextUtils.isEmpty(shareLink) && DeepLinkApiUtils.INSTANCE.isNlLink(shareLink)) {
                    WAHelper.sendWhatAppLink(ObjectStore.getContext(), packItem.getShareLink(),
                            new Pair<>("pack", packItem.getShortId()));
                    hideProgress();
                    return;
                }

                Pair<Boolean, String> pair = DynamicLinkUtils.genLink(DynamicLinkUtils.Type.PACK,
                        packItem.getIdentifier(), packItem.getShortId());
                // A generated link is stored on the pack and pushed to the server only on success.
                // On failure the send below uses whatever link the pack already had.
                if (pair.first) {
                    packItem.setShareLink(pair.second);
                    PackApiHelper.updateOnlinePackShareLink(packItem);
                }
                WAHelper.sendWhatAppLink(ObjectStore.getContext(), packItem.getShareLink(),
                        new Pair<>("pack", packItem.getShortId()));
                hideProgress();
            }
        }, 0L);
    }

    private void subscribeRefreshAction() {
        // Disposing first means a repeated call cannot leave two live subscriptions.
        unsubscribeRefreshAction();
        mCompositeDisposable = new CompositeDisposable();

        RxBus.getDefault().toObservable(MsgEvent.class).subscribe(new RxObserver<MsgEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeps the Disposable so unsubscribeRefreshAction can end the subscription.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(MsgEvent msgEvent) {
                // Every instance listens to the same bus, so only the selected page reacts. Code
                // 100 scrolls to the top and reloads, code 101 only scrolls, and other codes are
                // ignored.
                if (!mIsCurrent) return;

                int code = msgEvent.getCode();
                if (code == 100) {
                    refreshData();
                } else if (code == 101) {
                    mPackRecyclerView.smoothScrollToPosition(0);
                }
            }
        });
    }

    @TaskMode(mode = 1)
    private void loadData(final String source, final boolean showRefreshing, final boolean forceFetch) {
        // PackListLoadTask takes forceFetch before showRefreshing, the reverse of this method's
        // parameter order. Keep that in mind when changing either signature.
        TaskHelper.exec(new PackListLoadTask(this, forceFetch, showRefreshing, source), 0L, 0L);
    }

    private void unsubscribeRefreshAction() {
        // Returns early when nothing is subscribed, so both subscribeRefreshAction and onDestroy
        // can call it.
        if (mCompositeDisposable == null) {
            return;
        }
        if (!mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }
        mCompositeDisposable = null;
    }


    @TaskMode(mode = 1)
    private void refreshData() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Scrolls to the top before a forced load with the spinner.
                mPackRecyclerView.smoothScrollToPosition(0);
                loadData("refresh", true, true);
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void showProgress(final long delay, final String message) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // The dialog's callback logs a share cancel and hides the dialog. Any exception
                // there, for example from a detached fragment, is swallowed.
                ProgressDialog.show(getActivity(), message, false, 5000, () -> {
                    try {
                        AnalysisManager.sendEvent("Packs_Share_Cancel");
                        hideProgress();
                    } catch (Exception e) {
                        // ignore
                    }
                });
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void hideProgress() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Dismisses the dialog with a 500 ms argument. sharePack calls this on both of its
                // paths.
                ProgressDialog.dismiss(getActivity(), 500);
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void notifyDataSetChanged() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // The adapter may not exist yet, or any longer, when this runs, so it returns
                // quietly.
                if (mAdapter == null) {
                    return;
                }
                mAdapter.notifyDataSetChanged();
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    final void onDataLoadStart(boolean pull) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(pull);
                mAdapter.setStatus(2);
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    final void onDataLoadPreview(final List<FeedItem> packListItems) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "onDataLoadPreview: count=" + packListItems.size());
                mSwipeContainer.setVisibility(View.VISIBLE);
                mAdapter.setStatus(4);
                mAdapter.clear();
                mAdapter.appendItems(packListItems);
                mAdapter.notifyDataSetChanged();
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    final void onDataLoadSucc(String from, boolean pull, final boolean haveMore,
                        final List<FeedItem> packListItems) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "onDataLoadSucc: count=" + packListItems.size() + "; hadMore=" + haveMore);
                mSwipeContainer.setVisibility(View.VISIBLE);
                mReloadBtn.setVisibility(View.GONE);
                mAdapter.setStatus(haveMore ? 1 : 4);
                mSwipeContainer.setRefreshing(false);

                // An empty pull result keeps the old items and only notifies.
                if (pull && packListItems.isEmpty()) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    // For a pull, ads are placed against an empty prior list and the adapter is
                    // replaced. For an append, ads are placed against the current items, then the
                    // new block is appended and only that range is notified. For example, a second
                    // page of 20 packs is inserted after the existing rows without rebinding them.
                    FeedAdHelper.insertFeedAd("pack_online", pull ? Collections.emptyList() : mAdapter.getItems(), packListItems, 1);

                    if (!pull) {
                        mAdapter.appendItems(packListItems);
                        mAdapter.notifyItemsInserted(packListItems);
                    } else {
                        mAdapter.clear();
                        mAdapter.appendItems(packListItems);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    final void onDataLoadFailed(String from, String reason) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (mAdapter.isEmpty()) {
                    mReloadBtn.setVisibility(View.VISIBLE);
                    mAdapter.setStatus(0);
                } else {
                    mReloadBtn.setVisibility(View.INVISIBLE);
                    mAdapter.setStatus(3);
                }
                mSwipeContainer.setRefreshing(false);
            }
        }, 0L, 0L);
    }

    public void setFromSearch(boolean fromSearch) {
        mFromSearch = fromSearch;
    }

    private void removeAdsFromAdapter() {
        // Works on a copy so the adapter's own list is not changed while iterating. The filtered
        // copy then replaces the adapter content.
        List<FeedItem> items = new ArrayList<>(mAdapter.getItems());
        Iterator<FeedItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            FeedItem next = iterator.next();
            if (next instanceof FeedAdItem) {
                iterator.remove();
            }
        }
        mAdapter.clear();
        mAdapter.appendItems(items);
        mAdapter.notifyDataChanged();
    }

    /**
     * Walks the list backward so removing ad items does not disturb the iteration. Ads are then
     * laid out again as on a fresh pull and the content is replaced. No adapter notification is
     * sent here, so callers must trigger one.
     */
    final void resetContents() {
        List<FeedItem> pureContents = new ArrayList<>(mAdapter.getItems());
        ListIterator<FeedItem> iterator = pureContents.listIterator(pureContents.size());
        while (iterator.hasPrevious()) {
            if (iterator.previous() instanceof FeedAdItem) {
                iterator.remove();
            }
        }
        FeedAdHelper.insertFeedAd("pack_online", Collections.emptyList(), pureContents, 1);
        mAdapter.clear();
        mAdapter.appendItems(pureContents);
    }
}
