/*
 * Shows a three-column staggered grid of WA sticker items filled by a presenter, with
 * pull-to-refresh, a scan prompt that asks for storage permission before enabling local stickers,
 * and a tip the user can dismiss. initView binds the presenter to the adapter. The presenter then
 * drives the UI through onDataLoadStart, onDataLoaded, onDataLoadFinished and onDataChanged, and
 * each of these posts its work as a UI task. A bus subscription made in onCreate and disposed in
 * onDestroy handles the refresh code 200 and the scroll-to-top code 201, but only while
 * onPageSelected has marked this page current. onResume reloads the list and re-syncs the tip and
 * scan views with GlobalSettings, so it relies on initView having already assigned those views.
 */
package com.bratelio.sticker.moudle.stickers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uikit.dialog.DefaultDialog;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.data.GlobalSettings;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.PermissionHelper;
import com.bratelio.sticker.moudle.base.FeedStickerItem;
import com.bratelio.sticker.moudle.base.FeedWAStickerItem;
import com.bratelio.sticker.mvp.base.impl.PlatformBaseMVPFragment;
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapter;
import com.bratelio.sticker.mvp.sticker.list.WAStickerContacts;
import com.bratelio.sticker.mvp.sticker.list.WAStickerListPtrImpl;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.SpaceItemDecoration;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;
import com.bratelio.sticker.utils.event.RxObserver;
import com.bratelio.sticker.widgets.SafeStaggeredGridLayoutManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class WAStickerListFragment extends PlatformBaseMVPFragment<WAStickerListPtrImpl> implements WAStickerContacts.WAStickerListUI {
    private static final String TAG = "WAStickerListFragment";
    /**
     * One constant sets both the layout manager's span count and the spacing decoration, so
     * changing it keeps the two in step.
     */
    private static final int COLUMN_COUNT = 3;
    private SwipeRefreshLayout mSwipeContainer;
    private RecyclerView mStickersRecyclerView;
    private StickerBaseAdapter<FeedWAStickerItem> mAdapter;
    /**
     * Holds the bus subscription. subscribeRefreshAction recreates it, and it is null after
     * unsubscribeRefreshAction.
     */
    private CompositeDisposable mCompositeDisposable;

    private View mWAStickerTip;

    private View mScanTipContainer;
    private View mScanTipsBtn;
    private LoadingView mScanProgressView;
    /**
     * Starts false, so bus events are dropped until onPageSelected reports this page as current.
     */
    private boolean mIsCurrent = false;

    private StickerBaseAdapter.OnItemAction<FeedWAStickerItem> mOnItemAction = new StickerBaseAdapter.OnItemAction<FeedWAStickerItem>() {
        // Returns true for every menu item, so each click is consumed, even for ids other than the
        // report action.
        private boolean handleMenuItem(final FeedWAStickerItem feedStickerItem, MenuItem item) {
            if (item.getItemId() == R.id.action_report) {
                showReportDialog(feedStickerItem);
            }
            return true;
        }

        @Override
        public void onClick(View view, FeedWAStickerItem feedStickerItem) {
            getPresenter().openSticker(feedStickerItem.getItem());

            AnalysisManager.sendEvent("StickerList_WA_Item_Click");
        }

        @Override
        public void onMenu(View view, final FeedWAStickerItem feedStickerItem) {
            // showPopMenu can return null. In that case neither the menu analytics event nor the
            // click listener is set up.
            final PopupMenu popupMenu = ViewUtils.showPopMenu(view.getContext(), view, R.menu.sticker_detail);
            if (popupMenu == null) return;

            AnalysisManager.sendEvent("StickerList_WA_Item_Menu_Click", StickerStats.newParams().with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang())).build());
            popupMenu.setOnMenuItemClickListener(item -> handleMenuItem(feedStickerItem, item));
        }
    };

    /**
     * Builds a dialog with no cancel option as a UI task. Submit dismisses it, reports the item id
     * through LocalStickerHelper and removes the item from the adapter. Cancel only dismisses it
     * and logs the event.
     */
    @TaskMode(mode = 1)
    private void showReportDialog(final FeedStickerItem item) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                AnalysisManager.sendEvent("StickerList_WA_Report_Show");
                final DefaultDialog dialog = new DefaultDialog(getActivity());
                dialog.setTitle(getString(com.yalantis.ucrop.R.string.warning_tip));
                dialog.setMessage(getString(com.yalantis.ucrop.R.string.report_pack_tip));
                // Back presses and outside taps cannot close the dialog, so the user has to choose
                // one of the two buttons, and each button logs its own event.
                dialog.setCancelable(false);

                dialog.onNegative(v -> onReportCancel(dialog, v));
                dialog.onPositive(v -> onReportSubmit(dialog, item, v));
                dialog.show();
            }

            private void onReportSubmit(DefaultDialog dialog, FeedStickerItem item, View view) {
                dialog.dismiss();
                LocalStickerHelper.reportSticker(item.getId());
                // Removing the item from the adapter right away hides the reported pack without
                // waiting for a reload.
                mAdapter.removeItem(item);

                AnalysisManager.sendEvent("StickerList_WA_Report_Submit");
            }

            private static void onReportCancel(DefaultDialog dialog, View view) {
                dialog.dismiss();

                AnalysisManager.sendEvent("StickerList_WA_Report_Cancel");
            }
        }, 0L, 0L);
    }

    /**
     * Requests storage permission. The callback checks PermissionHelper.storageEnable() instead of
     * the granted flag before it swaps the scan button for the progress view.
     */
    @SuppressLint("CheckResult")
    private void connectWA() {
        RxPermissions rxPermissions = new RxPermissions(requireActivity());
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (PermissionHelper.storageEnable() == false) return;
            mScanTipsBtn.setVisibility(View.INVISIBLE);
            mScanProgressView.setVisibility(View.VISIBLE);
            mScanProgressView.smoothToShow();
            // The 800 ms delay keeps the progress view on screen before the prompt is hidden and
            // the forced reload starts.
            TaskHelper.execUI(() -> {
                AnalysisManager.sendEvent("StickerList_Connect_Click");
                mScanTipContainer.setVisibility(View.GONE);
                // The flag is set before loadData runs. Once set, onResume and later calls to
                // initScanTip keep the prompt hidden.
                GlobalSettings.enableStickerLocal();
                getPresenter().loadData(true,true);
            },800);
        });
    }

    /**
     * Needs mScanTipContainer to be assigned first, which initView does. The click listener is
     * attached only when local stickers are still disabled.
     */
    private void initScanTip() {
        mScanTipsBtn = mScanTipContainer.findViewById(R.id.scan_btn);
        mScanProgressView = mScanTipContainer.findViewById(R.id.scan_progressing);
        mScanTipContainer.setVisibility(View.VISIBLE);
        if (GlobalSettings.isStickerLocalEnable()) {
            mScanTipContainer.setVisibility(View.GONE);
        }else {
            AnalysisManager.sendEvent("StickerList_Connect_Show");
            mScanTipsBtn.setOnClickListener(v -> {
                // Repeated taps in quick succession are dropped, so a fast double tap does not
                // start the permission request twice.
                if (ViewUtils.isClickTooFrequently(v)) {
                    return;
                }
                connectWA();
            });
        }
    }

    private void initView(View view) {
        mSwipeContainer = view.findViewById(R.id.swipeContainer);
        mScanTipContainer = view.findViewById(R.id.connect_container);
        initScanTip();
        // Pull-to-refresh makes the same loadData(true, true) call as refreshData and the connect
        // flow.
        mSwipeContainer.setOnRefreshListener(() -> getPresenter().loadData(true, true));
        ViewUtils.setColorSchemeResources(mSwipeContainer);

        mStickersRecyclerView = view.findViewById(R.id.sticker_list);
        SafeStaggeredGridLayoutManager layoutManager = new SafeStaggeredGridLayoutManager(COLUMN_COUNT, SafeStaggeredGridLayoutManager.VERTICAL);
        mStickersRecyclerView.setLayoutManager(layoutManager);

        // The 12dp dimension resource is converted to pixels before it is passed to the spacing
        // decoration.
        int gridSpacingPixels = ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_12);
        mStickersRecyclerView.addItemDecoration(new SpaceItemDecoration(gridSpacingPixels, COLUMN_COUNT));

        mAdapter = new StickerBaseAdapter<>(getLayoutInflater(), mOnItemAction);
        mAdapter.setFooterActionCallback(new HeaderFooterViewHolder.OnFooterActionCallback() {
            @Override
            public void onAction(int action) {
                // Code 1 opens the store link and logs a click. Code 2 calls the same load as
                // onLoadMore. Code 3 only logs that the footer was shown. Any other code is
                // ignored.
                switch (action) {
                    case 1:
                        DerivativeGPUrl.startBrowserNoChoice(getActivity(), DerivativeGPUrl.obtainGPLink(), true);
                        AnalysisManager.sendEvent("Footer_GP_Click", EventParams.build("portal", "StickerListWA"));
                        break;
                    case 2:
                        getPresenter().loadData(true, false);
                        break;
                    case 3:
                        AnalysisManager.sendEvent("Footer_GP_Show", EventParams.build("portal", "StickerListWA"));
                        break;
                }
            }

            @Override
            public void onLoadMore() {
                getPresenter().loadData(true, false);
            }
        });

        // The presenter is bound to the adapter before the adapter is attached to the
        // RecyclerView.
        getPresenter().bindAdapter(mAdapter);
        mStickersRecyclerView.setAdapter(mAdapter);


        // This event is sent each time the view is created, even when the setting read below hides
        // the tip.
        AnalysisManager.sendEvent("StickerList_WA_Tip_Show");
        mWAStickerTip = view.findViewById(R.id.wa_sticker_tip);
        view.findViewById(R.id.tip_close).setOnClickListener(v -> {
            AnalysisManager.sendEvent("StickerList_WA_Tip_Click");
            // Saves the dismissal, so onResume and any later initView keep the tip hidden.
            GlobalSettings.distablStickerLocalTip();
            mWAStickerTip.setVisibility(View.GONE);
        });

        mWAStickerTip.setVisibility(GlobalSettings.isStickerLocalTipEnable() ? View.VISIBLE : View.GONE);
    }

    private void subscribeRefreshAction() {
        // Any earlier composite is disposed first, so calling this again never leaves two bus
        // subscriptions active.
        unsubscribeRefreshAction();

        mCompositeDisposable = new CompositeDisposable();
        RxBus.getDefault().toObservable(MsgEvent.class).subscribe(new RxObserver<MsgEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The bus Disposable is added to the composite so that unsubscribeRefreshAction
                // can cancel the subscription.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(MsgEvent msgEvent) {
                // Events that arrive while this page is not current are dropped, not queued.
                if (!mIsCurrent) {
                    return;
                }

                // Code 200 reloads from the top, code 201 scrolls smoothly to position 0, and
                // other codes are ignored.
                switch (msgEvent.getCode()) {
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
        // Does nothing when no subscription was ever made.
        if (mCompositeDisposable == null) {
            return;
        }

        if (!mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }
        // Clearing the field lets the next subscribeRefreshAction start a new composite.
        mCompositeDisposable = null;
    }

    /**
     * Jumps to the top without animation, then starts the same forced reload that pull-to-refresh
     * uses.
     */
    @TaskMode(mode = 1)
    private void refreshData() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mStickersRecyclerView.scrollToPosition(0);
                getPresenter().loadData(true, true);
            }
        }, 0L, 0L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing here and unsubscribing in onDestroy ties the subscription to the fragment's
        // lifetime, not to its view's.
        subscribeRefreshAction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeRefreshAction();

        // mAdapter is still null if the view was never created, and then the ad listeners are not
        // unregistered.
        if (mAdapter != null) {
            mAdapter.unregistAdListeners();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume and passes false as the first argument, unlike the true used by
        // refresh and connect.
        getPresenter().loadData(false, true);

        // Both views are re-synced with GlobalSettings because the flags can change after initView
        // has run, for example when the tip is closed or the scan is connected.
        mWAStickerTip.setVisibility(GlobalSettings.isStickerLocalTipEnable() ? View.VISIBLE : View.GONE);
        mScanTipContainer.setVisibility(GlobalSettings.isStickerLocalEnable() ? View.GONE: View.VISIBLE);

        // 预加载广告
        AdManager.getInstance().startPreload(AdConfig.getAdInfo("sdb1"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public WAStickerListPtrImpl onBindPresenter() {
        // The presenter receives this fragment as its UI callback.
        return new WAStickerListPtrImpl(this);
    }

    /**
     * Posts a full notifyDataSetChanged, so every visible item is rebound.
     */
    @TaskMode(mode = 1)
    @Override
    public void onDataChanged() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        }, 0L, 0L);
    }

    /**
     * Stops the refresh spinner on both outcomes. It sets adapter status 1 on success and 4 on
     * failure, while onDataLoadStart sets 2.
     */
    @TaskMode(mode = 1)
    @Override
    public void onDataLoaded(final boolean success) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(false);
                mAdapter.setStatus(success ? 1 : 4);
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    @Override
    public void onDataLoadStart(final boolean showSwipeRefresh) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mAdapter.setStatus(2);
                // The spinner is shown only when the caller asks for it. onDataLoaded or
                // onDataLoadFinished clears it later.
                if (showSwipeRefresh) mSwipeContainer.setRefreshing(true);
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    @Override
    public void onDataLoadFinished() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(false);
            }
        }, 0L, 0L);
    }

    @Override
    public void onPageSelected(boolean isCurrent) {
        // The value stored here is what the bus handler checks before it acts on refresh or scroll
        // events.
        mIsCurrent = isCurrent;
    }
}
