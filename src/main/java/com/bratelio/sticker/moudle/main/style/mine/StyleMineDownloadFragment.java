/*
 * Shows the user's locally stored sticker packs in a pull-to-refresh list, leaving out packs whose
 * identifier starts with "box_" or is listed in the cached "gen_packs" array. Packs are loaded on
 * a background task, and the adapter is refilled on the UI thread. onResume reloads the list and
 * registers an upload callback with the cloud manager; onPause unregisters it and drops the
 * manager. That callback turns upload events into integer status codes on each pack's extras and
 * redraws the matching rows. Row clicks open a pack, the add button logs analytics before calling
 * WAHelper, and the title bar's back button is passed to an optional BackCallback.
 */
package com.bratelio.sticker.moudle.main.style.mine;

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
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uikit.fragment.BaseTitleBar;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.CloudManager;
import com.bratelio.sticker.data.DataCallback;
import com.bratelio.sticker.data.DataCenter;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.helper.PackHelper;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.moudle.base.FeedLocalPackItem;
import com.bratelio.sticker.moudle.packs.PackBaseAdapter;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.pojo.PojoUtils;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.widgets.CustomTitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class StyleMineDownloadFragment extends BaseFragment {
    private static final String TAG = "Mine.Pack.ListFragment";

    private SwipeRefreshLayout mSwipeContainer;

    private CloudManager mCloudManager;

    private StyleMinePackAdapter mAdapter;

    private FragmentActivity mActivity;

    /**
     * Routes row actions from the adapter. Taps open the pack in the "local_list" context, and the
     * add button sends the pack to WAHelper with the "mine" source.
     */
    private final PackBaseAdapter.OnPackItemClickedListener<FeedLocalPackItem> mOnPackItemClickedListener = new PackBaseAdapter.OnPackItemClickedListener<FeedLocalPackItem>() {

        @Override
        public void onItemOperate(int type, FeedLocalPackItem packFeedItem) {

        }

        @Override
        public void onItemAdminOperation(FeedLocalPackItem pack, int type) {

        }

        @Override
        public void onAddButtonClicked(final FeedLocalPackItem pack) {
            final StickerPack stickerPack = pack.getItem();
            // The analytics params carry the row's current adapter position and the pack type,
            // taken before the pack is handed on.
            HashMap<String, String> params = StickerStats.newParams().with("index", String.valueOf(mAdapter.getItemPosition(pack))).with("type", stickerPack.getType()).build();
            // A pack with a "box_" identifier logs the box event as well as the generic add event
            // below, and the box event comes first.
            if (TextUtilsEx.startsWith(pack.getItem().getIdentifier(), "box_")) {
                AnalysisManager.sendEvent("Mine_Packs_Box_Detail");
            }
            AnalysisManager.sendEvent("Mine_Packs_Item_Add", params);
            WAHelper.addStickerPackToWA(mActivity, stickerPack, "mine");
        }

        @Override
        public void onItemClicked(FeedLocalPackItem pack) {
            openPackItem(pack);
        }

        private void openPackItem(FeedLocalPackItem pack) {
            if (TextUtilsEx.startsWith(pack.getItem().getIdentifier(), "box_")) {
                AnalysisManager.sendEvent("Mine_Packs_Box_Detail");
            }
            ContentOpener.openPack(mActivity, pack.getItem(), "local_list");
        }
    };

    /**
     * isAccess returns true only for a pack equal, by PojoUtils.isEquals, to a pack row in the
     * current adapter list. It scans the list linearly and returns false when the list is empty.
     */
    private DataCallback.IUploadCallback mUploadCallback = new DataCallback.UploadCallback() {
        @Override
        public boolean isAccess(StickerPack pack) {
            List<FeedItem> packs = mAdapter.getItems();
            for (FeedItem p : packs) {
                if (p instanceof FeedLocalPackItem &&
                        PojoUtils.isEquals(((FeedLocalPackItem) p).getItem(), pack)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onStart(StickerPack pack) {
            // Upload status codes written by this callback: 1 on start, 2 while progressing, 3 on
            // success and 4 on any failure.
            notifyItemUploadStatus(pack, 1);
        }

        @Override
        public void onProcess(StickerPack pack, long total, long current) {
            notifyItemUploadStatus(pack, 2);
        }

        @Override
        @TaskMode(mode = 1)
        public void onLoginFailed(StickerPack pack) {
            notifyItemUploadStatus(pack, 4);
        }

        @Override
        @TaskMode(mode = 1)
        public void onRequestPermissionFailed(StickerPack pack) {
            notifyItemUploadStatus(pack, 4);
        }

        @Override
        @TaskMode(mode = 1)
        public void onUploadFailed(StickerPack pack) {
            notifyItemUploadStatus(pack, 4);
        }

        @Override
        @TaskMode(mode = 1)
        public void onUploadSucc(StickerPack pack, OnlineStickerPack onlinePack) {
            notifyItemUploadStatus(pack, 3);
        }

        @Override
        @TaskMode(mode = 1)
        public void onFailed(StickerPack pack, Throwable throwable) {
            // Only the generic failure path also shows a toast. The login, permission and upload
            // failures set status 4 without one.
            shortToast("onFailed");
            notifyItemUploadStatus(pack, 4);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The activity is cached here because the click listener uses it later to open packs and
        // add them to WA.
        mActivity = getActivity();
        return inflater.inflate(R.layout.fragment_style_mine_download, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field is nulled so that onResume fetches the manager again from DataCenter. This
        // line expects onResume to have run first, or the field is still null.
        mCloudManager.unregistCallback(mUploadCallback);
        mCloudManager = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs mSwipeContainer and mAdapter, which onViewCreated sets before onResume runs.
        updateStickerPack();
        if (mCloudManager == null) {
            mCloudManager = DataCenter.getInstance().getCloudManager();
        }
        mCloudManager.registCallback(mUploadCallback);
        // Triggered only after registration, so the new callback is already attached when the
        // manager dispatches.
        mCloudManager.triggerCallback();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        initTitleBar(view);
        mSwipeContainer = view.findViewById(R.id.swipeContainer);

        RecyclerView recyclerView = view.findViewById(R.id.sticker_pack_list);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llm);

        // Setup refresh listener which triggers new data loading
        mSwipeContainer.setOnRefreshListener(() -> updateStickerPack());
        ViewUtils.setColorSchemeResources(mSwipeContainer);
        // Creates the adapter and assigns it to the field in one expression; every later adapter
        // use depends on this field.
        recyclerView.setAdapter(mAdapter = new StyleMinePackAdapter(getLayoutInflater(), mOnPackItemClickedListener));
        // The status is set to 1 and then to 2 at setup, and notifyDataLoaded later moves it to 4.
        mAdapter.setStatus(1);
        mAdapter.setStatus(2);
    }

    private void initTitleBar(View view) {
        CustomTitleBar mTitleBar = view.findViewById(R.id.fragment_title);
        mTitleBar.withSystemFit();
        BaseTitleBar.Config config = new BaseTitleBar.Config.Builder()
                .setBackgroundColor(getResources().getColor(R.color.titlebar_bg))
                .setTitleColor(getResources().getColor(R.color.titlebar_title_color))
                .setBackListener((v) -> {
                    // When no callback has been set, the back button does nothing.
                    if (mOnBackCallback == null) {
                        return;
                    }
                    mOnBackCallback.onBack();
                })
                .setBackBtn(R.drawable.thin_back)
                .enableTitleBackBtn(true)
                .build();
        mTitleBar.setConfig(config);
        mTitleBar.setTitle(getString(R.string.style_added));
    }


    private StyleMineDownloadFragment.BackCallback mOnBackCallback;

    /**
     * Package-private, so the owning screen in this package sets it to handle back navigation.
     */
    void setOnBackCallback(StyleMineDownloadFragment.BackCallback onBackCallback ) {
        this.mOnBackCallback = onBackCallback ;
    }

    interface  BackCallback{
        void onBack();
    }

    private void updateStickerPack() {
        // The spinner goes on before the background load and goes off only in notifyDataLoaded,
        // after the adapter is refilled.
        mSwipeContainer.setRefreshing(true);
        TaskHelper.exec(() -> {
            List<StickerPack> packList = PackHelper.loadPacks(true, true);
            List<FeedItem> feedPackList = new ArrayList<>();
            // Wraps the cached id array so contains can test each pack. Each test is a linear scan
            // of that list.
            List<String> packIds = Arrays.asList(LiteCache.getInstance().getArray("gen_packs"));
            for (StickerPack pack : packList) {
                // For example, a pack "box_01" is skipped, and so is a pack whose id is in
                // gen_packs. Every other pack is wrapped as a FeedLocalPackItem in load order.
                if (TextUtilsEx.startsWith(pack.getIdentifier(), "box_") ||
                        packIds.contains(pack.getIdentifier())) {
                    continue;
                }
                feedPackList.add(new FeedLocalPackItem(pack));
            }
            // The adapter is changed only on the UI thread. Clearing before appending replaces the
            // list, so repeated refreshes don't duplicate rows.
            TaskHelper.exec(new InjectUITask() {
                @Override
                public void run() {
                    mAdapter.clear();
                    mAdapter.appendItems(feedPackList);
                    mAdapter.notifyDataSetChanged();
                    notifyDataLoaded();
                }
            }, 0L, 0L);
        });
    }

    @TaskMode(mode = 1)
    private void notifyDataLoaded() {
        // Posted as a separate UI task after the refill. It stops the spinner, sets status 4 and
        // redraws the whole list.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(false);
                mAdapter.setStatus(4);
                mAdapter.notifyDataSetChanged();
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void notifyItemUploadStatus(final StickerPack packLocal, final int uploaded) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // The status is stored on the callback's pack object. Rows are then matched with
                // PojoUtils.isEquals rather than by identity, so a row holding another instance of
                // the same pack is still refreshed.
                packLocal.getExtras().putExtra("upload_status", uploaded);

                List<FeedItem> packs = mAdapter.getItems();
                for (FeedItem pack : packs) {
                    if (pack instanceof FeedLocalPackItem &&
                            PojoUtils.isEquals(((FeedLocalPackItem) pack).getItem(), packLocal)) {
                        // Every matching row is notified; if the list holds duplicates, each one
                        // is redrawn.
                        mAdapter.notifyItemChanged(pack);
                    }
                }

            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void shortToast(final String msg) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Reads getActivity when the task runs instead of using the cached mActivity.
                ToastUtils.shortShow(getActivity(), msg);
            }
        }, 0L, 0L);
    }
}
