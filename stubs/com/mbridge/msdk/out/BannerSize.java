/*
 * Stand-in for com.mbridge.msdk.out.BannerSize of the Mintegral SDK (com.mbridge.msdk, not served here).
 * A banner size: a size type, with width and height (dp) used only by DEV_SET_TYPE.
 */
package com.mbridge.msdk.out;

import android.content.res.Resources;

public class BannerSize {
    public static final int LARGE_TYPE = 1;
    public static final int MEDIUM_TYPE = 2;
    public static final int SMART_TYPE = 3;
    public static final int STANDARD_TYPE = 4;
    public static final int DEV_SET_TYPE = 5;

    private final int width;
    private final int height;

    public BannerSize(int sizeType, int width, int height) {
        switch (sizeType) {
            case LARGE_TYPE:
                this.width = 320;
                this.height = 90;
                break;
            case MEDIUM_TYPE:
                this.width = 300;
                this.height = 250;
                break;
            case SMART_TYPE:
                android.util.DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
                this.width = (int) (metrics.widthPixels / metrics.density);
                this.height = 50;
                break;
            case DEV_SET_TYPE:
                this.width = width;
                this.height = height;
                break;
            default:
                this.width = 320;
                this.height = 50;
                break;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
