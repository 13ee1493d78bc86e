/*
 * Shows the user's locally saved stickers in a three-column staggered grid and keeps that grid
 * current. Loading runs through TaskHelper: execute turns each local sticker path into a Uri, and
 * callback hands the list to the adapter. Unless the sticker gallery setting is enabled, Uris
 * containing "sticker_photo_" or "brand_preset" are dropped. The list reloads on every resume, on
 * pull-to-refresh, after the scan tip's delayed action, and when an RxBus MsgEvent with code
 * 650000 arrives. That bus subscription lives in a CompositeDisposable, which is cleared when the
 * view is destroyed.
 */
package com.bratelio.sticker.moudle.main.mine;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uikit.widget.AVLoadingIndicatorView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.GlobalSettings;
import com.bratelio.sticker.data.UGCPackHelper;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.PermissionHelper;
import com.bratelio.sticker.moudle.detail.LocalStickerAdapter;
import com.bratelio.sticker.moudle.detail.SimpleSticker;
import com.bratelio.sticker.moudle.detail.StickerPreviewActivity;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.moudle.main.adapter.LocalStickerPreviewAdapter;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.utils.FileUtils;
import com.bratelio.sticker.utils.SpaceItemDecoration;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.UriUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;
import com.bratelio.sticker.utils.event.RxObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MineStickerFragment extends BaseFragment {
    private static final String TAG = "MineStickerFragment";
    private static final int COLUMN_COUNT = 3;
    private LocalStickerAdapter mAdapter;
    private SwipeRefreshLayout mSwipeContainer;
    private View mScanTipsContainer;
    private View mScanTipsBtn;
    /**
     * Holds the RxBus subscription so unSubUpdate can drop it; clear() rather than dispose()
     * leaves the container usable for the next subscribe.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private AVLoadingIndicatorView mScanProgressView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_child, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        subUpdateData();
    }

    /**
     * The two child views are looked up before the early return, so the fields are set in both
     * branches. When the gallery is already enabled, no click listener is attached.
     */
    private void initScanTip() {
        mScanTipsBtn = mScanTipsContainer.findViewById(R.id.scan_btn);
        mScanProgressView = mScanTipsContainer.findViewById(R.id.scan_progressing);
        if (GlobalSettings.isStickerGalleryEnable()) {
            return;
        }
        // Starts hidden; onResume makes it visible again whenever the gallery is still disabled.
        mScanTipsContainer.setVisibility(View.INVISIBLE);
        mScanTipsBtn.setOnClickListener(v -> {
            mScanTipsBtn.setVisibility(View.INVISIBLE);
            mScanProgressView.setVisibility(View.VISIBLE);
            mScanProgressView.smoothToShow();
            // After a 5000 ms delay the tip is hidden for good and the gallery setting is switched
            // on. The reload then brings back the photo and preset entries that loadData had been
            // filtering out.
            TaskHelper.execUI(() -> {
                AnalysisManager.sendEvent("Mine_Stickers_Tip_Click");
                mScanTipsContainer.setVisibility(View.GONE);
                GlobalSettings.enableStickerGallery();
                loadData();
            }, 5000);
        });
    }

    /**
     * mScanTipsContainer must be assigned before initScanTip runs, because initScanTip looks up
     * its children at once.
     */
    private void initView(View view) {
        mSwipeContainer = view.findViewById(R.id.swipeLayout);
        mSwipeContainer.setOnRefreshListener(this::loadData);
        ViewUtils.setColorSchemeResources(mSwipeContainer);

        // Set up a grid layout with 3 columns
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(COLUMN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        RecyclerView recyclerView = view.findViewById(R.id.list_view);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.common_12), COLUMN_COUNT));

        mAdapter = new LocalStickerAdapter(getLayoutInflater(), this);
        mAdapter.setOnItemAction(new LocalStickerPreviewAdapter.OnItemAction() {
            @Override
            public void onClick(View view, String stickerPath, int which) {
                AnalysisManager.sendEvent("Mine_Sticker_Item_Click");
                openStickerPreview(view, stickerPath);
            }

            @Override
            public void onLongClick(View view, String stickerPath, int index) {

            }
        });
        recyclerView.setAdapter(mAdapter);
        // A negative vertical velocity (a fling toward the top of the list) asks MainActivity to
        // show its hover element, and a positive one asks it to shrink. Returning false leaves the
        // RecyclerView's normal fling handling in place.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    boolean isShow = velocityY < 0;
                    ((MainActivity) getActivity()).notifyHoverShrinkExpand(isShow);
                }
                return false;
            }
        });
        mScanTipsContainer = view.findViewById(R.id.scan_tip_layout);
        initScanTip();
    }

    /**
     * Opens the preview on every sticker the adapter currently holds, starting at the tapped one.
     * Any exception is only logged, so a failure just means nothing opens.
     */
    private void openStickerPreview(View view, String stickerPath) {
        if (TextUtils.isEmpty(stickerPath)) {
            return;
        }
        try {

            List<SimpleSticker> simpleStickers = new ArrayList<>();
            // Uses the same path-to-Uri rule as loadData, so the string comparison below can match
            // an adapter entry.
            Uri loadUri = UriUtils.isSDCardUrl(stickerPath) ? Uri.fromFile(new File(stickerPath)) : StickerPackLoader.getStickerFileUri(stickerPath);
            int position = 0;
            int size = 0;
            for (Uri uri : mAdapter.getStickers()) {
                simpleStickers.add(new SimpleSticker(null, uri, false, false));
                // For adapter Uris [A, B, C] with B tapped, position ends as 1. If nothing
                // matches, the preview starts at 0.
                if (uri.toString().equals(loadUri.toString())) {
                    position = size;
                }
                size++;
            }
            StickerPreviewActivity.startPreviewStickers(getActivity(), position, simpleStickers, "MineSticker", -1, -1);
        } catch (Exception e) {
            Logger.d(TAG, e.getMessage());
        }

    }

    private void unSubUpdate() {
        compositeDisposable.clear();
    }

    /**
     * Clears any earlier subscription first, so repeated calls never leave two listeners each
     * triggering loadData.
     */
    private void subUpdateData() {
        unSubUpdate();
        RxBus.getDefault().toObservable(MsgEvent.class).subscribe(new RxObserver<MsgEvent>() {
            @Override
            public void onNext(MsgEvent msgEvent) {
                if (msgEvent.getCode() == 650000) {
                    loadData();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }
        });
    }

    /**
     * Shows the refresh spinner before the work starts; callback turns it off. The task's
     * stickerUris field carries the list from execute to callback. Because callback ignores its
     * exception argument, a failed scan still hands whatever was collected to the adapter.
     */
    public void loadData() {
        mSwipeContainer.setRefreshing(true);
        TaskHelper.exec(new TaskHelper.Task() {
            List<Uri> stickerUris = new ArrayList<>();

            @Override
            public void callback(Exception e) {
                mAdapter.setStickers(stickerUris);
                mAdapter.notifyDataSetChanged();

                mSwipeContainer.setRefreshing(false);

            }

            @Override
            public void execute() {
                // If the gallery has not been enabled, we need to ignore local common images.
                String[] stickerPaths = LocalStickerHelper.loadAllLocalStickers();
                for (String path : stickerPaths) {
                    stickerUris.add(UriUtils.isSDCardUrl(path) ? Uri.fromFile(new File(path)) : StickerPackLoader.getStickerFileUri(path));
                }
                // Reverses the order returned by loadAllLocalStickers, so the last path returned
                // is shown first.
                Collections.reverse(stickerUris);
                if (GlobalSettings.isStickerGalleryEnable()) {
                    // With the gallery enabled, every Uri found is kept.
                    return;
                } else {
                    // Walks from the end so each removal only shifts indices already visited. For
                    // a size-3 list, removing index 2 and then 1 leaves index 0 untouched.
                    for (int i = stickerUris.size() - 1; i >= 0; i--) {
                        if (stickerUris.get(i).toString().contains("sticker_photo_") || stickerUris.get(i).toString().contains("brand_preset")) {
                            stickerUris.remove(i);
                        }
                    }
                }
            }
        });
    }

    /**
     * Deletes the sticker through UGCPackHelper in execute, then removes the matching Uri from the
     * adapter using the same path-to-Uri rule. The adapter entry is removed even if the deletion
     * threw, since the exception is ignored.
     */
    private void delSticker(String stickerPath) {
        TaskHelper.exec(new TaskHelper.Task() {
            @Override
            public void callback(Exception e) {
                AnalysisManager.sendEvent("Mine_Stickers_Delete_Click");
                mAdapter.removeSticker(UriUtils.isSDCardUrl(stickerPath) ? Uri.fromFile(new File(stickerPath)) : StickerPackLoader.getStickerFileUri(stickerPath));
            }

            @Override
            public void execute() {
                UGCPackHelper.delSticker(stickerPath);
            }
        });
    }

    /**
     * Asks for gallery permission first. Only when it is granted is the sticker copied into the
     * "stickers" external directory; otherwise a toast asks for permission.
     */
    private void exportSticker(String stickerPath) {
        AnalysisManager.sendEvent("Mine_Stickers_Delete_Click");
        PermissionHelper.requestGallery(getActivity()).subscribe(isAllowed -> {
            if (isAllowed) {
                TaskHelper.exec(new TaskHelper.Task() {

                    String filePath;

                    @Override
                    public void callback(Exception e) {
                        // A null or empty returned path counts as a failed copy. On success the
                        // toast shows the source path, not the copy's path.
                        if (TextUtils.isEmpty(filePath)) {
                            AnalysisManager.sendEvent("Mine_Stickers_Export_Failed");
                            ToastUtils.shortShow(getContext(), "FAILED");
                        } else {
                            AnalysisManager.sendEvent("Mine_Stickers_Export_Succ");
                            ToastUtils.longShow(getContext(), "SUCC: " + stickerPath);
                        }
                    }

                    @Override
                    public void execute() {
                        FileUtils.createExtDir("stickers");
                        filePath = FileUtils.copyStickerToExt(stickerPath);
                    }
                });
            } else {
                ToastUtils.shortShow(getContext(), "need permission");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bus subscription so a 650000 event can no longer call loadData on views that
        // no longer exist.
        unSubUpdate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, so stickers added or removed elsewhere show up when the user
        // returns.
        loadData();
        // Shows the tip while the gallery is still disabled, or keeps it visible if it is already
        // on screen. Once the delayed action has set it to GONE, isShown is false and the tip
        // stays hidden.
        if (!GlobalSettings.isStickerGalleryEnable() || mScanTipsContainer.isShown()) {
            mScanTipsContainer.setVisibility(View.VISIBLE);
        }
    }
}
