/*
 * Stand-in for uCrop's ImageState (the app calls a modified uCrop that no registry serves).
 * Written from the app's calls; see com.yalantis.ucrop.UCrop for the whole stand-in.
 */
package com.yalantis.ucrop.model;

import android.graphics.RectF;

/**
 * Where the picture was when the crop was made, in the crop screen's view coordinates:
 * cropRect is the crop window; currentImageRect is the picture's displayed rectangle before
 * rotation (picture width x currentScale wide); currentAngle (degrees) turns the picture about
 * that rectangle's centre. The same state crops every frame of an animated picture.
 */
public class ImageState {
    private final RectF mCropRect;
    private final RectF mCurrentImageRect;
    private final float mCurrentScale;
    private final float mCurrentAngle;

    public ImageState(RectF cropRect, RectF currentImageRect, float currentScale, float currentAngle) {
        mCropRect = cropRect;
        mCurrentImageRect = currentImageRect;
        mCurrentScale = currentScale;
        mCurrentAngle = currentAngle;
    }

    public RectF getCropRect() {
        return mCropRect;
    }

    public RectF getCurrentImageRect() {
        return mCurrentImageRect;
    }

    public float getCurrentScale() {
        return mCurrentScale;
    }

    public float getCurrentAngle() {
        return mCurrentAngle;
    }
}
