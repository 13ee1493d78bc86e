/*
 * Sets the fragment's showing-guide flag when the spotlight starts; onBackPressed in the activity
 * checks this flag.
 */
package com.bratelio.sticker.moudle.stickers.detail;

import com.calrolin.common.utils.injector.InjectUITask;

class ShowGuideTask extends InjectUITask {
    final GuideSpotlightListener listener;

    ShowGuideTask(GuideSpotlightListener guideSpotlightListener) {
        super();
        this.listener = guideSpotlightListener;
    }

    @Override
    public void run() {
        listener.notifyTask.fragment.setShowingGuide(true);
    }
}
