/*
 * Turns a successful search response into feed items for the fragment. It wraps each sticker, puts
 * the template item first when fresh is set, and drops stickers the user has reported. An empty
 * first page is then handled as a failure; any other list goes to onDataLoadSucc.
 */
package com.bratelio.sticker.moudle.search;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

class SearchSuccessTask extends InjectBackTask {

    final SearchCallback callback;
    final List<OnlineSticker> rets;
    final boolean fresh;

    @Override
    public void run() {
        if (ViewUtils.activityIsDead(callback.task.fragment.getContext())) {
            return;
        }

        List<FeedItem> feeds = new ArrayList<>();
        for (OnlineSticker ret : rets) {
            feeds.add(new FeedOnlineStickerItem(ret));
        }
        // The template item goes only at the top of a first page, never onto appended pages.
        if (fresh) {
            callback.task.fragment.addFirstDiyItem(feeds, callback.task.keyword);
        }

        callback.task.fragment.eliminateReportedStickers(feeds);

        // An empty appended page is passed to onDataLoadSucc, which marks the list with status 4
        // and keeps the items already shown.
        if (fresh && feeds.isEmpty()) {
            // 只有第一次为空才展示
            AnalysisManager.sendEvent("Search_Request_Result_Empty");
            callback.task.fragment.onDataLoadFailed();
        } else {
            callback.task.fragment.onDataLoadSucc(feeds, fresh);
        }

    }

    SearchSuccessTask(SearchCallback callback, List<OnlineSticker> rets, boolean fresh) {
        this.callback = callback;
        this.rets = rets;
        this.fresh = fresh;
    }
}
