/*
 * Shows the online sticker-pack list as a swipe-refreshable RecyclerView whose header holds a
 * search bar and, for animated project types, a horizontal sticker strip with a banner. Loading
 * goes through loadData, which either marks the list as loading or strips ad items, and the
 * onDataLoad callbacks then fill or append to the adapter and set its footer status. Pack actions
 * (like, share, report, open author) go through operateItem, the report dialog and sharePack. Bus
 * events for refresh and scroll-to-top are subscribed in onCreate, dropped in onDestroy and acted
 * on only while mIsCurrent is true. Ad items are removed on pause and stripped again when resume
 * finds content already loaded.
 */
package com.bratelio.sticker.moudle.main.style.pack;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uikit.dialog.DefaultDialog;
import com.calrolin.uikit.dialog.ProgressDialog;
import com.calrolin.uikit.utils.AnimationUtils;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.UGCPackHelper;
import com.bratelio.sticker.data.api.http.PackApiHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.moudle.base.BasePageFragment;
import com.bratelio.sticker.moudle.base.FeedAdItem;
import com.bratelio.sticker.moudle.base.FeedOnlinePackItem;
import com.bratelio.sticker.moudle.base.FeedStickerItem;
import com.bratelio.sticker.moudle.main.MainFragmentDelegate;
import com.bratelio.sticker.moudle.packs.PackBaseAdapter;
import com.bratelio.sticker.moudle.search.SearchActivity;
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapter;
import com.bratelio.sticker.opener.OpenStickerDetailParams;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.socialize.dynamiclink.DynamicLinkUtils;
import com.bratelio.sticker.socialize.dynamiclink.api.DeepLinkApiUtils;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.DebugUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;
import com.bratelio.sticker.utils.event.RxObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Most UI-touching helpers below wrap their body in an InjectUITask handed to TaskHelper.exec, so
 * callers such as the background share task can use them directly.
 */
public class StylePackListFragment extends BasePageFragment {
    private static final String TAG = "Main.Pack.Online";

    private SwipeRefreshLayout mSwipeContainer;
    private RecyclerView mPackRecyclerView;
    private StylePackListAdapter mAdapter;

    private CompositeDisposable mCompositeDisposable;
    private StickerBaseAdapter mAnimHeaderStatusAdapter;

    /**
     * Returns the file names in the "anim" assets folder; any failure is swallowed and yields an
     * empty list.
     */
    private List<String> getAssetsTemplateList() {
        List<String> ids = new ArrayList<>();
        try {
            String[] files = requireContext().getAssets().list("anim");
            List<String> fileList = Arrays.asList(files);
            ids.clear();
            ids.addAll(fileList);
            Logger.d(TAG, "asset anims:" + Arrays.toString(files));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return ids;
    }

    /**
     * Fills the animated header section; for other project types the section is left as inflated.
     */
    private void initAnimBanner(View root) {
        if (!Constants.PROJECT_TYPE.isAnim()) {
            return;
        }
        View bannerView = root.findViewById(R.id.anim_banner);
        View contentView = root.findViewById(R.id.anim_container);
        contentView.setVisibility(View.VISIBLE);
        bannerView.setVisibility(View.VISIBLE);

        TextView bannerText = root.findViewById(R.id.banner_tv);
        // The image getter returns the right-arrow drawable for every img source in the banner
        // text, and the tag handler ignores unknown tags.
        bannerText.setText(Html.fromHtml(bannerText.getText().toString(), source -> {
            Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.banner_arrow_right);
            // Spans draw nothing without bounds, so the drawable is sized to its intrinsic width
            // and height.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }, (opening, tag, output, xmlReader) -> {

        }));
        SimpleDraweeView bannerImageView = root.findViewById(R.id.banner_image);

        RecyclerView animList = root.findViewById(R.id.anim_list);
        animList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        animList.setAdapter(mAnimHeaderStatusAdapter = new StickerBaseAdapter(getLayoutInflater(), new StickerBaseAdapter.OnItemAction() {
            @Override
            public void onClick(View view, FeedStickerItem item) {
                AnalysisManager.sendEvent("Main_Anim_Pack_Header_Item_Click");
                // Items that don't wrap an OnlineSticker open by id alone, with -1 for the HD and
                // anim flags and no detail params.
                if (!(item.getItem() instanceof OnlineSticker)) {
                    ContentOpener.openSticker(view.getContext(), item.getId(), null, null, false, "online", null, -1, -1, null, null);
                    return;
                }
                OnlineSticker sticker = (OnlineSticker) item.getItem();
                String strategy = sticker.getStrategy();
                // Online stickers also pass their HD and anim flags and carry their strategy into
                // the detail screen.
                ContentOpener.openSticker(view.getContext(), sticker.getId(), null, null, false, "online", null, sticker.getIsHD(), sticker.getAnim(), null, new OpenStickerDetailParams(null, null, -1, strategy));
            }

            @Override
            public void onMenu(View view, FeedStickerItem item) {

            }
        }));
        // The banner and the more button share one listener, which asks the parent to switch to
        // the "animate" tab when that parent is a MainFragmentDelegate.
        View.OnClickListener bannerClicker = view -> {
            AnalysisManager.sendEvent("Main_Anim_Pack_Header_Banner_Click");
            Fragment fragment = getParentFragment();
            if (fragment instanceof MainFragmentDelegate) {
                ((MainFragmentDelegate) fragment).onSelectTab("animate");
            }
        };
        root.findViewById(R.id.more_btn).setOnClickListener(bannerClicker);
        bannerView.setOnClickListener(bannerClicker);
    }

    /**
     * Inflated with no parent, and both header sections are wired before the view is handed to the
     * adapter as a header.
     */
    private void initHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        View headerView = inflater.inflate(R.layout.header_style_pack, null);
        initSearchBar(headerView);
        initAnimBanner(headerView);

        mAdapter.addHeaderView(headerView);
    }

    private void initSearchBar(View headerView) {
        View searchView = headerView.findViewById(R.id.search_bar);
        searchView.setOnClickListener(view -> {
            AnalysisManager.sendEvent("Main_Style_Pack_Search_Clicked");
            SearchActivity.Companion.start(requireActivity(), "Main", null);
        });
        // The search bar is shown only when the loaded config enables search; otherwise it is GONE
        // and takes no space.
        searchView.setVisibility(ConfigLoader.getInstance().isSearchEnable() ? View.VISIBLE : View.GONE);
    }

    /**
     * Order matters: mAdapter must exist before initHeaderView, which adds the header to it.
     */
    private void initView(View view) {
        mSwipeContainer = view.findViewById(R.id.swipeContainer);
        mPackRecyclerView = view.findViewById(R.id.sticker_pack_list);

        // A pull reloads with isRefresh and isPull both true, so the new page replaces the list.
        mSwipeContainer.setOnRefreshListener(() -> loadData("onPull", true, true));
        ViewUtils.setColorSchemeResources(mSwipeContainer);

        mAdapter = new StylePackListAdapter(getLayoutInflater(), mOnPackItemClickedListener);
        mAdapter.setAdmin(DebugUtils.isSuperModeEnable());
        mAdapter.setFooterActionCallback(new HeaderFooterViewHolder.OnFooterActionCallback() {
            @Override
            public void onAction(int actionId) {
                // Action 2 appends the next page, 1 opens the Google Play link, 3 only logs that
                // the Play footer was shown.
                switch (actionId) {
                    // load more
                    case 2:
                        loadData("onMoreShow", false, true);
                        break;
                    // open Google Play
                    case 1:
                        DerivativeGPUrl.startBrowserNoChoice(getActivity(), DerivativeGPUrl.obtainGPLink(), true);
                        AnalysisManager.sendEvent("Footer_GP_Click", EventParams.build("portal", "PackListOnline"));
                        break;
                    // Google Play footer shown
                    case 3:
                        AnalysisManager.sendEvent("Footer_GP_Show", EventParams.build("portal", "PackListOnline"));
                        break;
                }
            }

            @Override
            public void onLoadMore() {
                // Explicit load-more clicks take the same append path as action 2, with their own
                // action label for analytics.
                loadData("OnMoreClick", false, true);
            }
        });
        mPackRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mPackRecyclerView.setLayoutManager(layoutManager);

        // Kept invisible until onDataLoadSucc or onDataLoadPreview first delivers data.
        mSwipeContainer.setVisibility(View.INVISIBLE);
        initHeaderView();
    }

    /**
     * True while this page is the selected tab; bus events are ignored otherwise.
     */
    private boolean mIsCurrent = false;

    /**
     * Rebuilds the adapter without FeedAdItem entries and notifies it, so no ad stays in the list
     * while paused.
     */
    private void removeAdsFromAdapter() {
        // Works on a copy, so the filtered list handed to appendItems is independent of what
        // clear() empties.
        List<FeedItem> items = new ArrayList<>(mAdapter.getItems());
        // Walking from the end means removing index i never shifts an entry still to be checked.
        for (int i = items.size() - 1; i >= 0; --i) {
            FeedItem item = items.get(i);
            if (item instanceof FeedAdItem) {
                items.remove(i);
            }
        }
        mAdapter.clear();
        mAdapter.appendItems(items);
        mAdapter.notifyDataChanged();
    }

    /**
     * Same ad stripping as removeAdsFromAdapter but without notifying; loadData notifies
     * afterwards.
     */
    private void resetContents() {
        List<FeedItem> items = new ArrayList<>(mAdapter.getItems());
        for (int i = items.size() - 1; i >= 0; --i) {
            FeedItem item = items.get(i);
            if (item instanceof FeedAdItem) {
                items.remove(i);
            }
        }
        mAdapter.clear();
        mAdapter.appendItems(items);
    }

    /**
     * Flag 2 likes, 4 shares, 3 reports; every flag, including unknown ones, is then recorded
     * through UGCPackHelper.
     */
    private void operateItem(int flag, FeedOnlinePackItem item) {
        OnlineStickerPack pack = item.getItem();
        switch (flag) {
            // like
            case 2:
                AnalysisManager.sendEvent("Packs_Online_Like_Click");
                // A like is sent to the server only if this pack has not been liked before.
                // Example: lCount 10 and not yet liked gives an API call and 11; already liked
                // gives 9 and no API call.
                boolean isLike = !UGCPackHelper.isOnlinePackOperated(pack.getIdentifier(), flag);
                if (isLike) {
                    PackApiHelper.operateOnlinePack(pack.getIdentifier(), PackApiHelper.PackOperate.withFlag(flag));
                }
                final long likeCount = pack.getlCount();
                pack.setlCount(isLike ? likeCount + 1 : likeCount - 1);
                mAdapter.notifyItemChanged(item);
                break;
            // share
            case 4:
                AnalysisManager.sendEvent("Packs_Online_Share_Click");
                mAdapter.notifyItemChanged(item);
                pack.setsCount(pack.getsCount() + 1);
                // sharePack runs as a background task, so the server call below is issued without
                // waiting for the link.
                sharePack(pack);
                PackApiHelper.operateOnlinePack(pack.getIdentifier(), PackApiHelper.PackOperate.withFlag(flag));
                break;
            // report
            case 3:
                PackApiHelper.operateOnlinePack(pack.getIdentifier(), PackApiHelper.PackOperate.withFlag(flag));
                // A reported pack is dropped from the list at once.
                mAdapter.removeItem(item);
                break;
            default:
                break;
        }
        UGCPackHelper.operateOnlinePack(pack.getIdentifier(), flag);
    }

    private final PackBaseAdapter.OnPackItemClickedListener<FeedOnlinePackItem> mOnPackItemClickedListener = new PackBaseAdapter.OnPackItemClickedListener<FeedOnlinePackItem>() {
        @Override
        public void onItemClicked(FeedOnlinePackItem item) {
            openPack(item.getItem(), "item");
        }

        @Override
        public void onAddButtonClicked(FeedOnlinePackItem item) {
        }

        @Override
        public void onItemAdminOperation(FeedOnlinePackItem item, int whichButton) {
        }

        @Override
        public void onItemOperate(int what, FeedOnlinePackItem item) {
            // Share and like act directly, report first asks for confirmation, 5 opens the author,
            // and any other code opens the pack as a "download" click.
            switch (what) {
                // share, like
                case 4:
                case 2:
                    operateItem(what, item);
                    break;
                // report
                case 3:
                    showReportDialog(item);
                    break;
                // go to author
                case 5:
                    // The author page opens only when both the author info and the user built from
                    // it are non-null.
                    if (item.getItem().getAuthorInfo() != null && item.getItem().getAuthorInfo().buildUser() != null) {
                        ContentOpener.openUser(getActivity(), item.getItem().getAuthorInfo().buildUser(), "PackList", false);
                        AnalysisManager.sendEvent("Packs_Online_Item_User_Click");
                    }
                    break;
                default:
                    openPack(item.getItem(), "download");
                    break;
            }
        }

        // Opens the pack with source "online_list" and logs which control was clicked.
        private void openPack(OnlineStickerPack stickerBean, String click) {
            ContentOpener.openPack(getActivity(), stickerBean, "online_list");
            AnalysisManager.sendEvent("Packs_Online_Item_Click", StickerStats.newParams().with("click", click).build());
        }
    };

    /**
     * Only checks the project type; nothing is fetched here.
     */
    private void loadAnimBanner(String action, boolean isPage, boolean isPull) {
        if (!Constants.PROJECT_TYPE.isAnim()) {
            return;
        }
    }

    @TaskMode(mode = 1)
    private void onLoadHeaderDataSuccess(List<FeedItem> stickers) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (mAnimHeaderStatusAdapter == null) {
                    return;
                }
                mAnimHeaderStatusAdapter.clear();
                mAnimHeaderStatusAdapter.appendItems(stickers);
                mAnimHeaderStatusAdapter.notifyDataSetChanged();
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    private void loadData(String action, boolean isRefresh, boolean isPull) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if ((isPull || mAdapter.getItems().isEmpty())) {
                    loadAnimBanner(action, isRefresh, isPull);
                    // isRefresh is passed as the spinner flag, so footer load-more (false, true)
                    // shows the loading footer without the pull spinner.
                    onDataLoadStart(isRefresh);
                    return;
                }
                resetContents();
                mAdapter.notifyDataChanged();
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    private void onDataLoadStart(boolean isPull) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(isPull);
                // Status 2 is the loading state of the footer.
                mAdapter.setStatus(2);
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    private void onDataLoadSucc(String action, boolean isRefresh, boolean hasMore, List<FeedItem> items) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Footer status becomes 1 when more pages exist and 4 when the end is reached.
                Logger.d(TAG, "onDataLoadSucc: count=" + items.size() + "; hadMore=" + hasMore);
                // Event names embed mState, e.g. "Packs_Online_S3_Succ" with the default state 3.
                AnalysisManager.sendEvent("Packs_Online_" + "S" + mState + "_Succ",
                        StickerStats.newParams().with("action", action).build());
                mSwipeContainer.setVisibility(View.VISIBLE);
                mAdapter.setStatus(hasMore ? 1 : 4);
                mSwipeContainer.setRefreshing(false);
                // A refresh with no items empties the list; a non-refresh appends with an insert
                // notification; a refresh with items replaces everything.
                if (isRefresh && items.isEmpty()) {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                if (!isRefresh) {
                    mAdapter.appendItems(items);
                    mAdapter.notifyItemsInserted(items);
                    return;
                }
                mAdapter.clear();
                mAdapter.appendItems(items);
                mAdapter.notifyDataSetChanged();
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    private void onDataLoadFailed(String action, String errMsg) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                AnalysisManager.sendEvent("Packs_Online_" + "S" + mState + "_Failed",
                        StickerStats.newParams().with("action", action).with("error", errMsg).build());
                // Status 0 is used when there is nothing to show and 3 when earlier items remain,
                // so a failed next-page load keeps the existing list.
                if (mAdapter.isEmpty()) {
                    mAdapter.setStatus(0);
                } else {
                    mAdapter.setStatus(3);
                }
                mSwipeContainer.setRefreshing(false);
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    private void onDataLoadPreview(List<FeedItem> items) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "onDataLoadPreview: count=" + items.size());
                mSwipeContainer.setVisibility(View.VISIBLE);
                mAdapter.setStatus(4);
                mAdapter.clear();
                mAdapter.appendItems(items);
                mAdapter.notifyDataSetChanged();
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    private void refreshData() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mPackRecyclerView.smoothScrollToPosition(0);
                loadData("refresh", true, true);
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    private void hideProgress() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Dismissed with a 500 ms delay.
                ProgressDialog.dismiss(getActivity(), 500L);
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    private void showProgress(long delay, final String msg) {
        TaskHelper.exec(new InjectUITask() {
            // Cancelling logs the share cancel and closes the dialog; exceptions from either step
            // are swallowed.
            private void cancel() {
                try {
                    AnalysisManager.sendEvent("Packs_Share_Cancel");
                    hideProgress();
                } catch (Exception e) {
                }
            }

            @Override
            public void run() {
                ProgressDialog.show(getActivity(), msg, false, 5000L, () -> cancel());
            }
        }, 0, 0);
    }


    private void subscribeRefreshAction() {
        // Any earlier subscription is dropped first, so repeated calls never leave two live
        // observers.
        unsubscribeRefreshAction();
        // Created before subscribing, because onSubscribe adds the new disposable to this field.
        mCompositeDisposable = new CompositeDisposable();

        RxBus.getDefault().toObservable(MsgEvent.class).subscribe(new RxObserver<MsgEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(MsgEvent msgEvent) {
                if (!mIsCurrent) {
                    return;
                }
                // Code 100 reloads the list from the top, 101 only scrolls to the top; other codes
                // are ignored.
                switch (msgEvent.getCode()) {
                    // refresh the list
                    case 100:
                        refreshData();
                        break;

                    // scroll to top
                    case 101:
                        mPackRecyclerView.smoothScrollToPosition(0);
                        break;

                }
            }
        });
    }

    /**
     * Safe to call repeatedly: a null field returns early and the field is nulled after disposal.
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
        // Subscribed before any view exists, so bus handling relies on mIsCurrent staying false
        // until a page is selected.
        subscribeRefreshAction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeRefreshAction();
        // The adapter exists only if a view was created; the footer callback is detached so it no
        // longer points back at this fragment.
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.notifyDataChanged();
            mAdapter.setFooterActionCallback(null);
        }
    }

    @Override
    public void onPageSelected(boolean isSelect) {
        // Stored before the null check so the flag is right even when the view is not yet created.
        mIsCurrent = isSelect;
        if (mPackRecyclerView == null) {
            return;
        }
        if (mIsCurrent) {
            AnimationUtils.fadeShow(mPackRecyclerView, null);
        } else {
            AnimationUtils.fadeHide(mPackRecyclerView, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdapter.onPause();
        // Ad items are not kept across a pause.
        removeAdsFromAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isRefresh true, isPull false: loads only into an empty list.
        loadData("FirstIn", true, false);
        mAdapter.onResume();
        // Ad preloading starts on each resume.
        AdManager.getInstance().startPreload(AdConfig.getAdInfo("pdb1"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_style_pack_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Used only in analytics event names; default 3.
     */
    private int mState = 3;
    private boolean mAnim = false;

    public void setState(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public void setAnim(boolean anim) {
        this.mAnim = anim;
    }

    @TaskMode(mode = 1)
    public void showReportDialog(FeedOnlinePackItem item) {
        TaskHelper.exec(new InjectUITask() {
            private void cancelReport(DefaultDialog dg, View view) {
                dg.dismiss();
                AnalysisManager.sendEvent("Packs_Online_Report_Cancel");
            }

            private void submitReport(DefaultDialog dg, FeedOnlinePackItem item, View view) {
                dg.dismiss();
                // Submitting reports through operateItem, which calls the API and removes the item
                // from the list.
                operateItem(3, item);
                AnalysisManager.sendEvent("Packs_Online_Report_Submit");
            }

            @Override
            public void run() {
                AnalysisManager.sendEvent("Packs_Online_Report_Show");
                DefaultDialog dialog = new DefaultDialog(getActivity());
                dialog.setTitle(getString(R.string.warning_tip));
                dialog.setMessage(getString(R.string.report_pack_tip));
                dialog.setCancelable(false);
                dialog.onNegative((view) -> cancelReport(dialog, view));
                dialog.onPositive((view) -> submitReport(dialog, item, view));
                dialog.show();
            }
        }, 0, 0);
    }

    @TaskMode(mode = 0)
    private void sharePack(OnlineStickerPack pack) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                showProgress(500, ObjectStore.getContext().getResources().getString(R.string.making_link));
                // An existing link that passes isNlLink is sent as is, with no new link generated.
                if (!TextUtils.isEmpty(pack.getShareLink()) && DeepLinkApiUtils.INSTANCE.isNlLink(pack.getShareLink())) {
                    WAHelper.sendWhatAppLink(ObjectStore.getContext(), pack.getShareLink(), new Pair<>("pack", pack.getShortId()));
                    hideProgress();
                } else {
                    // Otherwise a pack link is generated, and only on success is it stored on the
                    // pack and uploaded.
                    Pair<Boolean, String> pair = DynamicLinkUtils.genLink(DynamicLinkUtils.Type.PACK, pack.getIdentifier(), pack.getShortId());
                    if (pair.first) {
                        pack.setShareLink(pair.second);
                        PackApiHelper.updateOnlinePackShareLink(pack);
                    }
                    // The link the pack now holds is sent whether or not generation succeeded, and
                    // the progress dialog is hidden on both paths.
                    WAHelper.sendWhatAppLink(ObjectStore.getContext(), pack.getShareLink(), new Pair<>("pack", pack.getShortId()));
                    hideProgress();
                }
            }
        }, 0L);
    }
}
