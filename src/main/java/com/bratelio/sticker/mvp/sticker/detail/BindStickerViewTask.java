/*
 * Pushes the presenter's current sticker into the detail view and then starts the follow-up work.
 * run reads the sticker from the presenter's model and picks a branch by its concrete type. Each
 * branch calls notifySticker and then notifyOperationArea on the view, passing that type's URI,
 * author, time and flags. After the branches it asks the presenter to run bindWAAppStatus, load
 * related stickers and preload the reward ad. If the view is gone, it returns before any of this.
 */
package com.bratelio.sticker.mvp.sticker.detail;

import android.webkit.URLUtil;

import com.calrolin.common.fs.SFile;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.bratelio.sticker.moudle.detail.SimpleSticker;
import com.bratelio.sticker.pojo.MixSticker;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.VirtualSticker;
import com.bratelio.sticker.pojo.WASticker;
import com.bratelio.sticker.utils.UriUtils;

import kotlin.collections.ArraysKt;

/**
 * Built by LoadStickerRunnable.execute, which passes itself in. The task reaches the presenter
 * through runnable.task.presenter and the forced-load flag through runnable.task.reload.
 */
class BindStickerViewTask extends InjectBackTask {
    final LoadStickerRunnable runnable;

    @Override
    public void run() {
        Object sticker = runnable.task.presenter.mStickerDetailMdl.getSticker();
        // Ids from the cached downloaded-online-stickers list. Only the MixSticker and
        // SimpleSticker branches use it, to set the "added" flag by matching the sticker's online
        // id or id.
        String[] stickerIds =LiteCache.getInstance().getArray("OnlineStickersDownloaded");
        StickerDetailContacts.StickerDetailUI view = runnable.task.presenter.getView();
        // With no attached view, nothing is notified and the three trailing presenter calls are
        // skipped too.
        if (view == null) {
            return;
        }
        if (sticker instanceof WASticker) {
            WASticker s = (WASticker) sticker;
            // On a forced load, the WA sticker is replaced by the model's loadSticker() result, so
            // the path, author and time shown come from that reload.
            if (runnable.task.reload) {
                s = runnable.task.presenter.mStickerDetailMdl.loadSticker();
            }

            view.notifySticker(SFile.create(s.getPath()).toUri(),
                    s.getAuthor(), s.getCreateTime(),
                    runnable.task.presenter.mStickerDetailMdl.isAdded(),
                    runnable.task.presenter.mStickerDetailMdl.isHDSticker(),
                    runnable.task.presenter.mStickerDetailMdl.isTemplateSticker(),
                    runnable.task.presenter.mStickerDetailMdl.isWhiteListed(),
                    runnable.task.presenter.mStickerDetailMdl.getTags(), null, null
            );

            // WA stickers get a disabled operation area with no online sticker, zero counts and a
            // zero time.
            view.notifyOperationArea(false, null, 0, 0, 0);
        } else if (sticker instanceof OnlineSticker) {
            OnlineSticker s = (OnlineSticker) sticker;
            // Online stickers are shown from their remote URL. They are the only type that passes
            // an id and short id, and that hands the sticker plus its thumb-up and favor counts to
            // the operation area.
            view.notifySticker(UriUtils.parse(s.getUrl()),
                    s.getAuthorName(), s.getCreateTime(),
                    runnable.task.presenter.mStickerDetailMdl.isAdded(),
                    runnable.task.presenter.mStickerDetailMdl.isHDSticker(),
                    runnable.task.presenter.mStickerDetailMdl.isTemplateSticker(),
                    runnable.task.presenter.mStickerDetailMdl.isWhiteListed(),
                    runnable.task.presenter.mStickerDetailMdl.getTags(),
                    s.getId(),
                    s.getShortId()
            );
            view.notifyOperationArea(true, s, s.getThumbup(), s.getFavor(), s.getCreateTime());
        } else if (sticker instanceof VirtualSticker) {
            VirtualSticker s = (VirtualSticker) sticker;
            // A virtual sticker counts as added when its path is not a network URL: a local file
            // path gives true, an http URL gives false. Author is empty and time is 0.
            view.notifySticker(UriUtils.parse(s.getPath()),
                    "", 0,
                    !URLUtil.isNetworkUrl(s.getPath()),
                    runnable.task.presenter.mStickerDetailMdl.isHDSticker(),
                    runnable.task.presenter.mStickerDetailMdl.isTemplateSticker(),
                    runnable.task.presenter.mStickerDetailMdl.isWhiteListed(),
                    runnable.task.presenter.mStickerDetailMdl.getTags(),
                    null,
                    null
            );
            // Virtual, mix and simple stickers enable the operation area without an online
            // sticker, using the current time as its timestamp.
            view.notifyOperationArea(true, null, 0, 0, System.currentTimeMillis());
        } else if (sticker instanceof MixSticker) {
            MixSticker s = (MixSticker) sticker;
            // Added means the mix sticker's online id appears among the cached downloaded ids.
            boolean isAdded = ArraysKt.contains(stickerIds, s.getOnlineId());
            view.notifySticker(s.generateStickerUri(),
                    "", 0, isAdded,
                    runnable.task.presenter.mStickerDetailMdl.isHDSticker(),
                    runnable.task.presenter.mStickerDetailMdl.isTemplateSticker(),
                    runnable.task.presenter.mStickerDetailMdl.isWhiteListed(),
                    runnable.task.presenter.mStickerDetailMdl.getTags(),
                    null,
                    null
            );
            view.notifyOperationArea(true, null, 0, 0, System.currentTimeMillis());
        } else if (sticker instanceof SimpleSticker) {
            SimpleSticker s = (SimpleSticker) sticker;
            // Same rule as the mix branch, matched on the simple sticker's own id.
            boolean isAdded = ArraysKt.contains(stickerIds, s.getId());
            view.notifySticker(s.getUri(),
                    "", 0, isAdded,
                    runnable.task.presenter.mStickerDetailMdl.isHDSticker(),
                    runnable.task.presenter.mStickerDetailMdl.isTemplateSticker(),
                    runnable.task.presenter.mStickerDetailMdl.isWhiteListed(),
                    runnable.task.presenter.mStickerDetailMdl.getTags(),
                    null,
                    null
            );
            view.notifyOperationArea(true, null, 0, 0, System.currentTimeMillis());
        }
        // Runs for every sticker type, and also when none of the branches matched.
        runnable.task.presenter.bindWAAppStatus();
        runnable.task.presenter.loadRelatedSticker();
        runnable.task.presenter.preloadRewardAd();

    }

    BindStickerViewTask(LoadStickerRunnable runnable) {
        this.runnable = runnable;
    }
}
