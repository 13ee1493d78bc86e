/*
 * Stand-in for the modified uCrop's WebpAnimCropper (no registry serves that fork). Written from
 * the app's calls (UCropGifUtil, WebpAnimUtils); see com.yalantis.ucrop.UCrop.
 */
package com.yalantis.ucrop.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.yalantis.ucrop.model.CropParameters;
import com.yalantis.ucrop.model.ImageState;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops one frame of an animated picture with the state the user left the crop screen in, and
 * writes it as PNG to outputPath. The frame is the bitmap given, or the file at inputPath when
 * that is null.
 */
public class WebpAnimCropper {
    private final Bitmap mFrame;
    private final String mInputPath;
    private final String mOutputPath;
    private final ImageState mImageState;
    private final CropParameters mCropParameters;

    public WebpAnimCropper(Bitmap frame, String inputPath, String outputPath,
                           ImageState imageState, CropParameters cropParameters) {
        mFrame = frame;
        mInputPath = inputPath;
        mOutputPath = outputPath;
        mImageState = imageState;
        mCropParameters = cropParameters;
    }

    /**
     * The output path, or null when the frame can't be read, the state is empty or writing fails.
     */
    public String startProcess() {
        Bitmap frame = mFrame != null ? mFrame : BitmapFactory.decodeFile(mInputPath);
        if (frame == null) {
            return null;
        }
        Bitmap cropped = crop(frame, mImageState, mCropParameters);
        if (cropped == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(mOutputPath)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            return mOutputPath;
        } catch (IOException e) {
            return null;
        } finally {
            cropped.recycle();
        }
    }

    /**
     * The part of source under the crop window. The picture's displayed rectangle is scaled to
     * source's own size, so a smaller or larger copy of the picture crops the same region. The
     * result has the source's pixel density, shrunk to the largest result size if it is over.
     */
    public static Bitmap crop(Bitmap source, ImageState state, CropParameters parameters) {
        RectF cropRect = state.getCropRect();
        RectF imageRect = state.getCurrentImageRect();
        if (cropRect.isEmpty() || imageRect.isEmpty() || source.getWidth() <= 0) {
            return null;
        }
        float scale = imageRect.width() / source.getWidth();
        int outW = Math.max(1, Math.round(cropRect.width() / scale));
        int outH = Math.max(1, Math.round(cropRect.height() / scale));
        int maxX = parameters == null ? 0 : parameters.getMaxResultImageSizeX();
        int maxY = parameters == null ? 0 : parameters.getMaxResultImageSizeY();
        float shrink = 1f;
        if (maxX > 0 && outW > maxX) {
            shrink = Math.min(shrink, (float) maxX / outW);
        }
        if (maxY > 0 && outH > maxY) {
            shrink = Math.min(shrink, (float) maxY / outH);
        }
        outW = Math.max(1, Math.round(outW * shrink));
        outH = Math.max(1, Math.round(outH * shrink));

        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, source.getWidth(), source.getHeight()), imageRect,
                Matrix.ScaleToFit.FILL);
        matrix.postRotate(state.getCurrentAngle(), imageRect.centerX(), imageRect.centerY());
        matrix.postTranslate(-cropRect.left, -cropRect.top);
        matrix.postScale(outW / cropRect.width(), outH / cropRect.height());

        Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(source, matrix, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
