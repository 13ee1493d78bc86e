/*
 * Shows the user's generated sticker packs in a pull-to-refresh list whose header offers creating
 * a new pack or switching the parent screen to added packs. Packs are loaded and filtered on a
 * background task, then handed to the adapter on the UI thread. While the fragment is resumed it
 * listens to the cloud manager for upload events, stores each pack's upload status in that pack's
 * extras and redraws the matching rows. The upload listener is registered in onResume and removed
 * in onPause.
 */
package com.bratelio.sticker.moudle.main.style.mine;

import android.content.Intent;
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
import com.dratetia.textsticker.R;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.CloudManager;
import com.bratelio.sticker.data.DataCallback;
import com.bratelio.sticker.data.DataCenter;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.helper.PackHelper;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.moudle.base.FeedLocalPackItem;
import com.bratelio.sticker.moudle.main.style.pack.StylePackCreatorActivity;
import com.bratelio.sticker.moudle.packs.PackBaseAdapter;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.pojo.PojoUtils;
import com.bratelio.sticker.pojo.Sticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class StyleMineLocalFragment extends BaseFragment {
    private static final String TAG = "Mine.Pack.ListFragment";
    /**
     * Set in onCreateView and used as the context for opening packs and adding them to WhatsApp.
     */
    private FragmentActivity mActivity;
    private SwipeRefreshLayout mSwipeContainer;
    private StyleMinePackAdapter mAdapter;

    /**
     * Non-null only between onResume and onPause; onPause clears it, so onResume fetches it again
     * from DataCenter.
     */
    private CloudManager mCloudManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        return inflater.inflate(R.layout.fragment_style_mine_local, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The callback is removed before the reference is dropped, so a paused fragment stops
        // getting upload events.
        mCloudManager.unregistCallback(mUploadCallback);
        mCloudManager = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so a pack made in StylePackCreatorActivity shows up on return
        // without a manual refresh.
        updateStickerPack();
        if (null == mCloudManager) {
            mCloudManager = DataCenter.getInstance().getCloudManager();
        }
        mCloudManager.registCallback(mUploadCallback);
        // Registration comes first, so whatever triggerCallback delivers already reaches
        // mUploadCallback.
        mCloudManager.triggerCallback();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        mSwipeContainer = view.findViewById(R.id.swipeContainer);
        RecyclerView recyclerView = view.findViewById(R.id.sticker_pack_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A swipe runs the same reload as onResume.
        mSwipeContainer.setOnRefreshListener(() -> updateStickerPack());
        ViewUtils.setColorSchemeResources(mSwipeContainer);
        View headerView = getLayoutInflater().inflate(R.layout.header_style_mine, recyclerView, false);
        headerView.findViewById(R.id.new_btn).setOnClickListener(v -> {
            AnalysisManager.sendEvent("Mine_Pack_Create_Clicked");
            Intent intent = new Intent(getActivity(), StylePackCreatorActivity.class);
            startActivity(intent);
        });
        headerView.findViewById(R.id.added_btn).setOnClickListener(v -> {
            AnalysisManager.sendEvent("Mine_Pack_Added_Clicked");
            // The added button works only when this fragment sits inside a StyleMineFragment;
            // otherwise the click just logs its event.
            if (getParentFragment() instanceof StyleMineFragment) {
                ((StyleMineFragment) getParentFragment()).showDownloadFragment();
            }
        });
        // The adapter is built in edit mode with the header as its first row, so the header stays
        // above the pack rows.
        mAdapter = new StyleMinePackAdapter(getLayoutInflater(), mOnPackItemClickedListener);
        mAdapter.withEditor(true);
        mAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setStatus(1);
        mAdapter.setStatus(2);
    }

    private final PackBaseAdapter.OnPackItemClickedListener<FeedLocalPackItem> mOnPackItemClickedListener =
            new PackBaseAdapter.OnPackItemClickedListener<FeedLocalPackItem>() {

                @Override
                public void onItemClicked(FeedLocalPackItem item) {
                    openItem(item);
                }

                @Override
                public void onItemOperate(int position, FeedLocalPackItem item) {

                }

                @Override
                public void onItemAdminOperation(FeedLocalPackItem item, int r) {

                }

                @Override
                public void onAddButtonClicked(FeedLocalPackItem item) {
                    // Logs the row position and pack type, plus an extra event for ids starting
                    // with "box_", then sends the pack to WhatsApp with the "mine" source.
                    StickerPack stickerPack = item.getItem();
                    HashMap<String, String> params = StickerStats.newParams()
                            .with("index", String.valueOf(mAdapter.getItemPosition(item)))
                            .with("type", stickerPack.getType())
                            .build();
                    if(TextUtilsEx.startsWith(item.getItem().getIdentifier(),"box_")){
                        AnalysisManager.sendEvent("Mine_Packs_Box_Detail");
                    }
                    AnalysisManager.sendEvent("Mine_Packs_Item_Add", params);
                    WAHelper.addStickerPackToWA(mActivity, stickerPack, "mine");
                }

                private void openItem(FeedLocalPackItem item) {
                    // Same "box_" event as the add button, then opens the pack detail with the
                    // "local_list" source.
                    if(TextUtilsEx.startsWith(item.getItem().getIdentifier(),"box_")){
                        AnalysisManager.sendEvent("Mine_Packs_Box_Detail");
                    }
                    ContentOpener.openPack(mActivity, item.getItem(), "local_list");
                }
            };

    private void updateStickerPack() {
        // The spinner stays on until notifyDataLoaded turns it off on the UI thread after the list
        // is filled.
        mSwipeContainer.setRefreshing(true);
        TaskHelper.exec(() -> {
            // The list is built off the UI thread because loading packs reads them from storage.
            List<StickerPack> packList = PackHelper.loadPacks(true,false);
            List<FeedItem> items = new ArrayList<>();
            // Only packs whose identifier is in the cached "gen_packs" array are listed, and any
            // "box_" pack is skipped even if it is in that array.
            List<String> generate_packs = Arrays.asList(LiteCache.getInstance().getArray("gen_packs"));
            for (StickerPack pack : packList) {
                if(!TextUtilsEx.startsWith(pack.getIdentifier(),"box_")&&generate_packs.contains(pack.getIdentifier())){
                    // drop placeholder stickers before showing the pack
                    for (int i = pack.getStickers().size() - 1; i >= 0; i--) {
                        Sticker sticker = pack.getStickers().get(i);
                        if (TextUtilsEx.startsWith(sticker.getImageFileName(), "empty_sticker")) {
                            // Walking from the end keeps the indices still to be visited valid;
                            // with stickers [a, empty, b], removing index 1 only shifts b, which
                            // was already checked.
                            pack.getStickers().remove(i);
                        }
                    }
                    FeedLocalPackItem localPackItem = new FeedLocalPackItem(pack);
                    items.add(localPackItem);
                }
            }
            // The adapter's list is replaced on the UI thread and the rows are redrawn there;
            // notifyDataLoaded then posts its own UI task.
            TaskHelper.exec(new InjectUITask() {
                @Override
                public void run() {
                    // Clearing before appending replaces the old list instead of adding duplicates
                    // on each refresh.
                    mAdapter.clear();
                    mAdapter.appendItems(items);
                    mAdapter.notifyDataSetChanged();
                }
            }, 0, 0);
            notifyDataLoaded();
        });
    }

    @TaskMode(mode = 1)
    private void notifyDataLoaded() {
        // Queued after the list update, so the spinner stops and the adapter status changes once
        // the new items are in.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(false);
                mAdapter.setStatus(4);
                mAdapter.notifyDataSetChanged();
            }
        }, 0, 0);
    }

    /**
     * Each event maps to a status: start gives 1, progress gives 2, success gives 3, and login,
     * permission, general or upload failure give 4.
     */
    private DataCallback.IUploadCallback mUploadCallback = new DataCallback.UploadCallback() {
        @TaskMode(mode = 1)
        @Override
        public void onLoginFailed(StickerPack pack) {
            notifyItemUploadStatus(pack, 4);
        }

        @TaskMode(mode = 1)
        @Override
        public void onRequestPermissionFailed(StickerPack pack) {
            notifyItemUploadStatus(pack, 4);
        }

        @TaskMode(mode = 1)
        @Override
        public void onFailed(StickerPack pack, Throwable throwable) {
            // Only the general failure shows a toast, and its text is the fixed word "onFailed".
            shortToast("onFailed");
            notifyItemUploadStatus(pack, 4);
        }

        @Override
        public void onStart(StickerPack stickerPack) {
            notifyItemUploadStatus(stickerPack, 1);
        }

        @Override
        public void onProcess(StickerPack stickerPack, long completed, long total) {
            // Progress sets status 2 on every call whatever the completed and total counts are.
            notifyItemUploadStatus(stickerPack, 2);
        }

        @Override
        public boolean isAccess(StickerPack stickerPack) {
            // Returns true only when the pack matches, by PojoUtils.isEquals, a pack row now in
            // the adapter; the header and other item types are skipped.
            for (FeedItem item : mAdapter.getItems()) {
                if (item instanceof FeedLocalPackItem) {
                    StickerPack sp = ((FeedLocalPackItem) item).getItem();
                    if (PojoUtils.isEquals(sp, stickerPack)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @TaskMode(mode = 1)
        @Override
        public void onUploadFailed(StickerPack stickerPack) {
            notifyItemUploadStatus(stickerPack, 4);
        }

        @TaskMode(mode = 1)
        @Override
        public void onUploadSucc(StickerPack stickerPack, OnlineStickerPack onlinePack) {
            notifyItemUploadStatus(stickerPack, 3);
        }
    };

    @TaskMode(mode = 1)
    private void notifyItemUploadStatus(final StickerPack stickerPack, final int uploadStatus) {
        // Runs on the UI thread, since both the adapter's list and the row redraws belong to that
        // thread.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // The status goes into the extras of the pack passed to the callback before the
                // matching rows are redrawn.
                stickerPack.getExtras().putExtra("upload_status", uploadStatus);
                for (FeedItem feedItem : mAdapter.getItems()) {
                    if (feedItem instanceof FeedLocalPackItem) {
                        if (PojoUtils.isEquals(((FeedLocalPackItem) feedItem).getItem(), stickerPack)) {
                            // Every row whose pack matches is redrawn, so duplicate entries of one
                            // pack all refresh.
                            mAdapter.notifyItemChanged(feedItem);
                        }
                    }
                }
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    private void shortToast(final String message) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Uses getActivity() at the moment the task runs, not the mActivity field set when
                // the view was made.
                ToastUtils.shortShow(getActivity(), message);
            }
        }, 0, 0);
    }
}
