/*
 * Runs on the UI thread after the preview image loads: it hides the loading indicator, resolves a
 * local File for the loaded image and stores it in the fragment's cacheFile, records whether the
 * preview is animated, and re-enables the next step.
 */
package com.bratelio.sticker.moudle.maker.anim;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.utils.TextUtilsEx;

class PreviewSuccessTask extends InjectUITask {

    final PreviewControllerListener listener;
    final Animatable animatable;

    PreviewSuccessTask(PreviewControllerListener listener, Animatable animatable) {
        this.listener = listener;
        this.animatable = animatable;
    }

    @Override
    public void run() {
        listener.task.fragment.previewLoading.setVisibility(View.GONE);
        // A null context means the fragment is detached, so nothing more is done.
        if (this.listener.task.fragment.getContext() == null) {
            return;
        }

        // This first fetch runs on every success and its result is discarded.
        this.listener.task.fragment.fetchImageFileFromNetwork(listener.request);

        // The encoded cache key for the request is looked up in the main file cache first, then in
        // the small-image file cache.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(listener.request, listener.task.fragment.getContext());
        if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
            BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
            if (resource != null) {
                // The cast assumes the disk cache returns file-backed resources.
                listener.task.fragment.cacheFile = ((FileBinaryResource)resource).getFile();
            }
        } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
            BinaryResource resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
            if (resource != null) {
                listener.task.fragment.cacheFile = ((FileBinaryResource) resource).getFile();
            }
        }

        // 远程URL,就先下载下来FILE
        if (TextUtilsEx.startsWith(listener.task.path, "http")) {
            listener.task.fragment.cacheFile = listener.task.fragment.fetchImageFileFromNetwork(listener.request);
        } else {
            if (listener.task.fragment.cacheFile == null) {
                listener.task.fragment.cacheFile = listener.task.fragment.fetchImageFileFromNetwork(listener.request);
            }
        }
        // notifyNextItem(true) undoes the notifyNextItem(false) made by PreviewImageTask before
        // loading.
        listener.task.fragment.previewIsAnim = animatable != null;
        listener.task.fragment.notifyNextItem(true);

    }

}
