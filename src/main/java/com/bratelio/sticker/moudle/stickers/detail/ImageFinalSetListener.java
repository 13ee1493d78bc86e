/*
 * Listens to a Fresco image controller and, once the final image is set, hands off to a
 * WatermarkGenTask. That task reaches the fragment, sticker id and URI through this listener's
 * NotifyStickerTask.
 */
package com.bratelio.sticker.moudle.stickers.detail;

import android.graphics.drawable.Animatable;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.calrolin.common.utils.TaskHelper;

class ImageFinalSetListener extends BaseControllerListener<ImageInfo> {

    final NotifyStickerTask task;

    ImageFinalSetListener(NotifyStickerTask task) {
        this.task = task;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
        // Schedules the watermark work every time a final image is set; the id, imageInfo and anim
        // arguments are not read, so a null imageInfo changes nothing.
        TaskHelper.exec(new WatermarkGenTask(this), 0, 0);
    }
}
