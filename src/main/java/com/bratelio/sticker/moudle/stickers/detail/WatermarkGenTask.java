/*
 * Runs after the final image is set. It hides the fragment's loading view, then starts downloading
 * the sticker and generating its watermark from the task's sticker id and URI.
 */
package com.bratelio.sticker.moudle.stickers.detail;

import com.calrolin.common.utils.injector.InjectUITask;

class WatermarkGenTask extends InjectUITask {

    final ImageFinalSetListener listener;

    WatermarkGenTask(ImageFinalSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // A null context means the fragment is no longer attached, so the task stops without
        // touching its views.
        if (listener.task.fragment.getContext() == null) {
            return;
        }
        listener.task.fragment.mLoadingView.hide();
        listener.task.fragment.downloadAndGenWaterMark(listener.task.stickerId, listener.task.uri.toString());
    }
}
