/*
 * Computes content fingerprints for stickers: an MD5 of a normalized WebP copy of a file, with
 * fallbacks, and a 64-bit difference hash (dHash) of a bitmap as 16 hex characters. The path-based
 * method catches everything and logs its result; the bitmap method takes ownership of the bitmap
 * it is given.
 */
package com.bratelio.sticker.utils;

import android.graphics.Bitmap;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.Utils;

import java.io.File;
import java.util.UUID;

public class FingerPrint {

    /**
     * An 8x8 comparison grid gives 64 hash bits.
     */
    private static final int HASH_SIZE = 8;
    private static final String TAG = "FingerPrint";


    public static String calculateFingerPrintStrByPath(String path) {
        String fingerPrint = null;
        try {
            // getStickerMd5 handles its own failures, so null here comes only from a throwable
            // escaping it.
            fingerPrint = getStickerMd5(path);
        } catch (Throwable ex) {
            Logger.e(TAG, "FingerPrint: ", ex);
        }
        Logger.d(TAG, "calculateFingerPrintStrByPath: "+fingerPrint);
        return fingerPrint;

    }

    /**
     * dHash
     */
    public static String getDhash(Bitmap bitmap) {
        // The grayscale copy is made first because the input bitmap is recycled right after;
        // callers must not use their bitmap once this returns.
        Bitmap grayBitmap = BitmapUtils.toGrayscale(bitmap);

        BitmapUtils.recycle(bitmap);

        // The bitmap is 9 pixels wide and 8 tall, so each row gives 8 comparisons between
        // horizontal neighbours.
        Bitmap smalled = BitmapUtils.scaleBitmap(grayBitmap, HASH_SIZE + 1, HASH_SIZE, true);

        StringBuilder temp = new StringBuilder();

        for (int y = 0; y < HASH_SIZE; y++)
            for (int x = 0; x < HASH_SIZE; x++) {
                // Compares raw ARGB ints; when alpha is the same, their order follows the gray
                // level.
                temp.append((smalled.getPixel(x, y) < smalled.getPixel(x + 1, y)) ? 1 : 0);
            }
        StringBuilder sb = new StringBuilder();
        // Each group of 4 bits becomes one hex digit, so "1011" gives 11 and then "b". Values 0 to
        // 15 always print as one character, so the result is 16 characters long.
        for (int i = 0; i < temp.length(); i += 4) {
            sb.append(String.format("%x", Integer.parseInt(temp.substring(i, i + 4), 2)));
        }
        temp.delete(0, temp.length());
        BitmapUtils.recycle(smalled);
        return sb.toString();
    }

    private static String getStickerMd5(String path) {
        File tmp = null;
        try {

            File input = new File(path);
            // A fresh temp file in the default temp dir holds the normalized copy; finally deletes
            // it even after the return.
            tmp = File.createTempFile(UUID.randomUUID().toString(), ".webp");
            boolean isValid = WebpCopyUtils.genValidSticker(input, tmp);
            // If WebpCopyUtils could produce a valid sticker, the hash covers that output;
            // otherwise it covers the input's raw bytes.
            return Utils.getFileMD5(isValid ? tmp : input);
        } catch (Throwable e) {
            // 失败时使用路径的MD5
        } finally {
            if (tmp != null) {
                try {
                    FileUtils.deleteFile(tmp.getAbsolutePath());
                } catch (Throwable e) {
                }
            }
        }
        // Reached only when something above threw; it hashes the path string, so the same path
        // always gives the same value.
        return Utils.md5(path);
    }
}
