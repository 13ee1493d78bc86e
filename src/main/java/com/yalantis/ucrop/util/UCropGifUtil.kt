/*
 * Crops an animated GIF frame by frame and re-encodes the result as an animated WebP.
 * scaleAnimWebp decodes the bytes with Fresco and renders each frame at full canvas size. Each
 * frame is saved as PNG, cropped by WebpAnimCropper with the given ImageState and CropParameters,
 * and stored as WebP in a per-call temporary folder. libwebp then encodes the collected frame
 * paths into one byte array. The GIF handle and the folder are released in finally, whether
 * encoding succeeds or fails.
 */
package com.yalantis.ucrop.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.util.Log
import com.facebook.animated.gif.GifImage
import com.facebook.fresco.animation.bitmap.cache.NoOpCache
import com.facebook.fresco.animation.bitmap.wrapper.AnimatedDrawableBackendFrameRenderer
import com.facebook.imagepipeline.animated.base.AnimatedImageResult
import com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendImpl
import com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil
import com.google.webp.libwebp
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.yalantis.ucrop.model.CropParameters
import com.yalantis.ucrop.model.ImageState
import com.yalantis.ucrop.task.WebpAnimCropper
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.UUIDUtils
import com.bratelio.sticker.utils.WebpCopyUtils
import java.io.File
import java.io.FileOutputStream
import kotlin.math.min

object UCropGifUtil {

    private val TAG = "uCrop.GifUtil"

    /**
     * Returns null on any failure, because every Throwable is caught and logged. The output size
     * comes from the last cropped frame, or from the GIF itself when it has no frames.
     */
    @Throws(WebpCopyUtils.AnimEncodeLimitException::class)
    fun scaleAnimWebp(srcBytes: ByteArray, imageState: ImageState, cropParameters: CropParameters): ByteArray? {
        var gifToDispose: GifImage? = null
        var frameFolderToDelete: File? = null
        try {
            val closeableGif = GifImage.createFromByteArray(srcBytes)
            gifToDispose = closeableGif
            val drawableBackend = AnimatedDrawableBackendImpl(
                AnimatedDrawableUtil(),
                AnimatedImageResult.forAnimatedImage(closeableGif),
                Rect(0, 0, closeableGif.width, closeableGif.height),
                false
            )
            val noCache = NoOpCache()
            // The renderer draws frame i onto the whole canvas, so a frame that updates only part
            // of the image still gives a complete picture to crop.
            val frameRender = AnimatedDrawableBackendFrameRenderer(noCache, drawableBackend)
            // The total duration is capped at 10000, so a 12000 ms GIF is encoded with 10000.
            val duration: Int = min(closeableGif.duration, 10000)
            val path = ObjectStore.getContext().cacheDir.absolutePath + "/webp_anim_ucrop"
            // A random UUID sub-folder keeps calls from sharing frame files, and the whole folder
            // is deleted in finally.
            val framePath = "$path/frame/${UUIDUtils.randomUUID()}"
            val frameFolder = File(framePath)
            frameFolderToDelete = frameFolder
            if (!frameFolder.exists()) {
                frameFolder.mkdirs()
            }
            val assetList = ArrayList<String>()
            var width = closeableGif.width
            var height = closeableGif.height
            for (i in 0 until closeableGif.frameCount) {
                val frame = closeableGif.getFrame(i)
                val frameBitmap = Bitmap.createBitmap(
                    closeableGif.width, closeableGif.height,
                    Bitmap.Config.ARGB_8888
                )

                val partialFrameBitmap =
                    Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888)
                frameRender.renderFrame(i, frameBitmap)
                frame.renderFrame(frame.width, frame.height, partialFrameBitmap)
                // The native frame is released once drawn; the full-canvas image that gets cropped
                // comes from frameRender.
                frame.dispose()
                val inputPath = File(framePath, "$i.png").also {
                    FileOutputStream(it).use { stream ->
                        frameBitmap.compress(
                            Bitmap.CompressFormat.PNG, 100, stream
                        )
                    }
                }
                val outPath = File(framePath, "after_$i.png")
                // The cropper reads the saved PNG and writes to outPath. A null result throws at
                // it!!, which abandons the whole animation and returns null.
                WebpAnimCropper(
                    frameBitmap,
                    inputPath.absolutePath,
                    outPath.absolutePath,
                    imageState, cropParameters
                ).startProcess().let {
                    it!!.let {
                        val finalFile = File(framePath, "final_$i.webp").also { file ->
                            val bitmap = BitmapFactory.decodeFile(outPath.absolutePath)
                            // Each cropped frame overwrites width and height, so the encoder is
                            // given the last frame's size.
                            width = bitmap.width
                            height = bitmap.height
                            FileOutputStream(file).use { stream ->
                                bitmap.compress(Bitmap.CompressFormat.WEBP, 100, stream)
                            }
                        }
                        assetList.add(finalFile.absolutePath)
                    }
                }
            }
            BitmapUtils.fixSticker()
            val array: Array<Any> = assetList.toTypedArray()
            Log.d(TAG, "scaleAnimWebp: $width $height")
            // The callback ignores progress and error codes, so none are reported from here.
            val effectWebpByteArray = libwebp.WebPEncodeAnim(array, duration, width, height, 100.0f,
                object : libwebp.Callback {
                    override fun onStart() {}

                    override fun onProcess(progress: Int, maxSize: Int) {}

                    override fun onFinished() {}

                    override fun onError(errorCode: Int) {
                    }
                })
            return effectWebpByteArray
        } catch (e: Throwable) {
            Logger.e(TAG, "effectGifToWebpByteArray", e)
        } finally {
            gifToDispose?.dispose()
            frameFolderToDelete?.deleteRecursively()
        }
        return null

    }

}
