package com.bratelio.sticker.utils;

import android.graphics.Bitmap;

/**
 * Blur by repeated box filters (three passes of a horizontal and a vertical running average,
 * which comes close to a gaussian).
 */
public class FastBlur {

    private static final int PASSES = 3;

    /**
     * Blurs with the given radius in pixels. With canReuseInBitmap the pixels of sentBitmap are
     * replaced (it must be mutable) and it is returned; otherwise a blurred copy is returned. A
     * radius below 1 returns the bitmap unblurred (a copy unless reuse is allowed). Returns null
     * for a null bitmap.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        if (sentBitmap == null) {
            return null;
        }
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null || radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[Math.max(w, h)];
        for (int pass = 0; pass < PASSES; pass++) {
            for (int y = 0; y < h; y++) {
                blurLine(pixels, y * w, 1, w, radius, buffer);
            }
            for (int x = 0; x < w; x++) {
                blurLine(pixels, x, w, h, radius, buffer);
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Running average over one row or column: count pixels starting at offset, step apart. Edge
     * pixels are repeated beyond the ends.
     */
    private static void blurLine(int[] pixels, int offset, int step, int count, int radius, int[] buffer) {
        int window = radius * 2 + 1;
        long a = 0, r = 0, g = 0, b = 0;
        for (int i = -radius; i <= radius; i++) {
            int p = pixels[offset + clamp(i, count) * step];
            a += (p >>> 24);
            r += (p >> 16) & 0xFF;
            g += (p >> 8) & 0xFF;
            b += p & 0xFF;
        }
        for (int i = 0; i < count; i++) {
            buffer[i] = (int) ((a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window));
            int out = pixels[offset + clamp(i - radius, count) * step];
            int in = pixels[offset + clamp(i + radius + 1, count) * step];
            a += (in >>> 24) - (out >>> 24);
            r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
            g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
            b += (in & 0xFF) - (out & 0xFF);
        }
        for (int i = 0; i < count; i++) {
            pixels[offset + i * step] = buffer[i];
        }
    }

    private static int clamp(int index, int count) {
        return index < 0 ? 0 : (index >= count ? count - 1 : index);
    }
}
