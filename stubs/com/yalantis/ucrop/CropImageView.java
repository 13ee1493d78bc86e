/*
 * Part of the uCrop stand-in (see UCrop): the crop screen's picture view.
 */
package com.yalantis.ucrop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.yalantis.ucrop.model.ImageState;

/**
 * Shows the picture under a crop window, the area outside dimmed. One finger moves the picture,
 * two pinch it (as the allowed gestures say); when let go, the picture is moved and scaled back
 * so it covers the whole window. rotate90() turns it a quarter. With free style, dragging near a
 * corner of the window resizes the window.
 */
@SuppressLint("ViewConstructor")
class CropImageView extends View {
    static final float MAX_SCALE_FACTOR = 10f;

    private final Bitmap mBitmap;
    private final float mAspectRatio;
    private final boolean mFreeStyle;
    private final boolean mScaleEnabled;
    private final boolean mStrokeStyle;
    private final Matrix mMatrix = new Matrix();
    private final RectF mCropRect = new RectF();
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mDimPath = new Path();
    private final ScaleGestureDetector mScaleDetector;
    private final float mTouchSlop;
    private float mAngle;
    private float mLastX;
    private float mLastY;
    private int mDragCorner = -1;

    CropImageView(Context context, Bitmap bitmap, float aspectRatio, boolean freeStyle,
                  boolean scaleEnabled, boolean strokeStyle) {
        super(context);
        mBitmap = bitmap;
        mAspectRatio = aspectRatio;
        mFreeStyle = freeStyle;
        mScaleEnabled = scaleEnabled;
        mStrokeStyle = strokeStyle;
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = 24 * density;
        mDimPaint.setColor(0x99000000);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth((strokeStyle ? 3 : 1) * density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mScaleEnabled) {
                    return false;
                }
                float factor = detector.getScaleFactor();
                float scale = currentScale();
                float min = minCoverScale() / 2f;
                float max = minCoverScale() * MAX_SCALE_FACTOR;
                factor = Math.max(min / scale, Math.min(max / scale, factor));
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) {
            return;
        }
        float margin = Math.min(w, h) * 0.075f;
        float availW = w - margin * 2;
        float availH = h - margin * 2;
        float ratio = mAspectRatio > 0 ? mAspectRatio : (float) mBitmap.getWidth() / mBitmap.getHeight();
        float cropW = availW;
        float cropH = cropW / ratio;
        if (cropH > availH) {
            cropH = availH;
            cropW = cropH * ratio;
        }
        float left = (w - cropW) / 2f;
        float top = (h - cropH) / 2f;
        mCropRect.set(left, top, left + cropW, top + cropH);
        resetImage();
    }

    private void resetImage() {
        mAngle = 0f;
        mMatrix.reset();
        float scale = Math.max(mCropRect.width() / mBitmap.getWidth(), mCropRect.height() / mBitmap.getHeight());
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(mCropRect.centerX() - mBitmap.getWidth() * scale / 2f,
                mCropRect.centerY() - mBitmap.getHeight() * scale / 2f);
        invalidate();
    }

    /**
     * Displayed pixels per picture pixel.
     */
    private float currentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    private boolean quarterTurned() {
        return Math.round(mAngle / 90f) % 2 != 0;
    }

    /**
     * The smallest scale at which the (turned) picture covers the crop window.
     */
    private float minCoverScale() {
        float bw = quarterTurned() ? mBitmap.getHeight() : mBitmap.getWidth();
        float bh = quarterTurned() ? mBitmap.getWidth() : mBitmap.getHeight();
        return Math.max(mCropRect.width() / bw, mCropRect.height() / bh);
    }

    private RectF displayedBounds() {
        RectF bounds = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(bounds);
        return bounds;
    }

    /**
     * Scales the picture up about the window's centre if it is too small, then moves it so it
     * covers the window.
     */
    private void coverCropRect() {
        float scale = currentScale();
        float min = minCoverScale();
        if (scale < min) {
            float factor = min / scale;
            mMatrix.postScale(factor, factor, mCropRect.centerX(), mCropRect.centerY());
        }
        RectF b = displayedBounds();
        float dx = 0;
        float dy = 0;
        if (b.left > mCropRect.left) {
            dx = mCropRect.left - b.left;
        } else if (b.right < mCropRect.right) {
            dx = mCropRect.right - b.right;
        }
        if (b.top > mCropRect.top) {
            dy = mCropRect.top - b.top;
        } else if (b.bottom < mCropRect.bottom) {
            dy = mCropRect.bottom - b.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        invalidate();
    }

    /**
     * Turns only in quarter turns; uCrop's crop screen also rotates by any angle with its rotation
     * wheel.
     */
    void rotate90() {
        RectF b = displayedBounds();
        mMatrix.postRotate(90f, b.centerX(), b.centerY());
        mAngle = (mAngle + 90f) % 360f;
        coverCropRect();
    }

    /**
     * The crop as the UCrop model holds it (see ImageState).
     */
    ImageState getImageState() {
        float scale = currentScale();
        RectF b = displayedBounds();
        float w = mBitmap.getWidth() * scale;
        float h = mBitmap.getHeight() * scale;
        RectF unturned = new RectF(b.centerX() - w / 2f, b.centerY() - h / 2f,
                b.centerX() + w / 2f, b.centerY() + h / 2f);
        return new ImageState(new RectF(mCropRect), unturned, scale, mAngle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                mDragCorner = mFreeStyle ? cornerAt(mLastX, mLastY) : -1;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                mDragCorner = -1;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    float dx = event.getX() - mLastX;
                    float dy = event.getY() - mLastY;
                    if (mDragCorner >= 0) {
                        moveCorner(mDragCorner, event.getX(), event.getY());
                    } else {
                        mMatrix.postTranslate(dx, dy);
                    }
                    invalidate();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP: {
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragCorner = -1;
                // The picture jumps back to cover the window at once, while uCrop animates it back
                // when the finger is lifted.
                coverCropRect();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none within reach.
     */
    private int cornerAt(float x, float y) {
        float[][] corners = {{mCropRect.left, mCropRect.top}, {mCropRect.right, mCropRect.top},
                {mCropRect.right, mCropRect.bottom}, {mCropRect.left, mCropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= mTouchSlop) {
                return i;
            }
        }
        return -1;
    }

    private void moveCorner(int corner, float x, float y) {
        float minSize = mTouchSlop * 2;
        x = Math.max(0, Math.min(getWidth(), x));
        y = Math.max(0, Math.min(getHeight(), y));
        if (corner == 0 || corner == 3) {
            mCropRect.left = Math.min(x, mCropRect.right - minSize);
        } else {
            mCropRect.right = Math.max(x, mCropRect.left + minSize);
        }
        if (corner == 0 || corner == 1) {
            mCropRect.top = Math.min(y, mCropRect.bottom - minSize);
        } else {
            mCropRect.bottom = Math.max(y, mCropRect.top + minSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        mDimPath.reset();
        mDimPath.setFillType(Path.FillType.EVEN_ODD);
        mDimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mDimPath.addRect(mCropRect, Path.Direction.CW);
        canvas.drawPath(mDimPath, mDimPaint);
        canvas.drawRect(mCropRect, mFramePaint);
        if (!mStrokeStyle) {
            // Rule-of-thirds grid.
            for (int i = 1; i < 3; i++) {
                float x = mCropRect.left + mCropRect.width() * i / 3f;
                float y = mCropRect.top + mCropRect.height() * i / 3f;
                canvas.drawLine(x, mCropRect.top, x, mCropRect.bottom, mFramePaint);
                canvas.drawLine(mCropRect.left, y, mCropRect.right, y, mFramePaint);
            }
        }
    }
}
