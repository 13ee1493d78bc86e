/*
 * Shows a caller-supplied bitmap cut to the shape of a mask resource, and falls back to normal
 * ImageView drawing until both are present. setBitmapAndMask stores the bitmap, decodes the mask
 * and then requests one redraw; setBitmap and setMaskRes on their own only store state. onDraw
 * stretches both to the view bounds, draws the mask into an offscreen layer, and then draws the
 * bitmap with SRC_IN, so only pixels under the mask's opaque area remain.
 */
package com.bratelio.sticker.moudle.maker.sticker.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Draws the bitmap clipped to the mask's shape (SRC_IN).
 */
public class MaskImageView extends AppCompatImageView {

    private Paint paint;
    private PorterDuffXfermode mXfermode;
    private Bitmap bitmap;
    private Bitmap bitmapMask;
    /**
     * Kept alongside the decoded mask; clearMask resets it to 0 together with the mask bitmap.
     */
    private int mMaskRes;

    public MaskImageView(Context context) {
        super(context);
        init();
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // SRC_IN multiplies the bitmap by the mask's alpha, so it shows only where the mask is
        // opaque and soft mask edges stay soft.
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    public void clearMask() {
        this.mMaskRes = 0;
        bitmapMask = null;
        invalidate();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmapMask != null && bitmap != null) {
            // The layer isolates the mask, so SRC_IN tests against it only and not against content
            // already drawn beneath the view.
            canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            Rect dstRect1 = new Rect(0, 0, bitmapMask.getWidth(), bitmapMask.getHeight());
            // Both bitmaps are stretched into this same rect, so mask and bitmap line up point for
            // point whatever their own sizes.
            Rect dstRect2 = new Rect(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmapMask, dstRect1, dstRect2, paint);
            paint.setXfermode(mXfermode);
            Rect dstRect3 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, dstRect3, dstRect2, paint);
            // Cleared so the mask draw on the next frame uses normal compositing with the shared
            // paint.
            paint.setXfermode(null);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    public void setBitmapAndMask(Bitmap bitmap, int maskRes) {
        // Bitmap and mask are both stored before the single invalidate, so the next frame draws
        // them together.
        this.setBitmap(bitmap);
        this.setMaskRes(maskRes);
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setMaskRes(int mMaskRes) {
        this.mMaskRes = mMaskRes;
        try {
            // Decoded at the resource's own size; onDraw scales it to the view, so its aspect
            // ratio need not match the bitmap's.
            bitmapMask = BitmapFactory.decodeResource(getResources(), this.mMaskRes);
        } catch (Exception e) {

        }
    }
}
