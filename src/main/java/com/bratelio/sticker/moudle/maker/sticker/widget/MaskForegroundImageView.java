/*
 * Paints a fixed foreground drawable everywhere except where the mask resource is opaque, which
 * cuts a mask-shaped hole in it. setMaskRes decodes the foreground once and decodes the mask on
 * every call. onDraw stretches both bitmaps to the view's size and composites them in an offscreen
 * layer. While either bitmap is missing, the view draws as a normal ImageView. clearMask drops the
 * mask and redraws, so the view returns to its plain image.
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

import com.dratetia.textsticker.R;

/**
 * Draws the foreground bitmap only outside the mask's shape (SRC_OUT).
 */
public class MaskForegroundImageView extends AppCompatImageView {

    /**
     * Shared by both draws in onDraw; its xfermode is set only between them and is reset
     * afterwards.
     */
    private Paint paint;
    private PorterDuffXfermode mXfermode;
    private Bitmap bitmap;
    private Bitmap bitmapMask;

    public MaskForegroundImageView(Context context) {
        super(context);
        init();
    }

    public MaskForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskForegroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // SRC_OUT keeps source pixels only where the destination, the mask already in the layer,
        // is transparent; for example, an opaque circle in the mask becomes a hole.
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    }

    public void clearMask() {
        bitmapMask = null;
        invalidate();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmapMask != null && bitmap != null) {
            // The offscreen layer makes SRC_OUT compare against the mask alone, not against
            // whatever was drawn under the view; restore then composites the result back.
            canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            // The full-bitmap source rect paired with dstRect2 stretches each bitmap to the view.
            // For example, a 200x200 mask in a 400x300 view scales 2x horizontally and 1.5x
            // vertically.
            Rect dstRect1 = new Rect(0, 0, bitmapMask.getWidth(), bitmapMask.getHeight());
            Rect dstRect2 = new Rect(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmapMask, dstRect1, dstRect2, paint);
            paint.setXfermode(mXfermode);
            Rect dstRect3 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, dstRect3, dstRect2, paint);
            // Reset so the next mask draw on the shared paint uses normal compositing.
            paint.setXfermode(null);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    public void setMaskRes(int mMaskRes) {
        try {
            // The foreground is decoded only on first use and is kept across later mask changes.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_sticker_mask_foreground);
            }
            bitmapMask = BitmapFactory.decodeResource(getResources(), mMaskRes);
        } catch (Exception e) {

        }
    }
}
