/*
 * Collects Bitmap helpers for sticker images: fitting, stretching and letterboxing to target
 * sizes, rotation, grayscale, rounded corners, WebP compression under a size limit and a text scan
 * for animated stickers. Several helpers recycle the bitmap they are given (rotateBitmapByDegree,
 * scaleToSticker and the shorter scaleBitmap overloads), so callers must use only the returned
 * bitmap. Compression first calls loadWebpLib, which sets the shared sWebpLibLoadStatus once. That
 * flag decides whether compressBitmap uses the native libwebp encoder or the platform
 * Bitmap.compress path. The save helpers chain scaling, compression and FileUtils.writeFileData,
 * and they report any failure as false.
 */
package com.bratelio.sticker.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Pair;

import com.facebook.soloader.SoLoader;
import com.google.webp.libwebp;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.Utils;
import com.calrolin.injector.injectors.TaskMode;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;

public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    /**
     * Holds the native WebP library state: 0 means no load attempted yet, 1 means loaded and 2
     * means the load failed. loadWebpLib never retries once the value is non-zero.
     */
    private static int sWebpLibLoadStatus = 0;

    /**
     * Scales source uniformly by the smaller of the two ratios and centers it on a new width x
     * height canvas, leaving empty bands on the slack axis. Example: 200x100 into 100x100 gives
     * scale 0.5, a 100x50 image and translateY 25.
     */
    public static Bitmap fitCenter(Bitmap source, int width, int height) {
        if (source.getWidth() == width && source.getHeight() == height) {
            return source;
        }
        final float scale = Math.min((float) width / source.getWidth(),
                (float) height / source.getHeight());

        // We don't want to return a different size image from fitCenter unless we absolutely have to.
        if (source.getWidth() == Math.round(source.getWidth() * scale) && source.getHeight() == Math
                .round(source.getHeight() * scale)) {
            return source;
        }

        int scaledWidth = (int) (source.getWidth() * scale);
        int scaledHeight = (int) (source.getHeight() * scale);
        int diffWidth = width - scaledWidth;
        int diffHeight = height - scaledHeight;
        // The halves are integer-divided, so an odd leftover puts the extra pixel on the right or
        // bottom; a difference of 5 gives an offset of 2.
        int translateX = diffWidth / 2;
        int translateY = diffHeight / 2;

        final Bitmap.Config config = getNonNullConfig(source);
        Bitmap toReuse = Bitmap.createBitmap(width, height, config);
        toReuse.setHasAlpha(source.hasAlpha());
        final Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(translateX, translateY);
        applyMatrix(source, toReuse, matrix);
        return toReuse;
    }

    /**
     * Draws source through matrix onto target. A drawing failure is swallowed and leaves target as
     * it was created. The canvas is then detached from target.
     */
    private static void applyMatrix(Bitmap source, Bitmap target, Matrix matrix) {
        try {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Canvas canvas = new Canvas(target);
            canvas.drawBitmap(source, matrix, paint);
            canvas.setBitmap(null);
        } catch (Throwable ignored) {
            // do nothing
        }
    }

    /**
     * Bitmap.getConfig can return null for formats outside the public configs. ARGB_8888 is used
     * in that case so that createBitmap gets a valid config.
     */
    private static Bitmap.Config getNonNullConfig(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    /**
     * 转为黑白图片
     */
    public static Bitmap toGrayscale(Bitmap bitmap) {
        // RGB_565 has no alpha channel, so the gray copy drops transparency. Saturation 0 maps
        // each drawn pixel to a gray of its luminance. The input is not recycled.
        Bitmap grayBitmap = Bitmap.createBitmap(
                bitmap.getWidth(),
                bitmap.getHeight(),
                Bitmap.Config.RGB_565
        );
        Canvas canvas = new Canvas(grayBitmap);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return grayBitmap;
    }

    /**
     * Recycles in bulk and tolerates null. Null entries and already recycled bitmaps are skipped,
     * and an exception from one bitmap does not stop the rest.
     */
    public static void recycle(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap b : bitmaps) {
            try {
                if (b == null) {
                    continue;
                }
                if (b.isRecycled()) {
                    continue;
                }
                b.recycle();
            } catch (Exception ignore) {
                // do nothing
            }
        }
    }

    /**
     * Reads the MediaStore orientation column for uri. A null cursor, or any row count other than
     * exactly one, yields 0, which means no rotation.
     */
    private static int getOrientation(final Uri uri) {
        Cursor cursor = ObjectStore.getContext().getContentResolver()
                .query(uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION},
                        null, null, null);
        if (cursor != null) {
            if (cursor.getCount() != 1) {
                cursor.close();
                return 0;
            }
            cursor.moveToFirst();
            int orientation = cursor.getInt(0);
            cursor.close();
            return orientation;
        } else {
            return 0;
        }
    }

    /**
     * Rotates into a new bitmap and recycles source. When the stored orientation is 0, source
     * itself is returned untouched.
     */
    public static Bitmap rotateBitmapByDegree(Uri uri, Bitmap source) {
        int degree = getOrientation(uri);
        if (degree == 0) {
            return source;
        }
        //根据图片的Degree旋转图片
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap background =
                Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
        BitmapUtils.recycle(source);
        return background;
    }

    /**
     * Decodes bounds only, so no pixel memory is allocated. If the file cannot be decoded,
     * BitmapFactory leaves outWidth and outHeight at -1, which gives (-1, -1).
     */
    public static Pair<Integer, Integer> getImgSize(String localPath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        return new Pair<>(options.outWidth, options.outHeight);
    }

    /**
     * Returns null, or an exact 512x512 bitmap, unchanged. Any other size goes through
     * scaleToSticker, which recycles the original.
     */
    public static Bitmap checkAndScaleToSticker(Bitmap bitmap) {
        if (bitmap != null && (bitmap.getWidth() != 512 || bitmap.getHeight() != 512)) {
            return scaleToSticker(bitmap);
        }
        return bitmap;
    }

    public static Bitmap scaleToSticker(Bitmap source) {
        if (source == null) {
            return null;
        }
        Matrix m = null;
        int srcHeight = source.getHeight();
        int srcWith = source.getWidth();
        float scale = Math.min(512f / srcHeight, 512f / srcWith);
        m = new Matrix();
        m.postScale(scale, scale);

        // Fits source into a 512x512 canvas at the smaller scale and centers it on the short axis
        // only. Example: 1024x512 (w x h) gives scale 0.5, a 512x256 image, tx 0 and ty
        // (512-256)/2 = 128. A square source gives tx = ty = 0.
        float tx = srcHeight > srcWith ? (512f - srcWith * scale) / 2f : 0f;
        float ty = srcHeight > srcWith ? 0f : (512f - srcHeight * scale) / 2f;
        Bitmap newBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // The draw filter adds anti-aliasing and bitmap filtering to the scaled draw, which
        // otherwise uses a null paint.
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint
                .FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(pfd);
        canvas.translate(tx, ty);
        canvas.drawBitmap(source, m, null);
        // Source is recycled unconditionally, so a bitmap the caller still holds becomes unusable
        // after this call.
        recycle(source);
        return newBitmap;
    }

    /**
     * @param fileName 文件名,不是路径
     */
    public static String parseToPNGStickerImageFile(String fileName, String preFix) {
        // Reads an app-private file by name and stretches it to 200x200, which recycles the
        // decoded bitmap. It then encodes PNG and writes the bytes back to app-private storage.
        // Example: a.webp with prefix p becomes p_a.png.
        try {
            FileInputStream fis = ObjectStore.getContext().openFileInput(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            Utils.close(fis);
            bitmap = scaleBitmap(bitmap, 200, 200);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 80 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
            String prefix = TextUtilsEx.isEmpty(preFix) ? "" : preFix + "_";
            String toName = prefix + fileName.replace(".webp", ".png");
            // fileName is replaced before the write. A failure while opening or writing the output
            // therefore still returns the new name, while an earlier failure returns the name
            // passed in.
            fileName = toName;
            FileOutputStream fos = ObjectStore.getContext().openFileOutput(toName, Context.MODE_PRIVATE);
            fos.write(baos.toByteArray());
            fos.close();
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return fileName;
    }


    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        return scaleBitmap(src, width, height, false);
    }

    /**
     * Forwards to the five-argument form with filtering off and the source recycled.
     */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height, boolean force) {
        return scaleBitmap(src, width, height, false, true);
    }

    /**
     * Stretches src on each axis independently to exactly width x height, so the aspect ratio is
     * not kept; 100x50 to 200x200 uses sx 2 and sy 4. When the size already matches, src is
     * returned and not recycled.
     */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height, boolean filter, boolean recycle) {
        if (src == null) {
            return null;
        }
        if (src.getWidth() == width && src.getHeight() == height) {
            return src;
        }
        int bmpHeight = src.getHeight();
        int bmpWidth = src.getWidth();
        Matrix m = new Matrix();
        float sx = 1.0f * width / bmpWidth;
        float sy = 1.0f * height / bmpHeight;
        m.postScale(sx, sy);
        Bitmap bmp = Bitmap.createBitmap(src, 0, 0, bmpWidth, bmpHeight, m, filter);
        if (recycle) {
            BitmapUtils.recycle(src);
        }
        return bmp;
    }

    /**
     * Returns a filtered, rotated copy and leaves src to the caller, unlike rotateBitmapByDegree.
     */
    public static Bitmap rotateBitmapByDegree2(int degree, Bitmap src) {
        Matrix m = new Matrix();
        m.postRotate(degree);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }

    public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        return getResizedBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Letterboxes bitmap into a new canvasWidth x canvasHeight ARGB bitmap at the smaller ratio,
     * and never recycles the input. With isDraw false, a bitmap that already fits on both axes is
     * returned as is and is never enlarged.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int canvasWidth, int canvasHeight, boolean isDraw) {
        float imgWidth = bitmap.getWidth();
        float imgHeight = bitmap.getHeight();
        if (!isDraw && imgWidth <= canvasWidth && imgHeight <= canvasHeight) {
            return bitmap;
        }
        Bitmap newBmp = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBmp);
        float resizeRatio = Math.min((float) canvasWidth / (float) imgWidth, (float) canvasHeight / (float) imgHeight);
        Matrix m = new Matrix();
        m.postScale(resizeRatio, resizeRatio);
        float offsetX = imgWidth * resizeRatio;
        float offsetY = imgHeight * resizeRatio;
        // The ratio is the smaller of the two, so at least one scaled side fills its canvas axis
        // and centering one axis is enough. Example: 100x200 into 400x400 gives ratio 2, a 200x400
        // image and an x offset of (400-200)/2 = 100.
        if (offsetX < canvasWidth) {
            m.postTranslate((canvasWidth - offsetX) / 2, 0);
        } else if (offsetY < canvasHeight) {
            m.postTranslate(0, (canvasHeight - offsetY) / 2);
        }
        Paint paintish = new Paint();
        paintish.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, m, paintish);
        return newBmp;
    }

    /**
     * Fills a rounded rectangle with corner radius px and then draws bitmap over it in SRC_IN
     * mode. Only pixels inside that shape survive, so the fill colour never shows and only its
     * coverage matters.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float px) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);  // 圆角矩形的颜色
        canvas.drawRoundRect(rectF, px, px, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  // 设置只保留与圆角矩形相交的部分
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int canvasWidth, int canvasHeight, float pixels) {
        if (bitmap == null) {
            return null;
        }
        // A bitmap of another size is first stretched non-uniformly to exactly the canvas size.
        // The clamp-mode shader below then maps it 1:1 onto the rounded rectangle drawn from the
        // origin.
        if (bitmap.getWidth() != canvasWidth || bitmap.getHeight() != canvasHeight) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // 根据图片的宽和高缩放图片
            float wScale = (float) canvasWidth / w;
            float hScale = (float) canvasHeight / h;
            matrix.postScale(wScale, hScale);  //长和宽放大缩小的比例
            // 产生缩放后的Bitmap对象
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h,
                    matrix, false);
        }
        Bitmap output = Bitmap.createBitmap(canvasWidth,
                canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // fill the rounded rectangle with the bitmap itself
        final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        final Paint paint = new Paint();
        final RectF rectF = new RectF(0, 0, canvasWidth, canvasHeight);
        final float roundPx = pixels;

        paint.setAntiAlias(true);
        paint.setShader(shader);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        return output;
    }

    /**
     * Compresses into memory with a 500 KB limit and writes the bytes to savePath. A failure in
     * compression or writing is logged and returns false. The input bitmap is not recycled here.
     */
    public static boolean saveBitmap2File(Bitmap bitmap, String savePath) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            BitmapUtils.compressBitmap(bitmap, baos, 500.f);
            byte[] data = baos.toByteArray();
            FileUtils.writeFileData(savePath, data);
            return true;
        } catch (Throwable e) {
            Logger.e(TAG, e);
        } finally {
            Utils.close(baos);
        }
        return false;
    }

    /**
     * Scales to a 512x512 sticker, which recycles bitmap, then compresses under 100 KB and writes
     * the result. The scaled copy is recycled in finally whether or not the write succeeds.
     */
    public static boolean saveBitmap2FileAsSticker(Bitmap bitmap, String savePath) {
        ByteArrayOutputStream baos = null;
        Bitmap result = null;
        try {
            result = scaleToSticker(bitmap);
            baos = new ByteArrayOutputStream();
            BitmapUtils.compressBitmap(result, baos, 100.f);
            byte[] data = baos.toByteArray();
            FileUtils.writeFileData(savePath, data);
            return true;
        } catch (Throwable e) {
            Logger.e(TAG, e);
        } finally {
            Utils.close(baos);
            BitmapUtils.recycle(result);
        }
        return false;
    }

    public static void compressBitmap(Bitmap bm, ByteArrayOutputStream baos, float maxKb) throws Throwable {
        compressBitmap(bm, baos, maxKb, false);
    }

    /**
     * When google is set, or the native library is not loaded, the platform encoder runs first.
     * Its failure is rethrown only when the native library is unavailable; otherwise control falls
     * through to libwebp.
     */
    public static void compressBitmap(Bitmap bm, ByteArrayOutputStream baos, float maxKb, boolean google) throws Throwable {
        loadWebpLib();
        if (sWebpLibLoadStatus != 1 || google) {
            try {
                oldCompressBitmap(bm, baos, maxKb);
                return;
            } catch (Throwable e) {
                if (sWebpLibLoadStatus != 1) {
                    throw e;
                }
            }
        }
        try {
            int w = bm.getWidth();
            int h = bm.getHeight();
            int size = bm.getByteCount();
            ByteBuffer buffer = ByteBuffer.allocate(size);
            bm.copyPixelsToBuffer(buffer);
            byte[] pixels = buffer.array();
            // The row stride in bytes is the pixel byte count divided by the height. A 512x512
            // ARGB_8888 bitmap has 1048576 bytes and a stride of 2048.
            int stride = size / h;
            int quality = 100;
            byte[] result = libwebp.WebPEncodeRGBA(pixels, w, h, stride, quality);
            if (result.length / 1024f <= maxKb) {
                baos.write(result);
                return;
            } else {
                // Each round lowers quality by 4 and re-encodes until the output fits maxKb. If
                // quality reaches 0 first, which takes 25 rounds from 100, the loop breaks right
                // after the reset and leaves baos empty.
                do {
                    quality -= 4;
                    baos.reset();
                    if (quality <= 0) {
                        break;
                    }
                    result = libwebp.WebPEncodeRGBA(pixels, w, h, stride, quality);
                    baos.write(result);
                }
                while (result.length / 1024f > maxKb);
            }
        } catch (Throwable e) {
            // Errors are logged and rethrown, so callers such as saveBitmap2File see the failure
            // and return false.
            Logger.e(TAG, "compressBitmap: ", e);
            throw e;
        }
    }

    @TaskMode(mode = 0)
    public static void testWebp() {
        try {
            String path = "sticker_wa_0004f0b8e4aca4ba.webp";
            Bitmap bm = BitmapFactory.decodeFile(new File(ObjectStore.getContext().getFilesDir(), path).getAbsolutePath());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            BitmapUtils.compressBitmap(bm, baos, 100f);
        } catch (Throwable e) {
            Logger.e(TAG, "testWebp: ", e);
        }
    }

    /**
     * Uses the platform encoder with the same schedule as the native path: WEBP at quality 100,
     * then 96, 92 and so on while the output exceeds maxKb. Reaching quality 0 leaves baos reset
     * and empty.
     */
    public static void oldCompressBitmap(Bitmap bm, ByteArrayOutputStream baos, float maxKb) {
        int quality = 100;
        bm.compress(Bitmap.CompressFormat.WEBP, quality, baos);
        if (baos.toByteArray().length / 1024f <= maxKb) {
            return;
        }
        while (baos.toByteArray().length / 1024f > maxKb) {  //循环判断如果压缩后图片是否大于指定值,大于继续压缩
            quality -= 4;//每次都减少4
            baos.reset();//重置baos即清空,准备写人下一波数据
            if (quality <= 0) {
                break;
            } else {
                bm.compress(Bitmap.CompressFormat.WEBP, quality, baos);//这里压缩到quality%,把压缩后的数据存放到baos中
            }
        }
    }

    @TaskMode(mode = 0)
    public static void testWebpDump() {
        try {
            loadWebpLib();
            String path = "giphy.gif";
            File file = new File(ObjectStore.getContext().getFilesDir(), path);
            path = "gg_";
            File outFile = new File(ObjectStore.getContext().getFilesDir(), path);
            libwebp.WebPDumpAnim(file.getAbsolutePath(), outFile.getAbsolutePath(), null);
        } catch (Exception e) {
            Logger.e(TAG, "testWebpDump: ", e);
        }
    }

    public static boolean isAnimSticker(String localPath) {
        return isAnimSticker(new File(localPath));
    }

    // Reads the first lines of the file header and looks for the ANIM chunk marker.
    public static boolean isAnimSticker(File file) {
        boolean flag = false;
        Throwable e;
        BufferedReader reader = null;
        FileReader fileIS = null;
        try {
            StringBuilder sb = new StringBuilder();
            fileIS = new FileReader(file);
            reader = new BufferedReader(fileIS);
            // Lines are appended while at most 20 characters have been gathered, so the line that
            // crosses that mark is the last one read. A line that TextUtilsEx.isEmpty rejects ends
            // the scan early. The bytes are read as text in the default charset, and ANIM anywhere
            // in the gathered text gives true.
            while (sb.length() <= 20) {
                String buf = reader.readLine();

                if (TextUtilsEx.isEmpty(buf)) {
                    break;
                }
                sb.append(buf);
            }
            flag = TextUtilsEx.contains(sb.toString(), "ANIM");
        } catch (Throwable throwable) {
            // Any read error is printed and the method returns false.
            e = throwable;
            e.printStackTrace();
        } finally {
            Utils.close(fileIS);
            Utils.close(reader);
        }
        return flag;
    }

    /**
     * Runs the same line scan as the File overload over an in-memory byte array.
     */
    public static boolean isAnimSticker(byte[] data) {
        boolean flag = false;
        Throwable e;
        BufferedReader reader = null;
        InputStream fileIS = null;
        InputStreamReader isr = null;
        try {
            StringBuilder sb = new StringBuilder();
            fileIS = new ByteArrayInputStream(data);
            isr = new InputStreamReader(fileIS);
            reader = new BufferedReader(isr);
            while (sb.length() <= 20) {
                String buf = reader.readLine();

                if (TextUtilsEx.isEmpty(buf)) {
                    break;
                }
                sb.append(buf);
            }
            flag = TextUtilsEx.contains(sb.toString(), "ANIM");
        } catch (Throwable throwable) {
            e = throwable;
            e.printStackTrace();
        } finally {
            Utils.close(fileIS);
            Utils.close(isr);
            Utils.close(reader);
        }
        return flag;
    }

    public static boolean isAnimSticker(Uri uri) {
        boolean flag = false;
        Throwable e;
        BufferedReader reader = null;
        InputStreamReader fileIS = null;
        try {
            StringBuilder sb = new StringBuilder();
            // If the resolver returns a null stream, the InputStreamReader constructor throws.
            // That exception is caught and yields false.
            fileIS = new InputStreamReader(ObjectStore.getContext().getContentResolver().openInputStream(uri));
            reader = new BufferedReader(fileIS);
            while (sb.length() <= 20) {
                String buf = reader.readLine();

                if (TextUtilsEx.isEmpty(buf)) {
                    break;
                }
                sb.append(buf);
            }
            flag = TextUtilsEx.contains(sb.toString(), "ANIM");
        } catch (Throwable throwable) {
            e = throwable;
            e.printStackTrace();
        } finally {
            Utils.close(fileIS);
            Utils.close(reader);
        }
        return flag;
    }

    @TaskMode(mode = 0)
    public static void testNewLibWebp() {
        try {
            loadWebpLib();
            String[] names = new String[]{
                    "sticker_wa_0004f0b8e4aca4ba.webp",
                    "sticker_wa_00284844c2505820.webp",
                    "sticker_wa_02a2c04050283020.webp",
                    "sticker_wa_207070e492a9302a.webp",
                    "sticker_wa_282553142c0d5810.webp",
                    "sticker_wa_4028e0e2e544e1d9.webp",
                    "sticker_wa_6d9adb6844d5b692.webp",
                    "sticker_wa_70e0e173b2b0f830.webp",
                    "sticker_wa_80e50e95d07c77907a03175726c8a4bb.webp",
            };
            int count = names.length;
            String[] localPaths = new String[count];
            Logger.e(TAG, "testNewLibWebp: start count=" + count);
            for (int i = 0; i < count; i++) {
                localPaths[i] = new File(ObjectStore.getContext().getFilesDir(),
                        names[i]).getAbsolutePath();
            }
            byte[] dst = libwebp.WebPEncodeAnim(localPaths, 10000,
                    512, 512, 100.0f);
            if (dst == null) {
                return;
            }
            String out = FileUtils.EXT_PATH + File.separator + "out.webp";
            FileUtils.writeFileData(out, dst);
            Logger.e(TAG, "testNewLibWebp: " + out);
        } catch (Exception e) {
            Logger.e(TAG, "testNewLibWebp: ", e);
        }
    }

    /**
     * Only ensures that the native WebP library load has been attempted.
     */
    public static void fixSticker() {
        loadWebpLib();
    }

    /**
     * Is synchronized so that concurrent first calls make a single load attempt. SoLoader is
     * initialized on demand. Any Throwable during the load marks the status failed, and no later
     * call retries.
     */
    private synchronized static void loadWebpLib() {
        if (sWebpLibLoadStatus > 0) {
            return;
        }
        try {
            if (!SoLoader.isInitialized()) {
                SoLoader.init(ObjectStore.getContext(), false);
            }
            SoLoader.loadLibrary("webp");
            sWebpLibLoadStatus = 1;
        } catch (Throwable e) {
            sWebpLibLoadStatus = 2;
        }
    }

}
