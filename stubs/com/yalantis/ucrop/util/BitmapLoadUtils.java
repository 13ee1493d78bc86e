/*
 * Stand-in for uCrop's BitmapLoadUtils (the app calls a modified uCrop that no registry serves).
 * Written from the app's calls; see com.yalantis.ucrop.UCrop for the whole stand-in.
 */
package com.yalantis.ucrop.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads pictures by uri: the kind of picture from its first bytes, and a bitmap no larger than a
 * given size.
 */
public class BitmapLoadUtils {
    private static final int HEADER_SIZE = 32;

    /**
     * True when the file starts with the GIF signature "GIF8".
     */
    public static boolean isGif(Context context, Uri uri) {
        byte[] header = readHeader(context, uri);
        return header != null && header.length >= 4
                && header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8';
    }

    /**
     * True for an extended WebP ("RIFF" size "WEBP" "VP8X") whose flags have the animation bit.
     */
    public static boolean isAnimatedWebP(Context context, Uri uri) {
        byte[] h = readHeader(context, uri);
        if (h == null || h.length < 21) {
            return false;
        }
        boolean riff = h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F';
        boolean webp = h[8] == 'W' && h[9] == 'E' && h[10] == 'B' && h[11] == 'P';
        boolean vp8x = h[12] == 'V' && h[13] == 'P' && h[14] == '8' && h[15] == 'X';
        return riff && webp && vp8x && (h[20] & 0x02) != 0;
    }

    private static byte[] readHeader(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[HEADER_SIZE];
            int read = 0;
            while (read < HEADER_SIZE) {
                int n = in.read(buffer, read, HEADER_SIZE - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            byte[] header = new byte[read];
            System.arraycopy(buffer, 0, header, 0, read);
            return header;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * The picture at uri, halved as often as needed so neither side exceeds maxSize (0 = full
     * size). Null when it can't be read or decoded.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        if (maxSize > 0) {
            while (options.outWidth / sample > maxSize || options.outHeight / sample > maxSize) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        }
    }
}
