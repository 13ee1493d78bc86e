/*
 * Stand-in for com.talbevo.video.core.TalbeVoVideo of the TalbeVo ad SDK (not served by any registry).
 * No TalbeVo server is reachable here: a preload answers no fill through onVideoAdLoadFailed (main thread), no video is ever available, and showing one reports videoError; no reward.
 */
package com.talbevo.video.core;

import android.content.Context;

import com.talbevo.kern.callback.VideoAdLoadListener;
import com.talbevo.kern.config.Const;
import com.talbevo.kern.core.GTError;
import com.talbevo.kern.core.GTVideo;

public final class TalbeVoVideo {
    /** The code a preload without fill reports (as text, like the SDK's codes). */
    private static final String NO_FILL = "20001";

    private TalbeVoVideo() {
    }

    public static void preloadRewardedVideo(Context context, String slotId, VideoAdLoadListener listener) {
        Const.HANDLER.post(() -> listener.onVideoAdLoadFailed(new GTError(NO_FILL, "no fill for slot " + slotId)));
    }

    public static boolean isRewardedVideoAvailable(GTVideo video) {
        return false;
    }

    public static void showRewardedVideo(GTVideo video, RewardedVideoAdListener listener) {
        Const.HANDLER.post(() -> listener.videoError(new IllegalStateException("no rewarded video available: " + video)));
    }
}
