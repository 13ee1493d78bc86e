/*
 * Makes sticker WebP data fit the size and timing checks in verifyAnimWebp, mostly by re-encoding
 * animated WebP through the native libwebp bindings. The main scaleAnimWebp overload decodes the
 * source and decides whether a re-encode is needed. If so, it dumps the frames to a temporary
 * directory, redraws every delta-th frame at the target size with an optional background and
 * overlay, and re-encodes at a quality chosen from the summed frame sizes, lowering it on retries.
 * staticStickerToAnim builds a two-frame animation from a still image, and genNewSticker rewrites
 * bytes of an existing file inside a shared heap buffer. Temporary files and directories are
 * deleted in finally blocks, and scaleAnimWebp rethrows AnimEncodeLimitException while turning
 * other errors into null.
 */
package com.bratelio.sticker.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.facebook.animated.webp.WebPImage;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;
import com.google.webp.libwebp;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class WebpCopyUtils {

    private static final String TAG = "WebpCopyUtils";
    /**
     * Chunk size for file reads, and also the modulus genNewSticker uses to size the tail it
     * searches; see the worked numbers there.
     */
    private static final int READ_ARRAY_SIZE_PER_READ = 4 * 1024;
    /**
     * Keys that isJson requires in the trailing JSON; a single missing key rejects the file.
     */
    private static final String[] STICKER_KEYS = new String[]{"sticker-pack-id", "sticker-pack-name", "sticker-pack-publisher"};
    /**
     * ISO-8859-1 maps each byte to exactly one char and back, so an index found in a decoded
     * String equals the byte offset in the buffer.
     */
    static final String CHARSET_NAME = "ISO-8859-1";

    /**
     * Shared across calls and reset by obtainDirectBuffer; it is a heap buffer, which the array()
     * calls in flushNewInfo and writeBytesSticker need.
     */
    private static ByteBuffer sByteBuffer;
    private static int BYTE_BUFFER_SIZE = 110 * 1024 * 1024;

    private static List<String> sAndrodPkgRates = new ArrayList<>();
    private static List<String> sIOSIdRates = new ArrayList<>();

    /**
     * Thrown when output breaks the size, duration or frame-timing limits; scaleAnimWebp rethrows
     * it instead of returning null, so callers can tell a limit failure from other errors.
     */
    public static class AnimEncodeLimitException extends Exception {
        public AnimEncodeLimitException(String message) {
            super(message);
        }
    }

    /**
     * Returns frame 0 rendered into a new 512x512 ARGB_8888 bitmap, but only for an animated
     * sticker with exactly two frames whose first lasts exactly 8 ms; every other case, including
     * a missing file or any exception, gives null.
     */
    @Nullable
    public static Bitmap dumpTwoFrameMixSticker(String stickerPath) {
        try {
            if (TextUtilsEx.isEmpty(stickerPath)) {
                return null;
            }
            if (!BitmapUtils.isAnimSticker(stickerPath)) {
                return null;
            }
            
            File file = new File(stickerPath);
            if (!file.exists()) {
                return null;
            }
            FileInputStream inputStream = null;
            AnimatedImage animatedImage = null;
            try {
                inputStream = new FileInputStream(file);
                byte[] bytes = new byte[inputStream.available()];
                inputStream.read(bytes);
                animatedImage = WebPImage.createFromByteArray(bytes, null);
                if (animatedImage.getFrameCount() == 2) {
                    int firstFrameDuration = animatedImage.getFrame(0).getDurationMs();
                    Logger.d(TAG, "isTwoFrameMixSticker duration ==" + firstFrameDuration);
                    if (firstFrameDuration == 8) {
                        AnimatedImageFrame frame = animatedImage.getFrame(0);
                        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
                        frame.renderFrame(512, 512, bitmap);
                        return bitmap;
                    }
                }
            } catch (Throwable e) {
                // ignore
            } finally {
                // The native image is disposed and the stream closed even when the bitmap is
                // returned from inside the try.
                try {
                    if (animatedImage != null) {
                        animatedImage.dispose();
                    }
                    Utils.close(inputStream);
                } catch (Throwable e) {
                    // ignore
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }

    /**
     * 在 offset + index 处写入信息，并更新块长度与文件总长度
     */
    private static void flushNewInfo(ByteBuffer buffer, int offset,int index) throws UnsupportedEncodingException {
        // position is the absolute offset of the JSON's opening brace, infoLen plus the index
        // genNewSticker found in the tail; the new info is written from there, overwriting what
        // follows.
        int position = offset + index;
        buffer.position(position);
        buffer.put("".getBytes(CHARSET_NAME));

        // RIFF chunks are padded to an even length, so one zero byte is added when the write ends
        // on an odd offset; newFileLength then marks the end of the data writeBytesSticker will
        // keep.
        boolean isPadded = (buffer.position() % 2) == 1;
        // Pad with a \0 if the position is odd
        if (isPadded) {
            buffer.put(new byte[1]);
        }
        int newFileLength = buffer.position();

        // Both size fields are patched relative to position: the chunk size sits 26 bytes before
        // it and is set to 22 plus the info's encoded length, and the JSON size sits 8 bytes
        // before it and is set to that length alone.
        int continusSize = 22 + "".getBytes(CHARSET_NAME).length;
        byte[] chunkSize = intToByteArray(continusSize);

        int pos = position - 26;
        buffer.position(pos);
        // intToByteArray is big-endian, so taking index 3 then index 2 writes the low two bytes in
        // little-endian order; e.g. 300 gives {0,0,1,44} and writes 44 then 1. Only these two
        // bytes change; the upper two bytes of each field are left as they were.
        buffer.put(chunkSize, 3, 1);
        buffer.put(chunkSize, 2, 1);

        byte[] jsonSizeBytes = intToByteArray("".getBytes(CHARSET_NAME).length);

        // Skips the 16 bytes between the end of the chunk-size bytes and the JSON size field at
        // position - 8.
        buffer.position(buffer.position() + 4 * 4);

        buffer.put(jsonSizeBytes, 3, 1);
        buffer.put(jsonSizeBytes, 2, 1);

        // Reads both patched fields back as little-endian ints, only for the debug log.
        int nf1 = bytesToInt(buffer.array(), position - 26);
        int nf2 = bytesToInt(buffer.array(), position - 8);
        int nl = "".getBytes(CHARSET_NAME).length;
        Logger.d(TAG, "nf1=" + nf1 + "; nf2=" + nf2 + "; nl=" + nl);

        Logger.d(TAG, "allLength=" + newFileLength);
        // Offset 4 holds the RIFF size, the file length minus the 8-byte header; e.g.
        // newFileLength 1000 writes 992 as bytes 0xE0, 0x03 at offsets 4 and 5.
        byte[] totalLength = intToByteArray(newFileLength - 8);
        buffer.position(4);
        buffer.put(totalLength, 3, 1);
        buffer.put(totalLength, 2, 1);

        // Leaves the position at the new end, so writeBytesSticker writes exactly newFileLength
        // bytes.
        buffer.position(newFileLength);
    }

    /**
     * Copies oldFile into the shared buffer, finds the sticker JSON near its end, rewrites it via
     * flushNewInfo and writes the result to newFile. Returns false if no JSON with all
     * STICKER_KEYS is found, or on any exception.
     */
    @Deprecated
    public static boolean genNewSticker(File oldFile, File newFile) {
        boolean result = false;
        try {
            int tailLeft = 0;
            // jsonSize is the file length modulo 4096, raised by 4096 when it is 1024 or less, so
            // the tail always exceeds 1024 bytes. For example, length 10000 gives 1808 and infoLen
            // 8192, while length 9000 gives 808 + 4096 = 4904 and infoLen 4096. Either way infoLen
            // is a multiple of 4096.
            int jsonSize = (int) (oldFile.length() % READ_ARRAY_SIZE_PER_READ);
            if (jsonSize <= 1024) {
                jsonSize += READ_ARRAY_SIZE_PER_READ;
            }
            int infoLen = (int) (oldFile.length() - jsonSize);
            int tailBegin = infoLen;
            ByteBuffer byteBuffer = obtainDirectBuffer();
            ByteBuffer tailByteBuffer = ByteBuffer.allocate(jsonSize);
            // 将原文件读入 bytebuffer
            readStickerBytes(oldFile, tailBegin - tailLeft, byteBuffer, tailByteBuffer);
            byte[] tail = tailByteBuffer.array();

            // 在末尾中查找 json 数据
            String str_tail = new String(tail, CHARSET_NAME);
            // Because the charset maps bytes one to one, index is also the byte offset of the last
            // JSON object within the tail. A missing marker leads to either an exception or an
            // empty string, and both end in false.
            int index = str_tail.lastIndexOf("{\"");
            int tailLen = str_tail.lastIndexOf("}");
            String jsonString = str_tail.substring(index, tailLen + 1);
            if (!isJson(jsonString)) {
                return false;
            }
            // infoLen + index is the absolute offset of that JSON in the buffer.
            flushNewInfo(byteBuffer, infoLen, index);

            // bytebuffer 中内容写入新文件
            writeBytesSticker(newFile, byteBuffer);
            result = true;
        } catch (Throwable e) {
            Logger.e(TAG, "genNewSticker: ", e);
        }
        return result;
    }

    /**
     * Runs the native WebPTrimExif from src to dst and reports success only when it returns 0; any
     * throwable gives false. BitmapUtils.fixSticker is called first, as the other methods here do
     * before their native calls.
     */
    public static boolean genValidSticker(File src, File dst) {
        boolean result;
        try {
            BitmapUtils.fixSticker();
            int r = libwebp.WebPTrimExif(src.getAbsolutePath(), dst.getAbsolutePath());
            result = r == 0;
        } catch (Throwable e) {
            result = false;
        }
        return result;
    }

    /**
     * True only for text that parses as a JSON object and has every key in STICKER_KEYS; empty
     * text or a parse error gives false.
     */
    private static boolean isJson(String text) {
        if (TextUtilsEx.isEmpty(text)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(text);
            for (String key : STICKER_KEYS) {
                if (!json.has(key)) {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Allocates the 110 MiB buffer once and then hands the same instance to every caller. clear
     * resets the position to 0 and the limit to capacity, so earlier content is overwritten rather
     * than erased.
     */
    private static ByteBuffer obtainDirectBuffer() {
        if (sByteBuffer == null) {
            sByteBuffer = ByteBuffer.allocate(BYTE_BUFFER_SIZE);
        }
        sByteBuffer.clear();
        sByteBuffer.position(0);
        return sByteBuffer;
    }

    /**
     * Copies the whole file into byteBuffer and also copies every chunk read at or after offset
     * tail into tailByteBuffer; start counts the bytes read before the current chunk.
     */
    private static void readStickerBytes(File oldFile, int tail, ByteBuffer byteBuffer, ByteBuffer tailByteBuffer) throws IOException {

        byte[] cache = new byte[READ_ARRAY_SIZE_PER_READ];

        int start = 0;
        int len;

        FileInputStream fileInputStream = null;
        DataInputStream reader = null;
        try {
            fileInputStream = new FileInputStream(oldFile);
            reader = new DataInputStream(fileInputStream);
            while ((len = reader.read(cache)) != -1) {
                byteBuffer.put(cache, 0, len);
                if (start >= tail) {
                    tailByteBuffer.put(cache, 0, len);
                }

                start += len;
            }
        } finally {
            Utils.close(reader);
            Utils.close(fileInputStream);
        }
    }

    /**
     * Takes the defaults of the longer overloads: no progress callback, no overlay or background,
     * and 512x512 output.
     */
    public static byte[] scaleAnimWebp(String baseDir, byte[] source) throws AnimEncodeLimitException {
        return scaleAnimWebp(baseDir, source, null);
    }

    /**
     * Builds a two-frame animated WebP. Frame 0 is the source bytes as written to a temp file, and
     * frame 1 is the decoded image scaled by checkAndScaleToSticker and drawn at the top-left of a
     * 512x512 canvas. Returns null on any failure, including a verifyAnimWebp limit, and deletes
     * both temp files.
     */
    @Nullable
    public static byte[] staticStickerToAnim(byte[] source) {
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream boutputStream = null;
        Bitmap bitmap = null;
        Bitmap newBitmap = null;
        OutputStream os = null;
        File tmpFile = null;
        File newTmpFile = null;
        try {
            tmpFile = File.createTempFile(UUIDUtils.randomTrimUUID(), ".webp");
            fileOutputStream = new FileOutputStream(tmpFile);
            fileOutputStream.write(source);
            fileOutputStream.flush();

            Object[] frames = new Object[2];
            frames[0] = tmpFile.getAbsolutePath();

            newTmpFile = File.createTempFile(UUIDUtils.randomTrimUUID(), ".webp");

            bitmap = BitmapFactory.decodeByteArray(source, 0, source.length);
            bitmap = BitmapUtils.checkAndScaleToSticker(bitmap);
            newBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(newBitmap);
            Paint paint = new Paint();
            mCanvas.drawBitmap(bitmap, 0, 0, paint);
            // The second frame gets one extra translucent point at pixel (0, 0), drawn with alpha
            // 98 over the copied image.
            paint.setAlpha(98);
            mCanvas.drawPoint(0, 0, paint);
            os = new FileOutputStream(newTmpFile);
            boutputStream = new ByteArrayOutputStream();
            BitmapUtils.compressBitmap(newBitmap, boutputStream, 100);
            os.write(boutputStream.toByteArray());
            os.flush();
            frames[1] = newTmpFile.getAbsolutePath();

            BitmapUtils.fixSticker();
            // 16 sits in the argument where scaleAnimWebp passes the total duration in ms; 512x512
            // is the size and 100 the quality.
            byte[] result = libwebp.WebPEncodeAnim(frames, 16, 512, 512, 100);
            Logger.d(TAG, " scaleStaticStickerToAnimWebp size:" + result.length);
            verifyAnimWebp(result);
            return result;
        } catch (Throwable e){
            Logger.e(TAG, "scaleStaticStickerToAnimWebp: ", e);
        } finally {
            Utils.close(fileOutputStream);
            Utils.close(os);
            Utils.close(boutputStream);
            BitmapUtils.recycle(bitmap, newBitmap);
            if (tmpFile != null) {
                tmpFile.delete();
            }
            if (newTmpFile != null) {
                newTmpFile.delete();
            }
        }
        return null;
    }

    /**
     * Checks, in order: byte size over 512000, total duration over 10000 ms, any frame under 8 ms,
     * and an average frame time under 8 ms. The first failure sends an analytics event and throws;
     * e.g. one 5 ms frame fails even if all others are long.
     */
    public static void verifyAnimWebp(byte[] result) throws AnimEncodeLimitException {
        if (result.length > 512000) {
            Logger.e(TAG, "Animated sticker should be less than 500KB");
            reportBaseWebpEncodeError();
            throw new AnimEncodeLimitException("Animated sticker should be less than 500KB");
        }
        AnimatedImage animatedImage = WebPImage.createFromByteArray(result, null);
        try {
            Logger.d(TAG, "verifyAnimWebp: duration=" + animatedImage.getDuration() + "; frameCount=" + animatedImage.getFrameCount());
            if (animatedImage.getDuration() > 10000) {
                Logger.e(TAG, "Total duration should be under 10000ms");
                reportBaseWebpEncodeError();
                throw new AnimEncodeLimitException("total duration should be under 10000ms");
            }
            for (int i = 0; i < animatedImage.getFrameCount(); i++) {
                if (animatedImage.getFrame(i).getDurationMs() < 8) {
                    Logger.e(TAG, "Animated stickers must have frames with minimum duration of 8ms; duration=" + animatedImage.getDuration() + "; frameCount=" + animatedImage.getFrameCount());
                    reportBaseWebpEncodeError();
                    throw new AnimEncodeLimitException("Animated stickers must have frames with minimum duration of 8ms");
                }
            }
            if (((float) animatedImage.getDuration()) / ((float) animatedImage.getFrameCount()) < 8) {
                Logger.e(TAG, "Animated stickers must have frames with minimum duration of 8ms; duration=" + animatedImage.getDuration() + "; frameCount=" + animatedImage.getFrameCount());
                reportBaseWebpEncodeError();
                throw new AnimEncodeLimitException("Animated stickers must have frames with minimum duration of 8ms");
            }
        } finally {
            // The decoded image is disposed whether the checks pass or throw.
            animatedImage.dispose();
        }
    }

    /**
     * Writes bytes 0 up to the buffer's current position, so anything after the end set by
     * flushNewInfo is dropped.
     */
    private static void writeBytesSticker(File newFile, ByteBuffer byteBuffer) throws IOException {
        DataOutputStream writer = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(newFile);
            writer = new DataOutputStream(fileOutputStream);
            writer.write(byteBuffer.array(), 0, byteBuffer.position());
        } finally {
            Utils.close(writer);
            Utils.close(fileOutputStream);
        }
    }

    /**
     * Defaults to a 512x512 target with no overlay and no background.
     */
    public static byte[] scaleAnimWebp(String baseDir, byte[] source, libwebp.Callback callback) throws AnimEncodeLimitException {
        return scaleAnimWebp(baseDir, source, null, 512, 512, callback);
    }

    public static byte[] scaleAnimWebp(String baseDir, byte[] source, Bitmap overlay, libwebp.Callback callback) throws AnimEncodeLimitException {
        return scaleAnimWebp(baseDir, source, overlay, 512, 512, callback);
    }
    public static byte[] scaleAnimWebp(String baseDir, byte[] source, Bitmap overlay, int targetWidth, int targetHeight, libwebp.Callback callback) throws AnimEncodeLimitException {
        return scaleAnimWebp(baseDir, source, overlay, null, targetWidth, targetHeight, callback);
    }

    /**
     * Returns source unchanged when no re-encode is needed, and otherwise the re-encoded bytes.
     * Gives null on general errors or when no positive quality fits. Throws
     * AnimEncodeLimitException when frames cannot be thinned to 8 ms spacing or when the result
     * fails verifyAnimWebp.
     */
    public static byte[] scaleAnimWebp(String baseDir, byte[] source, Bitmap overlay, @Nullable Bitmap background,
                                       int targetWidth, int targetHeight, libwebp.Callback callback) throws AnimEncodeLimitException {

        FileOutputStream fileOutputStream = null;
        File tmpFile = null;
        File tmpSticker = null;
        try {
            AnimatedImage animatedImage = WebPImage.createFromByteArray(source, null);
            int delta = 1;
            // skip stays true only while every frame lasts at least 8 ms.
            boolean skip = true;
            for (int i = 0; i < animatedImage.getFrameCount(); i++) {
                if (animatedImage.getFrame(i).getDurationMs() < 8) {
                    skip = false;
                    break;
                }
            }
            // A re-encode is triggered by any short frame, an overlay, a size other than the
            // target, more than 512000 bytes, over 10000 ms in total, or an average under 8 ms. A
            // background alone does not trigger it.
            final int BASE_TIME = 10000;
            // 选择是否需要重新调整时长
            if(!skip || overlay != null ||
                    animatedImage.getWidth() != targetWidth
                    || animatedImage.getHeight() != targetHeight
                    || source.length > 512000
                    || animatedImage.getDuration() > BASE_TIME
                    || ((float) animatedImage.getDuration()) / ((float) animatedImage.getFrameCount()) < 8) {

                // The total is clamped to 10000 ms and later passed as-is to WebPEncodeAnim, even
                // after frames are dropped.
                int duration = animatedImage.getDuration();
                if (animatedImage.getDuration() > BASE_TIME) {
                    duration = BASE_TIME;
                }
                if(!skip || ((float) duration) / ((float) animatedImage.getFrameCount()) < 8){
                    // Every delta-th frame is kept, so at most maxFrames remain. For example, 2000
                    // ms with 300 frames gives maxFrames 250 and delta 300 / 250 + 1 = 2, keeping
                    // 150 frames. If delta exceeds half the frame count, as with 10 ms over 4
                    // frames (maxFrames 1, delta 5), it throws; maxFrames 0 makes delta equal the
                    // frame count, which always throws. delta stays 1 when the count already fits,
                    // even with a short frame.
                    int maxFrames = duration / 8;
                    if (animatedImage.getFrameCount() > maxFrames) {
                        // 调整frame数据到需要的范围
                        delta = maxFrames > 0 ? (animatedImage.getFrameCount() / maxFrames) + 1 : animatedImage.getFrameCount();
                        if (delta * 2 > animatedImage.getFrameCount()) {
                            Logger.e(TAG, "Animated stickers must have frames with minimum duration of 8ms");
                            animatedImage.dispose();
                            throw new AnimEncodeLimitException("Animated stickers must have frames with minimum duration of 8ms");
                        }
                    }
                }

                // The decoded image is not used after this point; the rest works from dumped frame
                // files.
                animatedImage.dispose();

                // A unique directory under baseDir/frame receives the dumped frames;
                // deleteRecursively removes it and everything inside it in finally.
                tmpFile = new File(baseDir + "/frame/" + UUIDUtils.randomUUID());
                if (!tmpFile.exists()) {
                    tmpFile.mkdirs();
                }

                // 创建一个webp临时文件，这个文件主要用于读取animwebp中的每帧imageframe信息
                tmpSticker = File.createTempFile(UUIDUtils.randomTrimUUID(), ".webp");
                // WebPDumpAnim works on a path, so the source bytes are written to a temp file
                // first.
                fileOutputStream = new FileOutputStream(tmpSticker);
                fileOutputStream.write(source);

                BitmapUtils.fixSticker();
                // A one-element array lets the anonymous callbacks share the last dump percent. A
                // dump percent p reaches the caller as 2p, and encode progress is reported as that
                // saved p plus the encoder's own values.
                int[] savedProgress = new int[]{0};
                libwebp.WebPDumpAnim(tmpSticker.getAbsolutePath(), tmpFile.getAbsolutePath() + "/", new libwebp.Callback() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onProcess(int frameNum, int percent) {
                        savedProgress[0] = percent;
                        if (callback != null) {
                            callback.onProcess(frameNum, percent * 2);
                        }
                    }

                    @Override
                    public void onError(int err) {
                        if (callback != null) {
                            callback.onError(err);
                        }
                    }

                    @Override
                    public void onFinished() {
                    }
                });
                // The directory is listed before the after directory is created, so only dumped
                // frames are picked up; they are ordered by plain string comparison of their
                // names.
                File[] files = tmpFile.listFiles(pathname -> pathname.getName().endsWith("webp"));
                Arrays.sort(files, (o1, o2) -> o1.getName().compareTo(o2.getName()));

                Paint paint = new Paint();
                File afterFile = new File(tmpFile.getAbsolutePath()+ "/after");
                if(!afterFile.exists()){
                    afterFile.mkdirs();
                }

                List<String> paths = new ArrayList<>();
                OutputStream os;
                // Each kept frame i is drawn over an optional scaled background, scaled to the
                // target size, topped with the unscaled overlay at (0, 0), and saved as
                // after/i.webp at quality 100. totalFrameFileSize sums these files to pick the
                // encode quality.
                long totalFrameFileSize = 0;
                // 遍历每一帧，按目标尺寸重新生成并保存起来
                for (int i = 0; i < files.length; i += delta) {
                    // 读出文件
                    File file = files[i];
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                    // 重新调整
                    Bitmap newResult = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas;
                    if (background != null) {
                        canvas = new Canvas(newResult);
                        // The background is copied and scaled again for every frame.
                        canvas.drawBitmap(BitmapUtils.scaleBitmap(background.copy(Bitmap.Config.ARGB_8888, true), targetWidth, targetHeight), 0, 0, paint);
                    } else {
                        canvas = new Canvas(newResult);
                    }


                    canvas.drawBitmap(BitmapUtils.scaleBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true), targetWidth, targetHeight), 0, 0, paint);
                    BitmapUtils.recycle(bitmap);

                    if (overlay != null) {
                        canvas.drawBitmap(overlay, 0, 0, paint);
                    }

                    // 保存新的文件，单帧失败时跳过该帧
                    File newFile = new File(afterFile.getAbsolutePath(), i + ".webp");
                    os = null;
                    ByteArrayOutputStream boutputStream = null;
                    try {
                        os = new FileOutputStream(newFile);
                        boutputStream = new ByteArrayOutputStream();
                        BitmapUtils.compressBitmap(newResult, boutputStream, 100);
                        os.write(boutputStream.toByteArray());
                        paths.add(newFile.getAbsolutePath());
                        totalFrameFileSize += newFile.length();

                        BitmapUtils.recycle(newResult);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        Utils.close(os);
                        Utils.close(boutputStream);
                    }
                }

                {
                    // Quality comes from avg = 460800 / (total / 100); e.g. 921600 bytes gives 50,
                    // and 200000 gives 230, capped to 100. A total of 0 divides by 0.0, and
                    // casting the resulting infinity to int gives Integer.MAX_VALUE, so quality
                    // becomes 100. Above 46080000 bytes avg is 0 and the method returns null,
                    // still cleaning up in finally.
                    float targetSize = 460800.0F;
                    int avg = (int) (targetSize / (totalFrameFileSize / 100.0F));
                    if (avg <= 0) {
                        Logger.e(TAG, "failed to adjust quality num");
                        return null;
                    }
                    int quality = avg > 100 ? 100 : avg;
                    Logger.d(TAG, "quality:" + quality + " totalFrameFileSize:" + totalFrameFileSize);

                    BitmapUtils.fixSticker();
                    libwebp.Callback encodeCallback = new libwebp.Callback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onProcess(int frameNum, int percent) {
                            if (callback != null) {
                                callback.onProcess(savedProgress[0] + frameNum, savedProgress[0] + percent);
                            }
                        }

                        @Override
                        public void onError(int err) {
                            if (callback != null) {
                                callback.onError(err);
                            }
                        }

                        @Override
                        public void onFinished() {

                        }
                    };
                    Object[] objs = new Object[paths.size()];
                    paths.toArray(objs);
                    byte[] result = libwebp.WebPEncodeAnim(objs, duration, targetWidth, targetHeight, quality, encodeCallback);
                    Logger.d(TAG, "total WebPEncodeAnim size:" + result.length);
                    int loopCount = 0;
                    // Runs up to three more encodes, each 5 lower in quality, while the result
                    // exceeds 512000 bytes; e.g. 50 tries 45, 40 and 35. A result still too large
                    // then fails verifyAnimWebp and throws.
                    while (result.length > 512000 && loopCount < 3) {
                        // 文件过大,压缩下一次
                        quality -= 5;
                        Logger.d(TAG, "next quality:" + quality);

                        // A quality of 5 or less at the start of a retry drops to 0 or below, and
                        // the method returns null.
                        if (quality <= 0) {
                            Logger.e(TAG, "failed to adjust quality num");
                            return null;
                        }

                        result = libwebp.WebPEncodeAnim(objs, duration, targetWidth, targetHeight, quality, encodeCallback);
                        Logger.d(TAG, "total WebPEncodeAnim size:" + result.length + "; loopCount:" + loopCount);

                        loopCount++;
                    }

                    verifyAnimWebp(result);
                    return result;
                }
            }

            animatedImage.dispose();
            return source;
        } catch (Throwable ex) {
            // Limit failures propagate to the caller; every other throwable is logged and leads to
            // the null at the end.
            if (ex instanceof AnimEncodeLimitException) {
                throw (AnimEncodeLimitException)ex;
            }
            Logger.e(TAG, "scaleAnimWebp: ", ex);
        } finally {
            Utils.close(fileOutputStream);
            deleteRecursively(tmpFile);
            if (tmpSticker != null) {
                tmpSticker.delete();
            }
        }
        return null;
    }

    /**
     * Deletes depth-first, so each directory is empty before its own delete. listFiles returns
     * null for a plain file, which is then deleted directly, and null input does nothing.
     */
    private static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Reads a little-endian int starting at pos.
     */
    private static int bytesToInt(byte[] src, int pos) {
        // Used only by flushNewInfo, to log the patched size fields.
        return (src[pos] & 0xFF)
                | ((src[pos + 1] & 0xFF) << 8)
                | ((src[pos + 2] & 0xFF) << 16)
                | ((src[pos + 3] & 0xFF) << 24);
    }

    /**
     * Returns the int as four big-endian bytes.
     */
    private static byte[] intToByteArray(int a) {
        return new byte[]{
                (byte) ((a >> 24) & 0xFF),
                (byte) ((a >> 16) & 0xFF),
                (byte) ((a >> 8) & 0xFF),
                (byte) (a & 0xFF)
        };
    }

    /**
     * Sends one analytics event for each limit failure in verifyAnimWebp; the frame-spacing throw
     * inside scaleAnimWebp does not send it.
     */
    private static void reportBaseWebpEncodeError(){
        AnalysisManager.sendEvent("Base_Webp_Encode_Error");
    }
}
