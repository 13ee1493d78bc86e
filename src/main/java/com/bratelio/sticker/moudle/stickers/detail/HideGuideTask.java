/*
 * Clears the fragment's showing-guide flag when the add-button spotlight ends, reaching the
 * fragment through the listener's NotifyStickerTask.
 */
package com.bratelio.sticker.moudle.stickers.detail;

import com.calrolin.common.utils.injector.InjectUITask;

class HideGuideTask extends InjectUITask {
    final GuideSpotlightListener listener;

    HideGuideTask(GuideSpotlightListener guideSpotlightListener) {
        super();
        this.listener = guideSpotlightListener;
    }

    @Override
    public void run() {
        listener.notifyTask.fragment.setShowingGuide(false);
    }
}
