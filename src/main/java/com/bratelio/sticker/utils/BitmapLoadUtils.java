/*
 * Sniffs image formats by reading the first bytes of a file path or content URI and comparing them
 * with fixed ASCII signatures, without decoding the image. Each check opens its own stream, reads
 * one fixed-size header in a single read, compares slices of it and closes the stream in finally.
 * Any failure to open or read yields false.
 */
package com.bratelio.sticker.utils;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.InputStream;

public class BitmapLoadUtils {

    private static final String TAG = "BitmapLoadUtils";

    /**
     * 判断是否是WebP文件
     */
    public static boolean isWebp(String filePath) {
        boolean isWebpFile = false;
        InputStream is = null;
        try {
            // Only the first 34 bytes are read. The RIFF tag must sit at bytes 0-3 and the WEBP
            // form type at bytes 8-11.
            byte[] headerBytes = new byte[34];
            is = new FileInputStream(filePath);
            int count = is.read(headerBytes);
            // A single read that returns fewer than 34 bytes, such as for a shorter file, leaves
            // the result false.
            if (count == 34) {
                String str4 = new String(headerBytes, 0, 4);
                String str8 = new String(headerBytes, 8, 4);
                if ("RIFF".equals(str4) && "WEBP".equals(str8)) {
                    isWebpFile = true;
                }
            }
        } catch (Throwable e) {
            // not readable, treated as not webp
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Throwable ignore) {
                // do nothing
            }
        }
        return isWebpFile;
    }

    /**
     * 判断是否是动画webp文件
     */
    public static boolean isAnimatedWebP(Context context, Uri uri) {
        boolean isAnimated = false;
        InputStream is = null;
        try {
            // The URI is opened through the application context's resolver, so the given context
            // is used only to reach it.
            Context appContext = context.getApplicationContext();
            is = appContext.getContentResolver().openInputStream(uri);
            byte[] headerBytes = new byte[34];
            int count = is.read(headerBytes);
            if (count == 34) {
                String str4 = new String(headerBytes, 0, 4);
                String str8 = new String(headerBytes, 8, 4);
                String str12 = new String(headerBytes, 12, 4);
                String str20 = new String(headerBytes, 0, 20);
                String str30 = new String(headerBytes, 30, 4);
                // Besides the RIFF and WEBP tags, bytes 12-15 must read VP8X, and ANIM must appear
                // in bytes 0-19 or in bytes 30-33. A header with VP8 or VP8L at bytes 12-15 is
                // reported as not animated.
                if ("RIFF".equals(str4) && "WEBP".equals(str8) && "VP8X".equals(str12)
                        && (str20.contains("ANIM") || str30.contains("ANIM"))) {
                    isAnimated = true;
                }
            }
        } catch (Throwable e) {
            // not readable, treated as not animated
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Throwable ignore) {
                // do nothing
            }
        }
        return isAnimated;
    }

    /**
     * 判断是否是Gif文件
     */
    public static boolean isGif(Context context, Uri uri) {
        boolean isGifSucc = false;
        InputStream is = null;
        try {
            Context appContext = context.getApplicationContext();
            is = appContext.getContentResolver().openInputStream(uri);
            byte[] headerBytes = new byte[3];
            int count = is.read(headerBytes);
            // Only the three-byte GIF prefix is compared, so the version bytes that follow are
            // never checked.
            if (count == 3) {
                String signature = new String(headerBytes, 0, 3);
                isGifSucc = "GIF".equals(signature);
            }
        } catch (Throwable e) {
            // not readable, treated as not gif
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Throwable ignore) {
                // do nothing
            }
        }
        return isGifSucc;
    }

}
