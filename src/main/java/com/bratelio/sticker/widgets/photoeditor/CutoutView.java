/*
 * Touches build mPath or mCropRect in view pixels; on lift, cut() maps them into photo pixels
 * through the inverse of mDisplayMatrix, and a worker thread renders and saves the result. The
 * result comes back through mMainHandler, so both listeners run on the main thread. setPhoto,
 * setMode and each new touch clear the current drawing.
 */
package com.bratelio.sticker.widgets.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calrolin.common.appertizers.Logger;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.FileUtils;

import java.io.File;

/**
 * Shows a photo (fitted and centred) and cuts a part out of it. Mode 1 (manual): the finger draws
 * a closed outline and the area inside it is cut out with a transparent background. Mode 2
 * (crop): the finger drags a rectangle that is cut out. Mode 0: no tool, touches are ignored.
 * The cut is saved to a file in the background between OnCutoutListener.showLoading and
 * dismissLoading, and its path goes to OnSaveCompleteListener.
 */
public class CutoutView extends View {

    private static final String TAG = "CutoutView";

    public static final int MODE_NONE = 0;
    public static final int MODE_MANUAL = 1;
    public static final int MODE_CROP = 2;

    /**
     * Outlines or rectangles smaller than this (in view pixels, either side) are taken as taps.
     */
    private static final float MIN_CUT_SIZE = 20f;

    public interface OnCutoutListener {
        void showLoading();

        void dismissLoading();
    }

    public interface OnSaveCompleteListener {
        void onSaveComplete(String path);
    }

    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMaskPaint = new Paint();
    /**
     * Maps photo pixels to view pixels (fitted and centred); cut() inverts it to bring the
     * finger's outline back into photo pixels.
     */
    private final Matrix mDisplayMatrix = new Matrix();
    private final Path mPath = new Path();
    private final RectF mCropRect = new RectF();
    /**
     * Carries the worker thread's result back so dismissLoading and onSaveComplete run on the main
     * thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Bitmap mPhoto;
    private int mMode = MODE_NONE;
    /**
     * Where the finger went down; in crop mode this is the rectangle's fixed corner.
     */
    private float mDownX, mDownY;
    /**
     * Set on ACTION_DOWN and cleared on lift or reset, so moves after setMode or setPhoto are
     * ignored until the next down.
     */
    private boolean mDrawing;
    private OnCutoutListener mOnCutoutListener;
    private OnSaveCompleteListener mOnSaveCompleteListener;

    public CutoutView(Context context) {
        this(context, null);
    }

    public CutoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mStrokePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        mMaskPaint.setColor(0x88000000);
    }

    public void setPhoto(Bitmap photo) {
        mPhoto = photo;
        resetDrawing();
        // Needed here as well as in onSizeChanged, since onSizeChanged runs only when the view's
        // size changes.
        updateDisplayMatrix();
        invalidate();
    }

    /**
     * 0 none, 1 manual outline, 2 rectangle crop. Any drawing in progress is dropped.
     */
    public void setMode(int mode) {
        mMode = mode;
        resetDrawing();
        invalidate();
    }

    public void setOnCutoutListener(OnCutoutListener listener) {
        mOnCutoutListener = listener;
    }

    public void setOnSaveCompleteListener(OnSaveCompleteListener listener) {
        mOnSaveCompleteListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateDisplayMatrix();
    }

    private void updateDisplayMatrix() {
        mDisplayMatrix.reset();
        // Left as identity until both a photo and a laid-out size exist; onSizeChanged calls this
        // again once the size is known.
        if (mPhoto == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: view 1080 x 1920, photo 2000 x 1000 gives scale = min(0.54, 1.92) = 0.54, so
        // the photo is shown 1080 x 540.
        float scale = Math.min((float) getWidth() / mPhoto.getWidth(), (float) getHeight() / mPhoto.getHeight());
        mDisplayMatrix.postScale(scale, scale);
        // Splits the spare space evenly: with the numbers above the offsets are (1080 - 1080) / 2
        // = 0 and (1920 - 540) / 2 = 690.
        mDisplayMatrix.postTranslate((getWidth() - mPhoto.getWidth() * scale) / 2f,
                (getHeight() - mPhoto.getHeight() * scale) / 2f);
    }

    private void resetDrawing() {
        mDrawing = false;
        mPath.reset();
        mCropRect.setEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A recycled bitmap can't be drawn, so the view then stays empty.
        if (mPhoto == null || mPhoto.isRecycled()) {
            return;
        }
        canvas.drawBitmap(mPhoto, mDisplayMatrix, null);
        if (mMode == MODE_MANUAL && !mPath.isEmpty()) {
            canvas.drawPath(mPath, mStrokePaint);
        } else if (mMode == MODE_CROP && !mCropRect.isEmpty()) {
            // These four bands above, below, left and right of the rectangle shade everything
            // outside it without overlapping it.
            canvas.drawRect(0, 0, getWidth(), mCropRect.top, mMaskPaint);
            canvas.drawRect(0, mCropRect.bottom, getWidth(), getHeight(), mMaskPaint);
            canvas.drawRect(0, mCropRect.top, mCropRect.left, mCropRect.bottom, mMaskPaint);
            canvas.drawRect(mCropRect.right, mCropRect.top, getWidth(), mCropRect.bottom, mMaskPaint);
            canvas.drawRect(mCropRect, mStrokePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false, including on ACTION_DOWN, means this view gets no further events of the
        // gesture.
        if (mMode == MODE_NONE || mPhoto == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetDrawing();
                mDrawing = true;
                mDownX = x;
                mDownY = y;
                if (mMode == MODE_MANUAL) {
                    mPath.moveTo(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDrawing) {
                    break;
                }
                if (mMode == MODE_MANUAL) {
                    mPath.lineTo(x, y);
                } else {
                    // min and max keep the rectangle ordered whichever way the finger drags: down
                    // at (300, 400) and now at (100, 500) gives left 100, top 400, right 300,
                    // bottom 500.
                    mCropRect.set(Math.min(mDownX, x), Math.min(mDownY, y), Math.max(mDownX, x), Math.max(mDownY, y));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mDrawing) {
                    mDrawing = false;
                    if (mMode == MODE_MANUAL) {
                        // Closing joins the last point back to the first, so the clip in
                        // cutAndSave covers the enclosed area.
                        mPath.close();
                    }
                    invalidate();
                    // The outline stays on screen after the cut until the next touch, setMode or
                    // setPhoto clears it.
                    cut();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                resetDrawing();
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Cuts the outlined area out of the photo and saves it; outlines smaller than MIN_CUT_SIZE
     * are ignored.
     */
    private void cut() {
        RectF viewBounds = new RectF();
        if (mMode == MODE_MANUAL) {
            mPath.computeBounds(viewBounds, true);
        } else {
            viewBounds.set(mCropRect);
        }
        // The size test uses view pixels, so a tiny tap or short stroke never starts a save.
        if (viewBounds.width() < MIN_CUT_SIZE || viewBounds.height() < MIN_CUT_SIZE) {
            return;
        }
        Matrix toPhoto = new Matrix();
        // Without an inverse there is no way back to photo pixels, so nothing is cut.
        if (!mDisplayMatrix.invert(toPhoto)) {
            return;
        }
        final Path photoPath = new Path();
        if (mMode == MODE_MANUAL) {
            // addPath with a matrix adds a transformed copy, so mPath itself stays in view pixels
            // for drawing.
            photoPath.addPath(mPath, toPhoto);
        } else {
            photoPath.addRect(mCropRect, Path.Direction.CW);
            // The display matrix only scales and translates, so the rectangle stays axis-aligned
            // in photo pixels.
            photoPath.transform(toPhoto);
        }
        // Captured so the worker renders the bitmap shown at the time of the cut, even if setPhoto
        // runs meanwhile.
        final Bitmap photo = mPhoto;
        if (mOnCutoutListener != null) {
            mOnCutoutListener.showLoading();
        }
        // dismissLoading is posted whether or not saving succeeded; onSaveComplete only gets a
        // non-null path.
        new Thread(() -> {
            String path = cutAndSave(photo, photoPath);
            mMainHandler.post(() -> {
                if (mOnCutoutListener != null) {
                    mOnCutoutListener.dismissLoading();
                }
                if (path != null && mOnSaveCompleteListener != null) {
                    mOnSaveCompleteListener.onSaveComplete(path);
                }
            });
        }, TAG).start();
    }

    /**
     * Returns the saved file's path, or null when the area lies outside the photo or saving
     * failed.
     */
    private static String cutAndSave(Bitmap photo, Path photoPath) {
        try {
            RectF bounds = new RectF();
            photoPath.computeBounds(bounds, true);
            // intersect trims the bounds to the photo and returns false when they miss it, e.g. an
            // outline drawn only on the margin beside a fitted photo.
            if (!bounds.intersect(0, 0, photo.getWidth(), photo.getHeight())) {
                return null;
            }
            int left = (int) Math.floor(bounds.left);
            int top = (int) Math.floor(bounds.top);
            // Example: bounds (10.4, 20.7) to (110.2, 220.1) give left 10, top 20, width 111 - 10
            // = 101 and height 221 - 20 = 201, so partly covered pixels are kept; Math.max keeps
            // each side at least 1 for createBitmap.
            int width = Math.max(1, (int) Math.ceil(bounds.right) - left);
            int height = Math.max(1, (int) Math.ceil(bounds.bottom) - top);
            // A new ARGB_8888 bitmap starts fully transparent, so pixels outside the clip stay
            // transparent.
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // Shifts the canvas so photo pixel (left, top) lands at the result's origin; the clip
            // path and the photo are both in photo pixels.
            canvas.translate(-left, -top);
            canvas.clipPath(photoPath);
            canvas.drawBitmap(photo, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            String dir = FileUtils.EXT_PATH + File.separator + "temp";
            FileUtils.createExtDir(dir);
            // Every cut writes this same file name, replacing the previous result.
            String path = dir + File.separator + ".cut_manual_result.webp";
            boolean saved = BitmapUtils.saveBitmap2File(result, path);
            BitmapUtils.recycle(result);
            return saved ? path : null;
        } catch (Throwable t) {
            Logger.e(TAG, "cutAndSave", t);
            return null;
        }
    }
}
