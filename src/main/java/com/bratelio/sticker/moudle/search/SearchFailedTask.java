/*
 * Handles a failed search request: unless the host activity is gone, it logs a failure event and
 * lets the fragment show its failure state.
 */
package com.bratelio.sticker.moudle.search;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.bratelio.sticker.utils.ViewUtils;

class SearchFailedTask extends InjectBackTask {

    final SearchCallback callback;

    @Override
    public void run() {
        // All UI work is skipped once the host activity has died.
        if (ViewUtils.activityIsDead(callback.task.fragment.getContext())) {
            return;
        }
        AnalysisManager.sendEvent("Search_Request_Result_Failed");
        callback.task.fragment.onDataLoadFailed();
    }

    SearchFailedTask(SearchCallback callback) {
        this.callback = callback;
    }
}
