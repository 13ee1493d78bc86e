/*
 * Fresco controller listener for the preview image. When the final image is set, it hands a
 * PreviewLoadTask to TaskHelper, which hides the loading view and starts the watermark download
 * for the same sticker.
 */
package com.bratelio.sticker.moudle.stickers.detail;

import android.graphics.drawable.Animatable;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.calrolin.common.utils.TaskHelper;

class PreviewImageListener extends BaseControllerListener<ImageInfo> {
    /**
     * Supplies the fragment, the uri and the sticker id to PreviewLoadTask.
     */
    final NotifyStickerTask notifyTask;

    @Override
    public void onFinalImageSet(final String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
        TaskHelper.exec(new PreviewLoadTask(this), 0L, 0L);
    }

    PreviewImageListener(NotifyStickerTask notifyStickerTask) {
        super();
        this.notifyTask = notifyStickerTask;
    }
}
