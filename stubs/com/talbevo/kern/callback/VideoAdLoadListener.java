/*
 * Stand-in for com.talbevo.kern.callback.VideoAdLoadListener of the TalbeVo ad SDK (not served by any registry).
 * Rewarded video load result.
 */
package com.talbevo.kern.callback;

import com.talbevo.kern.core.GTError;
import com.talbevo.kern.core.GTVideo;

public interface VideoAdLoadListener {
    void onVideoAdLoadFailed(GTError error);

    void onVideoAdLoadSucceed(GTVideo video);
}
