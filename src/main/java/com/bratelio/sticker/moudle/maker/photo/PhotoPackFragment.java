/*
 * Shows the user's own local sticker packs in a vertical list and returns the tapped pack to the
 * hosting activity. onCreateView inflates the layout, and onViewCreated builds the adapter and
 * reads the "pack_id" and "from_anim" arguments; the lifecycle runs both before onResume, whose
 * loadPacks call reads that state. loadPacks filters packs on a background task and then hands the
 * finished list to the adapter on a UI task. A click stores the chosen pack in ObjectStore and
 * finishes the activity with RESULT_OK.
 */
package com.bratelio.sticker.moudle.maker.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.yalantis.ucrop.R;
import com.bratelio.sticker.helper.PackHelper;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedLocalPackItem;
import com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource;
import com.bratelio.sticker.moudle.packs.PackBaseAdapter;
import com.bratelio.sticker.pack.StickerPackValidator;
import com.bratelio.sticker.pojo.Sticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoPackFragment extends BaseFragment {
    private static final String TAG = "PhotoPackFragment";

    private PhotoPackAdapter mAdapter;
    private String mSelectedPackId;
    private boolean mFromAnim;

    private final PackBaseAdapter.OnPackItemClickedListener<FeedLocalPackItem> mOnPackItemClickedListener = new PackBaseAdapter.OnPackItemClickedListener<FeedLocalPackItem>() {
        @Override
        public void onItemClicked(FeedLocalPackItem adapterItem) {
            // A click can arrive after the fragment is detached, when there is no activity to
            // receive the result, so it is ignored.
            if (getActivity() == null) {
                return;
            }
            StickerPack pack = (StickerPack)adapterItem.getItem();
            // A pack already holding StickerPackValidator.STICKER_SIZE_MAX stickers or more cannot
            // take another, so it is refused with a toast and the activity stays open.
            if (pack.getStickers().size() >= StickerPackValidator.STICKER_SIZE_MAX) {
                ToastUtils.longShow(getActivity(), R.string.max_30_tip);
                return;
            }

            AnalysisManager.sendEvent("PhotoPack_Choose_Pack");
            Intent intent = new Intent();
            intent.putExtra("pack_key", "photo_choose_pack");
            // The intent carries only the key name, and the pack object itself goes through
            // ObjectStore, so a receiver reads the "pack_key" extra and looks the pack up under
            // it.
            ObjectStore.add("photo_choose_pack", adapterItem.getItem());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }

        @Override
        public void onItemOperate(int position, FeedLocalPackItem item) {}

        @Override
        public void onAddButtonClicked(FeedLocalPackItem adapterItem) {}

        @Override
        public void onItemAdminOperation(FeedLocalPackItem adapterItem, int position) {}
    };


    private void initView(View root) {
        RecyclerView packList = root.findViewById(com.dratetia.textsticker.R.id.pack_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        packList.setLayoutManager(mLayoutManager);
        mAdapter = new PhotoPackAdapter(getLayoutInflater(), mOnPackItemClickedListener);
        packList.setAdapter(mAdapter);
        mAdapter.setStatus(1);
        mAdapter.setStatus(2);
    }

    @Override
    public void onResume() {
        super.onResume();

        loadPacks();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        // Without arguments, no pack is marked selected and mFromAnim stays false, so only
        // non-animated packs are listed.
        mSelectedPackId = getArguments() != null ? getArguments().getString("pack_id") : null;
        mFromAnim = getArguments() != null && getArguments().getBoolean("from_anim", false);
    }

    @TaskMode(mode = 0)
    private void loadPacks() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // User's own local packs, skipping built-in "box_" packs
                List<StickerPack> list = PackHelper.loadPacks(true, true);
                List<FeedItem> packList = new ArrayList<>();
                // A pack is listed only if its identifier appears in this id list, in addition to
                // passing the "box_" check.
                List<String> mineIds = MineLocalDataSource.getMineLocalPackIds();
                for (StickerPack pack : list) {
                    if (TextUtilsEx.startsWith(pack.getIdentifier(), "box_")) {
                        continue;
                    }

                    if (!mineIds.contains(pack.getIdentifier())) {
                        continue;
                    }

                    // Walks backwards so that removing index i never shifts a sticker not yet
                    // visited. With three stickers, indices 2, 1 and 0 are checked, and removing 1
                    // leaves 0 in place. The pack's own list is trimmed, even for packs the
                    // animated check below then skips.
                    for (int i = pack.getStickers().size() - 1; i >= 0; i--) {
                        Sticker sticker = pack.getStickers().get(i);
                        if (TextUtilsEx.startsWith(sticker.getImageFileName(), "empty_sticker")) {
                            pack.getStickers().remove(i);
                        }
                    }

                    // Keeps animated packs only when the fragment was opened with from_anim true,
                    // and static packs only when it was false.
                    if (mFromAnim != pack.isAnimatedStickerPack()) {
                        continue;
                    }

                    FeedLocalPackItem item = new FeedLocalPackItem(pack);
                    // Tags the pack whose identifier equals the pack_id argument with a "selected"
                    // extra for the adapter.
                    if (TextUtilsEx.equals(mSelectedPackId, pack.getIdentifier())) {
                        item.putExtra("selected", true);
                    }
                    packList.add(item);
                }

                // The whole list is built off the main thread and only then given to the adapter
                // on a UI task. Clearing first makes each resume replace the previous load rather
                // than append duplicates.
                TaskHelper.exec(new InjectUITask() {
                    @Override
                    public void run() {
                        mAdapter.clear();
                        mAdapter.appendItems(packList);
                        // Posts a separate UI task that updates the adapter status and redraws the
                        // whole list.
                        notifyDataLoaded();
                    }
                }, 0, 0);
            }
        }, 0);
    }

    @TaskMode(mode = 1)
    private void notifyDataLoaded() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mAdapter.setStatus(4);
                mAdapter.notifyDataSetChanged();
            }
        }, 0, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.dratetia.textsticker.R.layout.fragment_photo_pack, container, false);
    }
}
