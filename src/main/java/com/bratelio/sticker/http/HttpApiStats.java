/*
 * Records one "HttpApi" analytics event for each call, posting the Stats call to the UI thread
 * through TaskHelper.
 */
package com.bratelio.sticker.http;

import com.calrolin.analytics.Stats;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;

public class HttpApiStats {

    private static final String TAG = "HttpApiStats";

    public static void collectStart() {
        TaskHelper.execUI(() -> Stats.onEvent(ObjectStore.getContext(), "HttpApi"));
    }
}
