/*
 * Fresco controller listener for the preview image: the final image and failure callbacks each
 * queue a UI task, passing along the load task and the image request so the success path can find
 * the cached file.
 */
package com.bratelio.sticker.moudle.maker.anim;

import android.graphics.drawable.Animatable;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.calrolin.common.utils.TaskHelper;

class PreviewControllerListener extends BaseControllerListener<ImageInfo> {

    final PreviewImageTask task;
    final ImageRequest request;

    PreviewControllerListener(PreviewImageTask task, ImageRequest request) {
        this.task = task;
        this.request = request;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
        // animatable is non-null only for animated images; the success task uses that to record
        // whether the preview is animated.
        TaskHelper.exec(new PreviewSuccessTask(this, animatable), 0L, 0L);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        TaskHelper.exec(new PreviewFailTask(this), 0L, 0L);
    }

}
