/*
 * Stand-in for uCrop's CropParameters (the app calls a modified uCrop that no registry serves).
 * Written from the app's calls; see com.yalantis.ucrop.UCrop for the whole stand-in.
 */
package com.yalantis.ucrop.model;

import android.graphics.Bitmap;

/**
 * How a crop is written: the largest result size (0 = no limit), the format and its quality.
 */
public class CropParameters {
    private final int mMaxResultImageSizeX;
    private final int mMaxResultImageSizeY;
    private final Bitmap.CompressFormat mCompressFormat;
    private final int mCompressQuality;

    public CropParameters(int maxResultImageSizeX, int maxResultImageSizeY,
                          Bitmap.CompressFormat compressFormat, int compressQuality) {
        mMaxResultImageSizeX = maxResultImageSizeX;
        mMaxResultImageSizeY = maxResultImageSizeY;
        mCompressFormat = compressFormat;
        mCompressQuality = compressQuality;
    }

    public int getMaxResultImageSizeX() {
        return mMaxResultImageSizeX;
    }

    public int getMaxResultImageSizeY() {
        return mMaxResultImageSizeY;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return mCompressFormat;
    }

    public int getCompressQuality() {
        return mCompressQuality;
    }
}
