/*
 * Stand-in for com.google.webp.libwebp, the app's JNI binding to the native libwebp ("webp"
 * library loaded through SoLoader), which is not here. Every call fails the way the binding
 * reports a failure: the Callback gets onStart and onError(ERROR_NO_NATIVE_LIBRARY), encoders
 * return null and the file functions return -1. The app's own fallbacks (Bitmap.compress when
 * the library did not load) then run.
 */
package com.google.webp;

public class libwebp {
    /** The error code reported to a Callback: the native webp library is not available. */
    public static final int ERROR_NO_NATIVE_LIBRARY = -1;

    private libwebp() {
    }

    public interface Callback {
        void onStart();

        void onProcess(int progress, int total);

        void onError(int errorCode);

        void onFinished();
    }

    /** Encodes the frame files (paths) into an animated WebP; null here. */
    public static byte[] WebPEncodeAnim(Object[] framePaths, int duration, int width, int height, float quality) {
        return WebPEncodeAnim(framePaths, duration, width, height, quality, null);
    }

    public static byte[] WebPEncodeAnim(Object[] framePaths, int duration, int width, int height, float quality, Callback callback) {
        fail(callback);
        return null;
    }

    /** Encodes RGBA pixels into a WebP; null here. */
    public static byte[] WebPEncodeRGBA(byte[] rgba, int width, int height, int stride, float quality) {
        return null;
    }

    /** Writes each frame of an animated WebP into outDir; -1 here. */
    public static int WebPDumpAnim(String webpPath, String outDir, Callback callback) {
        fail(callback);
        return -1;
    }

    /** Copies a WebP without its EXIF chunk; -1 here (0 means success). */
    public static int WebPTrimExif(String srcPath, String dstPath) {
        return -1;
    }

    private static void fail(Callback callback) {
        if (callback != null) {
            callback.onStart();
            callback.onError(ERROR_NO_NATIVE_LIBRARY);
        }
    }
}
