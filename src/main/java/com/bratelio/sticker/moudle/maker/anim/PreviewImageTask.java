/*
 * Loads the maker's source image into the preview view with Fresco: it shows the loading
 * indicator, disables the next step, builds a request for path with an optional low-resolution
 * request shown first, and attaches a PreviewControllerListener whose success and fail tasks later
 * hide the indicator and re-enable the next step.
 */
package com.bratelio.sticker.moudle.maker.anim;

import android.net.Uri;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.UriUtils;

class PreviewImageTask extends InjectUITask {

    final AnimMakerFragment fragment;
    final String path;
    final String lowResPath;

    PreviewImageTask(AnimMakerFragment fragment, String path, String lowResPath) {
        this.fragment = fragment;
        this.path = path;
        this.lowResPath = lowResPath;
    }

    @Override
    public void run() {
        Logger.d("AnimMakerFragment", "previewImage: path=" + path);
        // These UI changes happen before the empty-path check, so an empty path returns with the
        // indicator still visible and the next step disabled.
        fragment.previewLoading.setVisibility(View.VISIBLE);
        fragment.notifyNextItem(false);
        if (TextUtilsEx.isEmpty(path)) return;
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(UriUtils.parse(path));
        // Local file sources bypass Fresco's disk and memory caches, so each preview decodes the
        // file again.
        if (TextUtilsEx.startsWith(path, "file://")) {
            requestBuilder = requestBuilder.disableDiskCache().disableMemoryCache();
        }
        ImageRequest request = requestBuilder.build();

        PipelineDraweeControllerBuilder draweeControllerBuilder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder();
        // The optional low-resolution image is shown until the main request completes.
        if (!TextUtilsEx.isEmpty(lowResPath)) {
            ImageRequest lowRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(lowResPath)).build();
            draweeControllerBuilder = (PipelineDraweeControllerBuilder) draweeControllerBuilder.setLowResImageRequest(lowRequest);
        }

        draweeControllerBuilder = (PipelineDraweeControllerBuilder) draweeControllerBuilder.setImageRequest(request);

        // Autoplay comes from remote config; passing the preview's current controller lets Fresco
        // reuse it, and the listener keeps the request so the success task can build its cache
        // key.
        AbstractDraweeController draweeController = draweeControllerBuilder.setAutoPlayAnimations(ConfigLoader.getInstance().isAnimAutoPlay())
                .setOldController(fragment.preview.getController())
                .setControllerListener(new PreviewControllerListener(this, request))
                .build();

        fragment.preview.setController(draweeController);
    }

}
