package com.bratelio.sticker.moudle.maker.sticker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * The zoomable photo of the sticker chooser. The photo is shown whole (fit center) at scale 1;
 * AttacherImpl adds pinch, drag and double-tap zoom, applied as the view's scale and translation.
 * The crop scale is the zoom at which the photo fills the whole square.
 */
public class CustomPhotoDraweeView extends SimpleDraweeView {

    private static final long ZOOM_DURATION = 200L;

    private AttacherImpl mAttacher;
    private int mImageWidth;
    private int mImageHeight;

    public CustomPhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public CustomPhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomPhotoDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        mAttacher = new AttacherImpl(this);
    }

    /**
     * Shows the photo at scale 1; its size is known once the image is set.
     */
    public void setPhotoUri(Uri uri) {
        mImageWidth = 0;
        mImageHeight = 0;
        setScale(1f, false);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (imageInfo != null) {
                            mImageWidth = imageInfo.getWidth();
                            mImageHeight = imageInfo.getHeight();
                        }
                    }
                })
                .build();
        setController(controller);
    }

    public float getScale() {
        return getScaleX();
    }

    /**
     * Zooms about the center; the photo is centered again.
     */
    public void setScale(float scale, boolean animate) {
        if (animate) {
            animate().scaleX(scale).scaleY(scale).translationX(0f).translationY(0f)
                    .setDuration(ZOOM_DURATION).start();
        } else {
            setScaleX(scale);
            setScaleY(scale);
            setTranslationX(0f);
            setTranslationY(0f);
        }
    }

    /**
     * The zoom at which the fit-center photo covers the view: the ratio of its center-crop scale
     * to its fit-center scale. 1 while no photo size is known.
     */
    public float getCropScale() {
        int width = getWidth();
        int height = getHeight();
        if (mImageWidth <= 0 || mImageHeight <= 0 || width <= 0 || height <= 0) {
            return 1f;
        }
        float scaleX = (float) width / mImageWidth;
        float scaleY = (float) height / mImageHeight;
        return Math.max(scaleX, scaleY) / Math.min(scaleX, scaleY);
    }

    /**
     * The zoom is the view's own scale and translation, which only the parent applies. A drawing
     * cache capture would miss it, so it is applied here while the cache is on: the capture then
     * holds the zoomed square that is shown.
     */
    @Override
    public void draw(Canvas canvas) {
        if (!isDrawingCacheEnabled()) {
            super.draw(canvas);
            return;
        }
        int saveCount = canvas.save();
        canvas.translate(getTranslationX(), getTranslationY());
        canvas.scale(getScaleX(), getScaleY(), getPivotX(), getPivotY());
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttacher.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }
}
