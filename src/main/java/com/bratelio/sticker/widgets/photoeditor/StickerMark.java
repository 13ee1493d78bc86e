/*
 * Holds one layer's placement and the data it was made from. The constructor places image layers
 * and fills both point arrays; setBitmap alone leaves the points sized for the old bitmap until
 * reCalculate runs, and matrix edits reach the dst points only through setmMatrix or reCalculate.
 * The remaining fields are plain values that the layer's users set and read.
 */
package com.bratelio.sticker.widgets.photoeditor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bratelio.sticker.moudle.maker.StickerBitmap;
import com.bratelio.sticker.moudle.maker.photo.StyleTextBg;
import com.bratelio.sticker.moudle.maker.photo.StyleTextColor;
import com.bratelio.sticker.moudle.maker.photo.StyleTextShadow;
import com.bratelio.sticker.moudle.maker.photo.StyleTextStroke;

/**
 * One layer of DrawView: a bitmap placed by a matrix, with the text style it was drawn from
 * (text layers) or its source image (image layers). The ten src points are the bitmap's corners
 * (top-left, top-right, bottom-right, bottom-left) and its centre; DrawView maps them through the
 * matrix into the dst points it hit-tests and draws handles at.
 */
public class StickerMark {

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;

    private final int type;
    private Bitmap bitmap;
    /**
     * Handed out as the live object by getmMatrix; edits through it reach mapPointsDst only on the
     * next setmMatrix or reCalculate.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * Not final because reCalculate swaps in a new array, so an array taken earlier from
     * getMapPointsSrc keeps the old values.
     */
    private float[] mapPointsSrc = new float[10];
    /**
     * Filled in place, so an array taken from getMapPointsDst stays current.
     */
    private final float[] mapPointsDst = new float[10];
    private float scaleSize = 1f;
    private boolean focusable;
    private boolean hide;
    private boolean hideClose;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String textContent;
    private StyleTextColor textColor;
    private StyleTextStroke textStrokeColor;
    private StyleTextBg textBgColor;
    private StyleTextShadow textShadow;
    private float fontSize;
    private int typeface;
    private int alignment;
    private String styleId;
    private StickerBitmap stickerBitmap;

    /**
     * Image layers start centred in the viewWidth x viewHeight area, scaled so their longer side
     * is half the area's width. Text layers start at the origin; their creator sets the matrix.
     */
    public StickerMark(int type, Bitmap bitmap, int viewWidth, int viewHeight) {
        this.type = type;
        this.bitmap = bitmap;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        // No Context is passed in, so the width is 2 dp converted with the system display metrics.
        mBorderPaint.setStrokeWidth(2 * Resources.getSystem().getDisplayMetrics().density);
        if (type == TYPE_IMAGE && bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // Example: view 1000 x 800, bitmap 400 x 200 gives scale = 1000 / 2 / 400 = 1.25, so
            // the layer is 500 x 250 and moves by (250, 275) to sit centred.
            float scale = viewWidth / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight());
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2f,
                    (viewHeight - bitmap.getHeight() * scale) / 2f);
        }
        reCalculate();
    }

    /**
     * Recomputes the src points after the bitmap changed, keeping the layer's centre where it
     * was, then refreshes the dst points.
     */
    public void reCalculate() {
        // In the constructor the array is all zeros, so hadPoints is false and the matrix is left
        // as set there; a previous centre of exactly (0, 0) is likewise treated as no points.
        float oldCenterX = mapPointsSrc[8];
        float oldCenterY = mapPointsSrc[9];
        float w = bitmap == null ? 0 : bitmap.getWidth();
        float h = bitmap == null ? 0 : bitmap.getHeight();
        boolean hadPoints = oldCenterX != 0 || oldCenterY != 0;
        mapPointsSrc = new float[]{0, 0, w, 0, w, h, 0, h, w / 2f, h / 2f};
        if (hadPoints) {
            // preTranslate works in bitmap coordinates ahead of the matrix: a 200 x 100 bitmap
            // (centre 100, 50) replaced by a 300 x 100 one gives preTranslate(-50, 0), so the new
            // centre (150, 50) lands where the old centre did.
            mMatrix.preTranslate(oldCenterX - w / 2f, oldCenterY - h / 2f);
        }
        mMatrix.mapPoints(mapPointsDst, mapPointsSrc);
    }

    public int getType() {
        return type;
    }

    public boolean isTextSticker() {
        return type == TYPE_TEXT;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Only the reference changes; the point arrays keep the old size until reCalculate.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Matrix getmMatrix() {
        return mMatrix;
    }

    public void setmMatrix(Matrix matrix) {
        // Stores the given matrix itself, not a copy, so later edits by the caller move this layer
        // too.
        mMatrix = matrix;
        mMatrix.mapPoints(mapPointsDst, mapPointsSrc);
    }

    public float[] getMapPointsSrc() {
        return mapPointsSrc;
    }

    public float[] getMapPointsDst() {
        return mapPointsDst;
    }

    public float getScaleSize() {
        return scaleSize;
    }

    public void setScaleSize(float scaleSize) {
        this.scaleSize = scaleSize;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isHideClose() {
        return hideClose;
    }

    public void setHideClose(boolean hideClose) {
        this.hideClose = hideClose;
    }

    public Paint getmBorderPaint() {
        return mBorderPaint;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public StyleTextColor getTextColor() {
        return textColor;
    }

    public void setTextColor(StyleTextColor textColor) {
        this.textColor = textColor;
    }

    public StyleTextStroke getTextStrokeColor() {
        return textStrokeColor;
    }

    public void setTextStrokeColor(StyleTextStroke textStrokeColor) {
        this.textStrokeColor = textStrokeColor;
    }

    public StyleTextBg getTextBgColor() {
        return textBgColor;
    }

    public void setTextBgColor(StyleTextBg textBgColor) {
        this.textBgColor = textBgColor;
    }

    public StyleTextShadow getTextShadow() {
        return textShadow;
    }

    public void setTextShadow(StyleTextShadow textShadow) {
        this.textShadow = textShadow;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public int getTypeface() {
        return typeface;
    }

    public void setTypeface(int typeface) {
        this.typeface = typeface;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public StickerBitmap getStickerBitmap() {
        return stickerBitmap;
    }

    public void setStickerBitmap(StickerBitmap stickerBitmap) {
        this.stickerBitmap = stickerBitmap;
    }
}
