/*
 * UI task that hides the preview loading indicator after the preview image fails to load.
 */
package com.bratelio.sticker.moudle.maker.anim;

import android.view.View;

import com.calrolin.common.utils.injector.InjectUITask;

class PreviewFailTask extends InjectUITask {

    final PreviewControllerListener listener;

    PreviewFailTask(PreviewControllerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.fragment.previewLoading.setVisibility(View.GONE);
    }

}
