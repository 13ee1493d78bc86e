/*
 * UI task queued when a material image download fails; run does nothing, so that material is
 * simply never added to the canvas.
 */
package com.bratelio.sticker.moudle.maker.anim;

import com.calrolin.common.utils.injector.InjectUITask;

class ImageDownloadFailTask extends InjectUITask {

    final MaterialDownloadListener listener;

    ImageDownloadFailTask(MaterialDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }

}
