/*
 * Starts or replays a pack list load for one fragment. A non-network load with items already
 * listed makes no request: it refilters the adapter's own list in place, reinserts ads and
 * notifies. Otherwise it hides the reload button, marks loading and requests the current tab's
 * url, with a callback that routes the results back through this task.
 */
package com.bratelio.sticker.moudle.main.packs;

import android.view.View;

import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.data.api.http.PackApiHelper;

class PackListLoadTask extends InjectUITask {
    final OnlinePackListFragment fragment;
    final boolean fromNetwork;
    final boolean showRefreshing;
    final String source;

    @Override
    public void run() {
        if (!fromNetwork && !fragment.mAdapter.getItems().isEmpty()) {
            fragment.eliminatePacks(fragment.mAdapter.getItems());
            fragment.resetContents();

            fragment.mAdapter.notifyDataChanged();
            return;
        }

        fragment.mReloadBtn.setVisibility(View.GONE);
        fragment.onDataLoadStart(showRefreshing);

        // The fragment's hash code is the request id, so every load from one fragment uses the
        // same id.
        String requestId = String.valueOf(fragment.hashCode());
        PackApiHelper.loadOnlinePackList(requestId, source, showRefreshing, fromNetwork, fragment.convertUrl(fragment.mCurrentTab.getUrl()), null, null, 0L,
                fragment.mCurrentTab.isAnim(), new PackListApiCallback(this));
    }

    PackListLoadTask(OnlinePackListFragment fragment, boolean fromNetwork, boolean showRefreshing, String source) {
        this.fragment = fragment;
        this.fromNetwork = fromNetwork;
        this.showRefreshing = showRefreshing;
        this.source = source;
    }
}
