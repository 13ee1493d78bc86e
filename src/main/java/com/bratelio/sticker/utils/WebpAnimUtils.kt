/*
 * Crops every frame of an animated WebP with the uCrop state and parameters, then encodes the
 * cropped frames back into one animated WebP. The source bytes are written to a temp file, and
 * libwebp dumps their frames into a per-call work folder. Each frame is decoded, saved as PNG,
 * cropped by WebpAnimCropper, and re-saved as a static WebP. WebPEncodeAnim then joins the frames
 * in sorted-name order. The finally block removes the work folder and the temp file whether the
 * call succeeds, returns null or throws.
 */
package com.bratelio.sticker.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.facebook.animated.webp.WebPImage
import com.google.webp.libwebp
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.yalantis.ucrop.model.CropParameters
import com.yalantis.ucrop.model.ImageState
import com.yalantis.ucrop.task.WebpAnimCropper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object WebpAnimUtils {
    private const val TAG = "WebpAnimUtils"

    @Throws(WebpCopyUtils.AnimEncodeLimitException::class, IOException::class)
    fun scaleAnimWebp(srcBytes: ByteArray, imageState: ImageState, cropParameters: CropParameters): ByteArray? {
        // Each call adds a fresh UUID folder under this cache path, so two calls never write
        // frames into the same folder.
        val tmpDir =
            ObjectStore.getContext().cacheDir.absolutePath + "/webp_anim_ucrop"

        var workDir: File? = null
        var srcWebpFile: File? = null
        try {

            //解析获取时间
            val image = WebPImage.createFromByteArray(srcBytes, null)
            // The image is only used to read this duration, and it is disposed right away; the
            // same single value is passed to WebPEncodeAnim.
            val duration = image.duration
            image.dispose()

            workDir = File("$tmpDir/frame/${UUIDUtils.randomUUID()}")
            if (!workDir.exists()) workDir.mkdirs()

            // 拆帧
            val frameUUID = UUIDUtils.randomTrimUUID()
            // WebPDumpAnim reads from a path, so the bytes are copied to a file first.
            // createTempFile puts it outside workDir, so it needs its own delete in finally.
            srcWebpFile = File.createTempFile(frameUUID, ".webp").apply {
                writeBytes(srcBytes)
            }
            BitmapUtils.fixSticker()
            var maxFrameIndex = 0
            libwebp.WebPDumpAnim(
                srcWebpFile.absolutePath,
                "${workDir.absolutePath}/",
                object : libwebp.Callback {
                    override fun onProcess(progress: Int, total: Int) {
                        maxFrameIndex = total
                    }

                    override fun onStart() {}
                    override fun onError(errorCode: Int) {}
                    override fun onFinished() {}
                })

            // The `!!` throws if the folder can't be listed; the catch below then turns that into
            // a null result. Sorting by name fixes the order in which frames are cropped and
            // encoded.
            val frames = workDir.listFiles { file -> file.name.endsWith("webp") }!!
            if (frames.size > 1) {
                frames.sortWith { a, b -> a.name compareTo b.name }
            }

            // These sizes are overwritten on every loop pass, so the last cropped frame sets the
            // size of the encoded output. For example, frames cropped to 300x200 give a 300x200
            // result, and 512x512 is used only if there are no frames.
            var encodeWidth = 512
            var encodeHeight = 512

            //裁剪
            val afterArray = mutableListOf<String>()
            val afterDir = File("${workDir.absolutePath}/after")
            if (!afterDir.exists()) {
                afterDir.mkdirs()
            }
            for (i in frames.indices) {
                val originFile = File(workDir, "${UUIDUtils.randomTrimUUID()}_${i}.png")
                val after = File(workDir, "${UUIDUtils.randomTrimUUID()}_after_${i}.png")
                val bitmapOrigin = BitmapFactory.decodeFile(frames[i].absolutePath)
                FileOutputStream(originFile).use {
                    bitmapOrigin.compress(
                        Bitmap.CompressFormat.PNG,
                        100,
                        it
                    )
                }
                val webpAnimCropper = WebpAnimCropper(
                    bitmapOrigin,
                    originFile.absolutePath,
                    after.absolutePath,
                    imageState,
                    cropParameters
                )
                // If the cropper returns null, the `!!` throws, and the whole call ends with a
                // null result.
                webpAnimCropper.startProcess()!!
                val bitmap = BitmapFactory.decodeFile(after.absolutePath)

                encodeWidth = bitmap.width
                encodeHeight = bitmap.height
                //生成bitmap转换为 static webp
                val cacheFile = File(afterDir.absolutePath, "${UUIDUtils.randomTrimUUID()}_after_${i}.webp")
                FileOutputStream(cacheFile).use {
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 100, it)
                }
                BitmapUtils.recycle(bitmapOrigin)
                afterArray.add(cacheFile.absolutePath)
            }

            //编码 no calbck
            BitmapUtils.fixSticker()
            val encodeCallbck = object : libwebp.Callback {
                override fun onProcess(progress: Int, total: Int) {}
                override fun onStart() {}
                override fun onError(errorCode: Int) {}
                override fun onFinished() {}
            }
            // The encoder takes paths in the order of afterArray, which follows the sorted order
            // of the source frames, at quality 100.
            val encodeResult = libwebp.WebPEncodeAnim(
                afterArray.toTypedArray(),
                duration,
                encodeWidth,
                encodeHeight,
                100.0f,
                encodeCallbck
            )
            //检测结果
            val resultByteSize = encodeResult.size
            Logger.d(TAG, "total WebPEncodeAnim size:" + resultByteSize)

            return encodeResult
        } catch (e: Throwable) {
            // The encode-limit error is rethrown so callers can react to it. Any other failure is
            // logged and falls through to return null.
            if (e is WebpCopyUtils.AnimEncodeLimitException) {
                throw e
            }
            Logger.e("$TAG", "scaleAnimWebp: ", e)
        } finally {
            try {
                // Cleanup errors are swallowed so they cannot replace the result or the exception
                // already in flight.
                workDir?.deleteRecursively()
            } catch (e: Throwable) {
            }
            try {
                srcWebpFile?.delete()
            } catch (e: Throwable) {
            }
        }

        return null
    }
}
