/*
 * When run, turns on the guide display on the fragment that the listener reaches through its
 * notifyTask.
 */
package com.bratelio.sticker.moudle.stickers.detail;

import com.calrolin.common.utils.injector.InjectUITask;

class GuideShowTask extends InjectUITask {
    final GuideSpotlightListener listener;

    GuideShowTask(GuideSpotlightListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.notifyTask.fragment.setShowingGuide(true);
    }
}
