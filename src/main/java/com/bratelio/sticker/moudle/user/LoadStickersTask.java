package com.bratelio.sticker.moudle.user;

import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.data.api.http.StickerApiHelper;

/**
 * Background load step. It calls the API when reload is set or nothing is listed yet. Otherwise it
 * only strips newly reported stickers from the current items and redraws, on the main thread.
 */
class LoadStickersTask extends InjectBackTask {

    final UserStickerListFragment fragment;
    final boolean reload;
    final String reason;
    final boolean refresh;


    @Override
    public void run() {
        if (reload || fragment.mAdapter.getItems().isEmpty()) {
            fragment.onDataLoadStart(reason, refresh);
            StickerApiHelper.loadOnlineStickerListById(String.valueOf(fragment.hashCode()), reason,
                    2, fragment.mUserId, refresh, reload, new StickerLoadCallback(this));
        } else {
            // Filters the adapter's own item list in place on the main thread, so no refetch is
            // needed.
            TaskHelper.exec(new InjectUITask() {
                @Override
                public void run() {
                    fragment.eliminateReportedStickers(fragment.mAdapter.getItems());
                    fragment.mAdapter.notifyDataSetChanged();
                }
            }, 0, 0);
        }
    }

    LoadStickersTask(UserStickerListFragment fragment, boolean reload, String reason, boolean refresh) {
        this.fragment = fragment;
        this.reload = reload;
        this.reason = reason;
        this.refresh = refresh;
    }
}
