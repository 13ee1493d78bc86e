/*
 * Wraps a bitmap fetched for an online meme material as a sticker, adds it to the fragment's draw
 * view under the load task's path, then places it using the material's region.
 */
package com.bratelio.sticker.moudle.maker.anim;

import android.graphics.Bitmap;

import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.moudle.maker.StickerBitmap;
import com.bratelio.sticker.widgets.photoeditor.StickerMark;

class ImageDownloadSuccessTask extends InjectUITask {

    final MaterialDownloadListener listener;

    final Bitmap bitmap;

    ImageDownloadSuccessTask(MaterialDownloadListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The listener supplies everything except the bitmap: the URI, the originating load task
        // and the material.
        StickerBitmap stickerBitmap = new StickerBitmap(StickerBitmap.TYPE_MEME_ONLINE, listener.uri, bitmap);
        StickerMark mark = listener.loadTask.fragment.mDrawView.addImageStickerMark(stickerBitmap, listener.loadTask.path);
        listener.loadTask.fragment.applyRegion(listener.material.getRegion(), mark, false);
    }

}
