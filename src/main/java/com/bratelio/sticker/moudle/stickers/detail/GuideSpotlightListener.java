/*
 * Routes the spotlight guide's start and end callbacks to the detail fragment's showing-guide
 * flag, handing a ShowGuideTask or HideGuideTask to TaskHelper for each callback.
 */
package com.bratelio.sticker.moudle.stickers.detail;

import com.calrolin.common.utils.TaskHelper;
import com.takusemba.spotlight.OnSpotlightListener;

class GuideSpotlightListener implements OnSpotlightListener {
    /**
     * Only used to reach the fragment that owns the guide.
     */
    final NotifyStickerTask notifyTask;

    GuideSpotlightListener(NotifyStickerTask notifyStickerTask) {
        this.notifyTask = notifyStickerTask;
    }

    @Override
    public void onEnded() {
        TaskHelper.exec(new HideGuideTask(this), 0L, 0L);
    }

    @Override
    public void onStarted() {
        TaskHelper.exec(new ShowGuideTask(this), 0L, 0L);
    }
}
