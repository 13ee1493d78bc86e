/*
 * Receives the result of one material image download and hands it on as a UI task through
 * TaskHelper, keeping the load task, source URI and material so the success task can place the
 * sticker. A failure queues a task whose run is empty.
 */
package com.bratelio.sticker.moudle.maker.anim;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.calrolin.common.utils.TaskHelper;
import com.bratelio.sticker.moudle.maker.Material;
import com.bratelio.sticker.utils.listener.DownloadImageListener;

class MaterialDownloadListener implements DownloadImageListener {

    final MaterialLoadTask loadTask;
    final String uri;
    final Material material;

    MaterialDownloadListener(MaterialLoadTask loadTask, String uri, Material material) {
        this.loadTask = loadTask;
        this.uri = uri;
        this.material = material;
    }

    @Override
    public void onFail() {
        // Both callbacks only queue work and do not touch views directly.
        TaskHelper.exec(new ImageDownloadFailTask(this), 0L, 0L);
    }

    @Override
    public void onSucceed(@NonNull Bitmap bitmap) {
        TaskHelper.exec(new ImageDownloadSuccessTask(this, bitmap), 0L, 0L);
    }

}
