/*
 * Stand-in for com.vungle.ads.BannerAdSize of the Vungle SDK (not served here): banner sizes in dp.
 */
package com.vungle.ads;

public class BannerAdSize {
    public static final BannerAdSize BANNER = new BannerAdSize(320, 50);
    public static final BannerAdSize VUNGLE_MREC = new BannerAdSize(300, 250);

    private final int width;
    private final int height;

    private BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
