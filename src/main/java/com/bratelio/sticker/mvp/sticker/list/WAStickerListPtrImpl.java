/*
 * Loads the WASticker list inside a task handed to TaskHelper.exec and converts each sticker to a
 * FeedWAStickerItem. It drops items whose id is in the cached downloaded-path array or in the
 * reported set, then fills the bound adapter and reports progress to the view. A refresh that
 * comes back empty retries up to five times with growing sleeps, and an AtomicBoolean stops loads
 * from overlapping. bindAdapter must be called before loadData, because the task reads the adapter
 * without a null check.
 */
package com.bratelio.sticker.mvp.sticker.list;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.injector.injectors.TaskMode;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.moudle.base.FeedStickerItem;
import com.bratelio.sticker.moudle.base.FeedWAStickerItem;
import com.bratelio.sticker.mvp.base.impl.BasePresenter;
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapter;
import com.bratelio.sticker.pojo.WASticker;
import com.bratelio.sticker.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class WAStickerListPtrImpl extends BasePresenter<WAStickerContacts.WAStickerListUI> implements WAStickerContacts.WAStickerListPtr {
    private static final String TAG = "WAStickerListPtrImpl";
    /**
     * Only an empty refresh triggers another attempt, sleeping 500 * i after each one (500, 1000,
     * up to 2500), which adds up to 7500 when all five attempts come back empty.
     */
    private static final int MAX_RELOAD_COUNT = 5;

    private WAStickerContacts.WAStickerListMdl mDiscoverMdl;
    private StickerBaseAdapter<FeedWAStickerItem> mDiscoverAdapter;
    /**
     * Guards the fetch loop: compareAndSet lets only one load run at a time, and a second call
     * during a load returns without firing any view callback.
     */
    private AtomicBoolean mLoading = new AtomicBoolean(false);

    public WAStickerListPtrImpl(@NonNull WAStickerContacts.WAStickerListUI view) {
        super(view);
        mDiscoverMdl = new WAStickerListMdlImpl();
    }

    /**
     * Matching ids are collected first and removed after the loop, because removing inside the
     * for-each would throw ConcurrentModificationException. Only FeedStickerItem entries are
     * checked.
     */
    private void eliminateDownloadedStickers(List<? extends FeedItem> data) {
        //根据已下载sticker过滤
        List<String> newList = new ArrayList<>(Arrays.asList(LiteCache.getInstance().getArray("download_wasticker_paths")));
        List<FeedItem> newRemoves = new ArrayList<>();
        for (FeedItem item : data
        ) {
            if (item instanceof FeedStickerItem) {
                if (newList.contains(((FeedStickerItem) item).getId())) {
                    newRemoves.add(item);
                }
            }
        }
        data.removeAll(newRemoves);
    }

    /**
     * Uses the same two-pass removal as the download filter, but checks against the ids returned
     * by LocalStickerHelper.loadReportedStickers.
     */
    private void eliminateReportedStickers(List<? extends FeedItem> data) {
        Set<String> newList = LocalStickerHelper.loadReportedStickers();
        List<FeedItem> newRemoves = new ArrayList<>();
        for (FeedItem item : data
        ) {
            if (item instanceof FeedStickerItem) {
                if (newList.contains(((FeedStickerItem) item).getId())) {
                    newRemoves.add(item);
                }
            }
        }
        data.removeAll(newRemoves);
    }

    @Override
    public void openSticker(WASticker par) {
        if (par == null) {
            return;
        }
        ContentOpener.openSticker(getActivity(), par.getPath(), null, null, false, "local_list", null, -1, -1, null, null);
    }

    @Override
    public void bindAdapter(StickerBaseAdapter<FeedWAStickerItem> adapter) {
        this.mDiscoverAdapter = adapter;
    }

    @SuppressLint("Range")
    @TaskMode(mode = 0)
    @Override
    public void loadData(boolean force, boolean refresh) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {

                WAStickerContacts.WAStickerListUI view = getView();
                // Without force, a non-empty adapter is reused: it is filtered again so stickers
                // downloaded or reported since the last load disappear. The view is told the data
                // changed, with no fetch and without touching the loading flag.
                boolean loadNext = force;
                if (!loadNext) {
                    if (!mDiscoverAdapter.getItems().isEmpty()) {
                        eliminateDownloadedStickers(mDiscoverAdapter.getItems());
                        eliminateReportedStickers(mDiscoverAdapter.getItems());
                        view.onDataChanged();
                        view.onDataLoadFinished();
                        return;
                    }
                }
                if (!mLoading.compareAndSet(false, true)) {
                    return;
                }
                view.onDataLoadStart(refresh);
                for (int i = 1; i <= MAX_RELOAD_COUNT; i++) {
                    // Each attempt passes refresh on to the model, which resets its key, so every
                    // retry fetches the first page again.
                    List<WASticker> appends = mDiscoverMdl.loadData(refresh);
                    List<FeedWAStickerItem> datas = new ArrayList<>();
                    for (WASticker appends1 : appends) {
                        datas.add(new FeedWAStickerItem(appends1));
                    }
                    eliminateDownloadedStickers(datas);
                    eliminateReportedStickers(datas);
                    Logger.d(TAG, "loadData " + appends.size());
                    //加载不到内容
                    if (appends.size() < 1 && refresh) {
                        ThreadUtils.sleep(500 * i);
                        continue;
                    } else {
                        // A refresh replaces the adapter contents and redraws everything, while a
                        // load-more appends and notifies only the inserted items. Each call gets a
                        // new copy of datas.
                        if (refresh) {
                            mDiscoverAdapter.clear();
                            mDiscoverAdapter.appendItems(new ArrayList<>(datas));
                            mDiscoverAdapter.notifyDataChanged();
                        } else {
                            mDiscoverAdapter.appendItems(new ArrayList<>(datas));
                            mDiscoverAdapter.notifyItemsInserted(new ArrayList<>(datas));
                        }
                        view.onDataLoaded(appends.size() > 0);
                        break;
                    }
                }
                // Reached after a break or after five empty refreshes; in the second case
                // onDataLoaded is never called, only onDataLoadFinished.
                mLoading.set(false);
                view.onDataLoadFinished();
            }
        }, 0);

    }
}
