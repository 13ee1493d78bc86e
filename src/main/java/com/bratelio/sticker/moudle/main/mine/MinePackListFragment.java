/*
 * Lists the locally stored sticker packs and shows each pack's upload progress. onViewCreated
 * builds the list and subscribes to RxBus events, and onResume reloads the packs and registers an
 * upload callback with the CloudManager, which onPause removes again. updateStickerPack loads the
 * packs in a background task, skips identifiers starting with "box_", and hands the result to a UI
 * task that refills the adapter. Upload callbacks write a status into the pack's extras and redraw
 * the matching rows.
 */
package com.bratelio.sticker.moudle.main.mine;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.CloudManager;
import com.bratelio.sticker.data.DataCallback;
import com.bratelio.sticker.data.DataCenter;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.helper.BrandHelper;
import com.bratelio.sticker.helper.PackHelper;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.moudle.base.FeedLocalPackItem;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.moudle.main.adapter.LocalPackListAdapter;
import com.bratelio.sticker.moudle.packs.PackBaseAdapter;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.pojo.PojoUtils;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;
import com.bratelio.sticker.utils.event.RxObserver;
import com.bratelio.sticker.widgets.DividerItemDecorator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MinePackListFragment extends BaseFragment {
    private static final String TAG = "Mine.Pack.ListFragment";

    private FragmentActivity mActivity;
    private SwipeRefreshLayout mSwipeContainer;
    private LocalPackListAdapter mAdapter;

    /**
     * Created in the constructor so it exists before any view; subUpdateData and onDestroyView
     * clear it, but it is never disposed, so it can take new subscriptions for a later view.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Fetched in onResume and set back to null in onPause, so it is null whenever the fragment is
     * paused.
     */
    private CloudManager mCloudManager;

    public MinePackListFragment() {
        compositeDisposable = new CompositeDisposable();
    }

    private void initView(View rootView) {
        mSwipeContainer = rootView.findViewById(R.id.swipeContainer);
        RecyclerView packList = rootView.findViewById(R.id.sticker_pack_list);
        // Pull-to-refresh runs the same full reload as onResume and the bus event.
        mSwipeContainer.setOnRefreshListener(() -> updateStickerPack());
        ViewUtils.setColorSchemeResources(mSwipeContainer);

        mAdapter = new LocalPackListAdapter(getLayoutInflater(), mOnPackItemClickedListener);
        mAdapter.setFooterActionCallback(new HeaderFooterViewHolder.OnFooterActionCallback() {
            @Override
            public void onAction(int type) {
                // Only footer action types 3 and 1 do anything: 3 is logged as a show event, and 1
                // is logged as a click and opens the link from DerivativeGPUrl. Any other type is
                // ignored.
                if (type == 3) {
                    AnalysisManager.sendEvent("Footer_GP_Show", EventParams.build("portal", "MinePack"));
                } else if (type == 1) {
                    AnalysisManager.sendEvent("Footer_GP_Click", EventParams.build("portal", "MinePack"));
                    DerivativeGPUrl.startBrowserNoChoice(getActivity(), DerivativeGPUrl.obtainGPLink(), true);
                }
            }

            @Override
            public void onLoadMore() {

            }
        });

        packList.setAdapter(mAdapter);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(RecyclerView.VERTICAL);
        packList.addItemDecoration(new DividerItemDecorator(new ColorDrawable(getResources().getColor(R.color.common_black_transparent_20))));
        packList.setLayoutManager(llm);

        packList.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Reports the fling direction to MainActivity, where a negative velocityY counts
                // as true. Returning false lets RecyclerView carry on with its own fling.
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).notifyHoverShrinkExpand(velocityY < 0);
                }

                return false;
            }
        });
    }

    private void subUpdateData() {
        // Clearing first drops any subscription from an earlier view, so a recreated view does not
        // end up reloading once for every subscription.
        compositeDisposable.clear();
        RxBus.getDefault().toObservable(MsgEvent.class).subscribe(new RxObserver<MsgEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(MsgEvent msgEvent) {
                // Only events with code 650000 trigger a reload; every other MsgEvent is ignored.
                if (msgEvent.getCode() == 650000) {
                    updateStickerPack();
                }
            }
        });
    }

    /**
     * Needs initView to have run, since it touches mSwipeContainer and mAdapter at once, before
     * the background load starts.
     */
    private void updateStickerPack() {
        mSwipeContainer.setRefreshing(true);
        // 设置状态为加载中
        mAdapter.setStatus(2, true);
        TaskHelper.exec(() -> {
            List<StickerPack> packs = PackHelper.loadPacks(true, true);
            List<FeedItem> localItems = new ArrayList<>();
            for (StickerPack pack : packs) {
                // Packs whose identifier starts with "box_" are left out of the list; every other
                // pack has its brand trimmed and is wrapped as a FeedLocalPackItem.
                if (TextUtilsEx.startsWith(pack.getIdentifier(), "box_")) {
                    continue;
                }
                BrandHelper.trimPackBrand(pack);
                localItems.add(new FeedLocalPackItem(pack));
            }
            // The finished list is passed to an InjectUITask, so the adapter is only changed there
            // and never from the loading task.
            TaskHelper.exec(new InjectUITask() {
                @Override
                public void run() {
                    // Clearing before appending makes each reload replace the rows, so refreshing
                    // twice does not show each pack twice.
                    mAdapter.clear();
                    mAdapter.appendItems(localItems);

                    // 全部加载完成，设置分页的状态
                    notifyDataLoaded();
                }
            }, 0, 0);
        });
    }

    @TaskMode(mode = 1)
    private void notifyDataLoaded() {
        // Ends the load begun in updateStickerPack: it stops the spinner, replaces the loading
        // status 2 with 4, and redraws the whole list.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // 可刷新状态
                mSwipeContainer.setRefreshing(false);
                mAdapter.setStatus(4, true);
                mAdapter.notifyDataSetChanged();
            }
        }, 0, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for openPack and the add-pack handler, which use this activity rather than looking
        // it up at click time.
        mActivity = getActivity();
        return inflater.inflate(R.layout.fragment_pack_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops bus events from starting reloads once the views that updateStickerPack touches are
        // gone.
        unSubUpdate();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering stops upload events from redrawing rows while the fragment is paused; the
        // null forces onResume to fetch the manager again.
        mCloudManager.unregistCallback(mUploadCallback);
        mCloudManager = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up packs that were added or changed while this screen
        // was hidden.
        updateStickerPack();
        if (mCloudManager == null) {
            mCloudManager = DataCenter.getInstance().getCloudManager();
        }

        mCloudManager.registCallback(mUploadCallback);
        mCloudManager.triggerCallback();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initView must run before subUpdateData, because a bus event can call updateStickerPack,
        // which uses the views and adapter that initView creates.
        subUpdateData();
    }

    private final PackBaseAdapter.OnPackItemClickedListener<FeedLocalPackItem> mOnPackItemClickedListener = new PackBaseAdapter.OnPackItemClickedListener<FeedLocalPackItem>() {

        // Packs whose identifier starts with "box_" log an extra event before the pack is opened
        // with the source "local_list".
        private void openPack(FeedLocalPackItem item) {
            if (TextUtilsEx.startsWith(item.getItem().getIdentifier(), "box_")) {
                AnalysisManager.sendEvent("Mine_Packs_Box_Detail");
            }
            ContentOpener.openPack(mActivity, item.getItem(), "local_list");
        }

        @Override
        public void onItemClicked(FeedLocalPackItem item) {
            openPack(item);
        }

        @Override
        public void onAddButtonClicked(FeedLocalPackItem item) {
            StickerPack pack = item.getItem();
            // The event records the row's current adapter position as "index" and the pack's type.
            HashMap<String, String> param = StickerStats.newParams()
                    .with("index", String.valueOf(mAdapter.getItemPosition(item)))
                    .with("type", pack.getType()).build();
            if (TextUtilsEx.startsWith(item.getItem().getIdentifier(), "box_")) {
                AnalysisManager.sendEvent("Mine_Packs_Box_Detail");
            }
            AnalysisManager.sendEvent("Mine_Packs_Item_Add", param);
            // Passes the pack to WAHelper.addStickerPackToWA with the source "mine".
            WAHelper.addStickerPackToWA(mActivity, pack, "mine");
        }

        @Override
        public void onItemOperate(int position, FeedLocalPackItem item) {
        }

        @Override
        public void onItemAdminOperation(FeedLocalPackItem item, int position) {
        }
    };

    private DataCallback.IUploadCallback mUploadCallback = new DataCallback.UploadCallback() {
        @Override
        public boolean isAccess(StickerPack pack) {
            // Answers true only when the given pack matches one of this list's rows by
            // PojoUtils.isEquals; an empty list or a pack not shown here gives false.
            List<FeedItem> items = mAdapter.getItems();

            boolean needPush = false;
            for (FeedItem item : items) {
                if (item instanceof FeedLocalPackItem &&
                        PojoUtils.isEquals(((FeedLocalPackItem) item).getItem(), pack)) {
                    needPush = true;
                    break;
                }
            }

            if (needPush) {
                return true;
            }

            return false;
        }

        @Override
        public void onStart(StickerPack pack) {
            // Status values passed on: 1 on start, 2 while in progress, 3 on success, and 4 for
            // every kind of failure.
            notifyItemUploadStatus(pack, 1);
        }

        @TaskMode(mode = 1)
        @Override
        public void onFailed(StickerPack pack, Throwable t) {
            // Of all the failure callbacks, only onFailed also shows a toast, and its text is the
            // literal "onFailed".
            shortToast("onFailed");
            notifyItemUploadStatus(pack, 4);
        }

        @Override
        public void onProcess(StickerPack pack, long progress, long total) {
            // The progress and total are not passed on, so the row only learns that an upload is
            // running, not how far it has got.
            notifyItemUploadStatus(pack, 2);
        }

        @TaskMode(mode = 1)
        @Override
        public void onLoginFailed(StickerPack pack) {
            notifyItemUploadStatus(pack, 4);
        }

        @TaskMode(mode = 1)
        @Override
        public void onUploadSucc(StickerPack pack, OnlineStickerPack stickerPack) {
            notifyItemUploadStatus(pack, 3);
        }

        @TaskMode(mode = 1)
        @Override
        public void onUploadFailed(StickerPack pack) {
            notifyItemUploadStatus(pack, 4);
        }

        @TaskMode(mode = 1)
        @Override
        public void onRequestPermissionFailed(StickerPack pack) {
            notifyItemUploadStatus(pack, 4);
        }
    };

    @TaskMode(mode = 1)
    private void notifyItemUploadStatus(final StickerPack pack, final int status) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // The status goes into the pack's extras under "upload_status". Then every row
                // whose pack matches by PojoUtils.isEquals is redrawn, so a pack listed twice
                // updates both rows, and a pack not in the list changes nothing on screen.
                pack.getExtras().putExtra("upload_status", status);

                List<FeedItem> items = mAdapter.getItems();

                for (FeedItem item : items) {
                    if (item instanceof FeedLocalPackItem &&
                            PojoUtils.isEquals((((FeedLocalPackItem) item).getItem()), pack)) {
                        mAdapter.notifyItemChanged(item);
                    }
                }
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    private void shortToast(final String text) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // getActivity is read when the task runs, not when the toast is requested.
                ToastUtils.shortShow(getActivity(), text);
            }
        }, 0, 0);
    }

    private void unSubUpdate() {
        // clear, not dispose, so the same CompositeDisposable can take the subscription that
        // subUpdateData adds for a later view.
        compositeDisposable.clear();
    }
}
