/*
 * Runs one load of the online sticker list for its owning fragment. When loadMore is false and the
 * adapter already has items, it only re-filters and re-lays out what is shown. Otherwise it marks
 * the load as started and asks the sticker API for the current tab's list, with a
 * LoadStickersCallback that routes the reply back to the owner.
 */
package com.bratelio.sticker.moudle.stickers;

import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.data.api.http.StickerApiHelper;
import com.bratelio.sticker.moudle.main.base.TabBaseFragment;

class LoadStickersTask extends InjectUITask {
    final OnlineStickerListFragment owner;
    final boolean loadMore;
    final String reason;
    final boolean refreshing;

    @Override
    public void run() {
        // This is the local-only path. For example, onResume with 20 items listed drops any
        // stickers now reported or downloaded, re-inserts ads around the rest and redraws, with no
        // request and no start state.
        if (!loadMore) {
            if (!owner.mAdapter.getItems().isEmpty()) {
                owner.eliminateStickers(owner.mAdapter.getItems());
                owner.resetContents();
                owner.mAdapter.notifyDataSetChanged();
                return;
            }
        }
        owner.onDataLoadStart(reason, refreshing);
        String tag = "";
        // The tag stays an empty string when the tab has no tag.
        if (((TabBaseFragment) owner).mTabTag != null) {
            tag = ((TabBaseFragment) owner).mTabTag.getTag();
        }
        String url = owner.convertUrl(owner.mCurrentTab.getUrl());
        StickerApiHelper.loadOnlineStickerList(String.valueOf(owner.hashCode()), this.reason, url, false, tag, null, 1, owner.mCurrentTab.isAnim(), refreshing, loadMore, new LoadStickersCallback(this));
    }

    LoadStickersTask(OnlineStickerListFragment owner, boolean loadMore, String reason, boolean refreshing) {
        super();
        this.owner = owner;
        this.loadMore = loadMore;
        this.reason = reason;
        this.refreshing = refreshing;
    }
}
