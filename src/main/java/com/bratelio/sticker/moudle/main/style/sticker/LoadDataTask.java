/*
 * Decides, when run, whether a list load is needed, based on loadMore and on whether the
 * fragment's adapter holds any items. In the load branch it marks the load as started on the
 * fragment, reads the tab's tag name and builds a LoadCallback bound to itself, then returns.
 */
package com.bratelio.sticker.moudle.main.style.sticker;

import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.data.api.ApiCallback;
import com.bratelio.sticker.pojo.OnlineSticker;

class LoadDataTask extends InjectUITask {
    final StyleStickerListFragment fragment;
    final boolean loadMore;
    final String from;
    final boolean showLoading;

    @Override
    public void run() {
        // Example: onResume with items already shown gives loadMore false and a non-empty adapter,
        // so the current items are filtered, ad items are dropped and the list is redrawn instead.
        if (loadMore || fragment.mAdapter.getItems().isEmpty()){
            fragment.onDataLoadStart(from, showLoading);
            String tagName = fragment.mTabTag == null ? null : fragment.mTabTag.getTag();
            ApiCallback<OnlineSticker> callback = new LoadCallback(this);
            return;
        }
        fragment.eliminateStickers(fragment.mAdapter.getItems());
        fragment.resetContents();
        fragment.mAdapter.notifyDataSetChanged();
    }

    LoadDataTask(StyleStickerListFragment fragment, boolean loadMore, String from, boolean showLoading) {
        super();
        this.fragment = fragment;
        this.loadMore = loadMore;
        this.from = from;
        this.showLoading = showLoading;
    }
}
