/*
 * Converts GIF bytes into an animated WebP sticker on a 512x512 canvas, and detects GIF data by
 * its text signature. The GIF is decoded, a frame step is picked, and each kept frame is composed
 * in order onto a GIF-sized bitmap that honours offsets and disposal modes. That frame is fitted
 * between optional bottom and top layers and written as a numbered WebP file in a per-call cache
 * directory. The files are encoded with libwebp at a quality derived from their total size,
 * re-encoded at lower quality while too large, verified, and the directory is always deleted
 * afterwards.
 */
package com.bratelio.sticker.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import com.facebook.animated.gif.GifFrame
import com.facebook.animated.gif.GifImage
import com.google.webp.libwebp
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import kotlin.jvm.JvmStatic
import kotlin.math.max
import kotlin.math.min

object GifUtil {
    private const val TAG = "GifUtil"

    /**
     * Overload without a bottom layer; it delegates with bottomBMP set to null.
     */
    @JvmStatic
    fun effectGifToWebpSticker(
        topBMP: Bitmap? = null,
        srcBytes: ByteArray,
        callback: libwebp.Callback?
    ): ByteArray? {
        return effectGifToWebpSticker(topBMP, null, srcBytes, callback)
    }

    /**
     * @param topBMP: drawable in the top layer
     * @param bottomBMP drawable in the bottom layer
     */
    @JvmStatic
    fun effectGifToWebpSticker(
        topBMP: Bitmap? = null,
        bottomBMP: Bitmap? = null,
        srcBytes: ByteArray,
        callback: libwebp.Callback?
    ): ByteArray? {

        // Paths of frame files written successfully, in frame order; a frame whose write failed is
        // left out and the encoder never sees it.
        val frameFiles: MutableList<String> = ArrayList()
        val paint = Paint()

        // 并循环所有的帧
        // 完成基础的裁剪逻辑
        val gif: GifImage
        val step: Int
        val frameDir: File
        val duration: Int
        // Sum of all written frame file sizes, used below to derive the starting encode quality.
        var totalFrameFileSize: Long
        try {
            totalFrameFileSize = 0
            gif = GifImage.createFromByteArray(srcBytes)
            Logger.d(TAG, "effectGifToWebpSticker: " + gif.sizeInBytes)
            // Total duration is capped at 10000 ms, and this capped value is also what is passed
            // to the encoder.
            duration = min(gif.duration, 10000)
            val maxFrameCount = duration / 8
            // skip frames so that every kept frame lasts at least 8ms
            val frameStep = if (duration.toFloat() / gif.frameCount < 8f && gif.frameCount > maxFrameCount) {
                val skip = gif.frameCount / maxFrameCount + 1
                // When the skip would leave fewer than two frames, the GIF is rejected; the
                // exception lands in the catch below and the method returns null.
                if (skip * 2 > gif.frameCount) {
                    Logger.e(TAG, "Animated stickers must have frames with minimum duration of 8ms")
                    throw WebpCopyUtils.AnimEncodeLimitException("Animated stickers must have frames with minimum duration of 8ms")
                }
                skip
            } else {
                1
            }
            // Large GIFs are thinned too. For example, 5,000,000 bytes gives 5000000/4096000+1 =
            // 2, and the larger of this and the timing step wins.
            step = max(frameStep, gif.sizeInBytes / 4096000 + 1)
            // A random subdirectory keeps concurrent conversions from overwriting each other's
            // numbered frame files.
            val frameDirPath = ObjectStore.getContext()
                .cacheDir.toString() + "/frame/" + UUIDUtils.randomUUID()
            frameDir = File(frameDirPath)
            if (!frameDir.exists()) {
                frameDir.mkdirs()
            }
        } catch (th: Throwable) {
            Logger.e(TAG, "effectGifToWebpByteArray", th)
            return null
        }

        // Frames are composed in order onto one GIF-sized picture, honouring offsets and disposal.
        val compositeBMP = Bitmap.createBitmap(gif.width, gif.height, Bitmap.Config.ARGB_8888)
        val compositeCanvas = Canvas(compositeBMP)
        val clearPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
        // These variables carry compositing state across iterations: how many source frames are
        // already drawn, the previous frame's disposal mode and rectangle, and a snapshot for
        // restore-to-previous.
        var composedCount = 0
        var lastDisposal = 0
        var lastRect: Rect? = null
        var savedBMP: Bitmap? = null
        // Frames are visited at the chosen step, but the inner loop below still composes every
        // skipped frame, so disposal and partial updates stay correct.
        for (i in 0 until gif.frameCount step step) {
            val frame: GifFrame
            var result: Bitmap
            try {
                frame = gif.getFrame(i)

                result =
                    Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(result)

                // 绘制底层元素
                if (bottomBMP != null) {
                    // The layer is copied and scaled again for every frame, so the caller's bitmap
                    // is not modified.
                    val bottomDrawable =
                        bottomBMP.copy(Bitmap.Config.ARGB_8888, true)
                    val bottom = BitmapUtils.scaleBitmap(
                        bottomDrawable,
                        result.width,
                        result.height
                    )
                    canvas.drawBitmap(bottom, 0f, 0f, paint)
                }

                // 绘制gif素材
                while (composedCount <= i) {
                    val part = if (composedCount == i) frame else gif.getFrame(composedCount)
                    val prevRect = lastRect
                    val saved = savedBMP
                    // The previous frame's disposal is applied before drawing: mode 2 clears only
                    // its rectangle, and mode 3 wipes the canvas and restores the snapshot taken
                    // before that frame.
                    if (prevRect != null && lastDisposal == 2) {
                        compositeCanvas.drawRect(prevRect, clearPaint)
                    } else if (lastDisposal == 3 && saved != null) {
                        compositeCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                        compositeCanvas.drawBitmap(saved, 0f, 0f, paint)
                    }
                    lastDisposal = part.disposalMode
                    // For mode 3, the canvas is saved before this frame draws, so the next
                    // iteration can restore it.
                    if (lastDisposal == 3) {
                        savedBMP?.recycle()
                        savedBMP = compositeBMP.copy(Bitmap.Config.ARGB_8888, false)
                    }
                    val partBMP =
                        Bitmap.createBitmap(part.width, part.height, Bitmap.Config.ARGB_8888)
                    part.renderFrame(part.width, part.height, partBMP)
                    compositeCanvas.drawBitmap(partBMP, part.xOffset.toFloat(), part.yOffset.toFloat(), paint)
                    partBMP.recycle()
                    lastRect = Rect(part.xOffset, part.yOffset, part.xOffset + part.width, part.yOffset + part.height)
                    composedCount++
                }
                // An immutable snapshot is taken so the fitting and recycling below cannot disturb
                // the shared composite.
                val frameBMP = compositeBMP.copy(Bitmap.Config.ARGB_8888, false)

                // 将当前的GIF放到中间
                val centerFrameBMP =
                    BitmapUtils.fitCenter(frameBMP, 512, 512)
                canvas.drawBitmap(centerFrameBMP, 0f, 0f, paint)
                BitmapUtils.recycle(frameBMP)
                BitmapUtils.recycle(centerFrameBMP)

                // 绘制上层元素
                if (topBMP != null) {
                    val topDrawable =
                        topBMP.copy(Bitmap.Config.ARGB_8888, true)
                    val top = BitmapUtils.scaleBitmap(
                        topDrawable,
                        result.width,
                        result.height
                    )
                    canvas.drawBitmap(top, 0f, 0f, paint)
                }
            } catch (th: Throwable) {
                Logger.e(TAG, "effectGifToWebpByteArray", th)
                // On any decode or draw failure, frames written so far are removed before
                // returning null.
                frameDir.deleteRecursively()
                return null
            }

            // A failed write is only logged. That frame is skipped, and the conversion goes on
            // with the rest.
            try {
                val frameFile = File(frameDir.absoluteFile, "$i.webp")
                var fos: FileOutputStream? = null
                var byteArrayOutputStream: ByteArrayOutputStream? = null
                try {
                    fos = FileOutputStream(frameFile)
                    byteArrayOutputStream = ByteArrayOutputStream()
                    BitmapUtils.compressBitmap(result, byteArrayOutputStream, 100f)
                    fos.write(byteArrayOutputStream.toByteArray())
                    totalFrameFileSize += frameFile.length()
                    frameFiles.add(frameFile.absolutePath)
                } finally {
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.flush()
                        byteArrayOutputStream.close()
                    }
                    if (fos != null) {
                        fos.flush()
                        fos.close()
                    }
                }
            } catch (e: Throwable) {
                Logger.e(TAG, e)
            }
        }
        // The sum is divided by 100 whatever the frame count. Example: 2,304,000 bytes gives
        // 23,040, and 460800/23040 = 20. A total of 0 divides to infinity, which toInt turns into
        // Int.MAX_VALUE.
        val quality = (totalFrameFileSize / 100f)
            .let { averageSize ->
                460800f / averageSize
            }.toInt()
        try {
            // A result of zero or less means the frames are too large for any usable quality.
            if (quality <= 0) {
                Logger.e("GifUtil", "failed to adjust quality num")
                return null
            }
            // Values above 100, including the zero-size case, are capped at 100.
            val finalQuality = min(100, quality)
            Logger.d(
                TAG,
                "quality:$finalQuality totalFrameFileSize:$totalFrameFileSize step:$step"
            )
            val input = frameFiles.toTypedArray()

            // Called after all frame files exist and before the first encode.
            BitmapUtils.fixSticker()

            // The anonymous callback forwards every encoder event to the caller's optional
            // callback, so a null callback simply drops them.
            var webp = libwebp.WebPEncodeAnim(
                input,
                duration,
                512,
                512,
                finalQuality.toFloat(),
                object : libwebp.Callback {
                    override fun onError(errorCode: Int) {
                        callback?.onError(errorCode)
                    }

                    override fun onFinished() {
                        callback?.onFinished()
                    }

                    override fun onProcess(progress: Int, step: Int) {
                        callback?.onProcess(progress, step)
                    }

                    override fun onStart() {
                        callback?.onStart()
                    }

                }
            )
            Logger.d(
                TAG,
                "total WebPEncodeAnim size:" + webp.size
            )
            var internalFinalQuality = finalQuality
            var loopCount: Int = 0
            // Up to three re-encodes, each at 5 quality less. For example, 20 becomes 15, 10, then
            // 5. After three tries the last result is kept even if it is still over 512000 bytes.
            while (webp.size > 512000 && loopCount < 3) {
                internalFinalQuality -= 5
                Logger.d(
                    TAG,
                    "next quality:$internalFinalQuality"
                )
                // Quality cannot go to zero or below; conversion fails instead.
                if (internalFinalQuality <= 0) {
                    Logger.e("GifUtil", "failed to adjust quality num")
                    return null
                }

                webp = libwebp.WebPEncodeAnim(
                    input,
                    duration,
                    512,
                    512,
                    internalFinalQuality.toFloat(),
                    object : libwebp.Callback {
                        override fun onError(errorCode: Int) {
                            callback?.onError(errorCode)
                        }

                        override fun onFinished() {
                            callback?.onFinished()
                        }

                        override fun onProcess(progress: Int, step: Int) {
                            callback?.onProcess(progress, step)
                        }

                        override fun onStart() {
                            callback?.onStart()
                        }

                    }
                )

                Logger.d(
                    TAG,
                    "total WebPEncodeAnim size:"
                            + webp.size
                            + "; loopCount:"
                            + loopCount
                )

                loopCount++

            }

            // A verification exception goes to the catch below, so the caller gets null rather
            // than an invalid sticker.
            WebpCopyUtils.verifyAnimWebp(webp)
            return webp
        } catch (th: Throwable) {
            Logger.e("GifUtil", "effectGifToWebpByteArray", th)
            return null
        } finally {
            // Runs on every exit of this block, including the early null returns, so frame files
            // never outlive the call.
            frameDir.deleteRecursively()
        }
    }

    /**
     * Only the first text line is read, and either GIF signature anywhere in it counts. Any
     * failure while reading yields false.
     */
    @JvmStatic
    fun isGif(mContentBinary: ByteArray?): Boolean {
        try {
            ByteArrayInputStream(mContentBinary).use { `is` ->
                var signature: String? = null
                InputStreamReader(`is`).use { reader ->
                    BufferedReader(reader).use { streamReader ->
                        signature = streamReader.readLine()
                    }
                }
                return TextUtilsEx.contains(signature, "GIF89a") || TextUtilsEx.contains(signature, "GIF87a")
            }
        } catch (e: Throwable) {
            return false
        }
    }
}
