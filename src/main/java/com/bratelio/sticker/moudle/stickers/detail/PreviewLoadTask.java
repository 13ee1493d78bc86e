/*
 * Runs after the preview image is set. It hides the fragment's loading view and calls
 * downloadAndGenWaterMark with the sticker id and the uri string.
 */
package com.bratelio.sticker.moudle.stickers.detail;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectUITask;

class PreviewLoadTask extends InjectUITask {
    final PreviewImageListener listener;

    @Override
    public void run() {
        Logger.d("SDFra", "preview load uri = " + listener.notifyTask.uri.toString());
        // If the fragment has no context, for example once it is detached, both steps are skipped
        // and only the log line remains.
        if (listener.notifyTask.fragment.getContext() == null)
            return;
        listener.notifyTask.fragment.mLoadingView.hide();
        listener.notifyTask.fragment.downloadAndGenWaterMark(listener.notifyTask.stickerId, listener.notifyTask.uri.toString());
    }

    PreviewLoadTask(PreviewImageListener previewImageListener) {
        super();
        this.listener = previewImageListener;
    }
}
