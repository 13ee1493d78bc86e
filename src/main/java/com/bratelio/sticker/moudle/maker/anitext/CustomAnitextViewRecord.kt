/*
 * Records an animation from a WebView by capturing snapshots about every 50 ms, then turns them
 * into a square animated WebP and passes the result to a Listener. startRecord moves recordStatus
 * from EMPTY to DOING and starts the recordBitmap loop, which keeps rescheduling itself through
 * webview.postDelayed. stopRecord, which the loop also calls once maxTime has passed, moves the
 * status to ENDING. It then writes each frame to a WebP file in cacheDir on the IO dispatcher and
 * encodes them with libwebp. Success leaves the status at RESULT and any failure sets it back to
 * EMPTY, so resetRecord must be called after a success before startRecord will run again.
 */
package com.bratelio.sticker.moudle.maker.anitext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.webkit.WebView
import androidx.core.view.drawToBitmap
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.webp.libwebp
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.superman.core.SuperMan
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.UUIDUtils
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.WebpCopyUtils
import java.io.File
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CustomAnitextViewRecord(
    private val lifecycle: LifecycleCoroutineScope?,
    private val webview: WebView
) {
    /**
     * Reads are synchronized; one of the STATUE_ constants, and the only gate each public entry
     * point checks.
     */
    var recordStatus: Int = STATUE_EMPTY
        @Synchronized get
        private set
    private var startRecordTime: Long = 0
    private var endRecordTime: Long = 0

    /**
     * Side length of the square output; 512 unless SuperMan returns a value for the key.
     */
    private val mExportSize: Int by lazy {
        SuperMan.getSuperManLong("debug_anitext_export_size")?.toInt() ?: 512
    }

    /**
     * A fresh UUID per instance keeps its frame files apart from other recorders; the folder is
     * created only in stopRecord.
     */
    private val cacheDir =
        File("${ObjectStore.getContext().cacheDir.absolutePath}/anim_text/cache_${UUIDUtils.randomUUID()}")
    /**
     * Raw WebView snapshots in capture order, cleared by startRecord and recycled after a
     * successful encode.
     */
    private val bitmapList: MutableList<Bitmap> = mutableListOf()
    /**
     * Target gap in milliseconds between the starts of two captures.
     */
    private val splitTime = 50L

    private var listener: Listener? = null
    /**
     * Recordings whose captured span is below minTime fail with RESULT_ERROR_TIME_LIMIT.
     */
    var minTime = 1000L
    var maxTime = DEFAULT_MAX_LIMIT_TIME

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Returns null on a null bitmap or any exception, so stopRecord just skips that frame.
     */
    private fun createBitmap(bitmap: Bitmap?, modifyFirst: Boolean): String? {
        if (bitmap == null) return null
        try {
            val modifyBitmap = modifyFirstNonTransparentPixel(bitmap, modifyFirst)
            val finalBitmap = Bitmap.createBitmap(mExportSize, mExportSize, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(finalBitmap)
            val tagRect = Rect(0, 0, mExportSize, mExportSize)
            // The whole source is stretched into the square target, so a non-square snapshot loses
            // its aspect ratio.
            val rect = Rect(
                0, 0, modifyBitmap.width, modifyBitmap.height
            )
            canvas.drawBitmap(modifyBitmap, rect, tagRect, null)
            val fileCache = File(cacheDir, "${UUIDUtils.randomTrimUUID()}.webp")
            fileCache.outputStream().use { out ->
                finalBitmap.compress(
                    Bitmap.CompressFormat.WEBP,
                    100,
                    out
                )
            }
            // When modifyFirst is false this is the input frame itself, so the snapshot is
            // recycled here.
            BitmapUtils.recycle(modifyBitmap)
            return fileCache.absolutePath
        } catch (e: Exception) {
            return null
        }
    }

    init {
        // 在初始化时调用修复函数
        BitmapUtils.fixSticker()
    }

    /**
     * Returns a copy in which only the first pixel with nonzero alpha, in row-major order, has its
     * alpha nudged by one; e.g. 200 becomes 199, 50 becomes 51, and 255 becomes 254.
     */
    private fun modifyFirstNonTransparentPixel(bitmap: Bitmap, modifyFirst: Boolean): Bitmap {
        if (!modifyFirst) return bitmap // 如果没有必要修改，直接返回原始 Bitmap

        val width = bitmap.width
        val height = bitmap.height

        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        // 找到第一个非透明像素
        for (i in pixels.indices) {
            // 检查每个像素的透明度部分是否为 0
            if ((pixels[i] shr 24 and 0xFF) != 0) {
                // 微调该像素的不透明度
                val originalAlpha = pixels[i] shr 24 and 0xFF
                val modifiedAlpha =
                    if (originalAlpha > 127) originalAlpha - 1 else originalAlpha + 1

                // Since modifiedAlpha is always between 2 and 254, the modulo leaves it unchanged.
                val modeAlpha = modifiedAlpha % 255

                // 修改该像素的透明度
                pixels[i] = (modeAlpha shl 24) or (pixels[i] and 0x00FFFFFF) // 保持RGB不变

                break
            }
        }

        // 创建新的 ARGB_8888 Bitmap，并将修改后的像素应用到它
        val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        newBitmap.setPixels(pixels, 0, width, 0, 0, width, height)

        return newBitmap
    }

    @Synchronized
    private fun recordBitmap() {
        // Ends the self-rescheduling loop once stop or reset has changed the status.
        if (recordStatus != STATUE_RECORD_DOING) return

        val duration = System.currentTimeMillis() - startRecordTime

        (lifecycle ?: MainScope()).launch(Dispatchers.Main) {
            // e.g. 750 ms into a 1500 ms limit reports 0.5; the final tick can report slightly
            // above 1.0 just before stopping.
            listener?.onRecordProgress(duration * 1F / maxTime)
        }

        if (duration > maxTime) {
            stopRecord()
            return
        }

        // Returns without rescheduling, so capturing stops while the status stays DOING.
        if (ViewUtils.activityIsDead(webview.context)) {
            return
        }

        val startDrawBitmap = System.currentTimeMillis()
        // Marks the time of the last capture; stopRecord uses it as the end of the recording.
        endRecordTime = System.currentTimeMillis()
        val bitmap = webview.drawToBitmap()

        bitmapList.add(bitmap)
        val costTime = System.currentTimeMillis() - startDrawBitmap

        // 下一帧时间
        val nextTime = splitTime - costTime

        // 时间最小 10ms
        val nextTimeMin = max(nextTime, 10L)
        Logger.d(
            "AnitextRecord", "next time : $nextTimeMin"
        )
        // e.g. a 12 ms capture schedules the next one after 38 ms, and a 55 ms capture after the
        // 10 ms floor.
        webview.postDelayed({
            recordBitmap()
        }, nextTimeMin)
    }

    @Synchronized
    fun resetRecord() {
        recordStatus = STATUE_EMPTY
    }

    @Synchronized
    fun startRecord() {
        if (recordStatus != STATUE_EMPTY) return
        recordStatus = STATUE_RECORD_DOING
        startRecordTime = System.currentTimeMillis()
        // Gives a span of 1 ms if no frame is captured, which makes stopRecord report a time-limit
        // error whenever minTime is above 1.
        endRecordTime = System.currentTimeMillis() + 1
        bitmapList.clear()
        (lifecycle ?: MainScope()).launch {
            listener?.onRecordStart()
        }
        // The first capture runs right away on the calling thread; later ones run on the WebView's
        // thread.
        recordBitmap()
    }

    @Synchronized
    fun stopRecord() {
        if (recordStatus != STATUE_RECORD_DOING) return
        recordStatus = STATUE_RECORD_ENDING
        // The export size is read once here and used for both the encode and the scale step.
        val size = mExportSize
        (lifecycle ?: MainScope()).launch(Dispatchers.IO) {
            // The span from start to the last capture, not to this call, and it is passed to the
            // encoder as the duration.
            val duration = endRecordTime - startRecordTime

            if (duration < minTime) {
                launch(Dispatchers.Main) {
                    listener?.onRecordEnd(RESULT_ERROR_TIME_LIMIT, null)
                }
                recordStatus = STATUE_EMPTY
                return@launch
            }
            try {
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                recordStatus = STATUE_RECORD_ENDING
                val list = mutableListOf<String>()
                // Alternates between successfully written frames: the first is written unchanged,
                // the second gets the alpha nudge, and so on.
                var modifyLast = false
                bitmapList.forEach { bitmap ->
                    val path = createBitmap(bitmap, modifyLast)
                    if (path != null) {
                        list.add(path)
                        modifyLast = !modifyLast
                    }
                }
                val mCallback = EncodeCallback()
                val pathArray = list.toTypedArray();
                if (pathArray.isEmpty()) {
                    launch(Dispatchers.Main) {
                        listener?.onRecordEnd(RESULT_ERROR_BITMAP_EMPTY, null)
                    }
                    recordStatus = STATUE_EMPTY
                    return@launch
                }
                val animWebp = libwebp.WebPEncodeAnim(
                    pathArray,
                    duration.toInt(), size, size, 100F, mCallback
                )
                // Its result is passed as the ByteArray in onRecordEnd on success.
                val finalWebp = WebpCopyUtils.scaleAnimWebp(
                    cacheDir.absolutePath,
                    animWebp,
                    null,
                    size,
                    size,
                    mCallback
                )
                launch(Dispatchers.Main) {
                    listener?.onRecordEnd(RESULT_SUCCESS, finalWebp)
                }
                bitmapList.forEach { bitmap ->
                    bitmap?.let {
                        try {
                            it.recycle()
                        } catch (e: Exception) {
                            // ignore
                        }
                    }
                }
                recordStatus = STATUE_RECORD_RESULT
            } catch (e: Exception) {
                e.printStackTrace()
                launch(Dispatchers.Main) {
                    listener?.onRecordEnd(RESULT_ERROR_EXCEPTION, null)
                }
                recordStatus = STATUE_EMPTY
            }
        }
    }

    /**
     * The start and end callbacks are launched on the main dispatcher, and progress is launched
     * explicitly on Dispatchers.Main.
     */
    interface Listener {
        fun onRecordStart()

        /**
         * @param progress 0 - 1.0
         */
        fun onRecordProgress(progress: Float)
        /**
         * bytes is non-null only with RESULT_SUCCESS.
         */
        fun onRecordEnd(result: Int, bytes: ByteArray?)
    }

    /**
     * Every method here is empty, so libwebp's progress and error codes are not acted on.
     */
    private class EncodeCallback : libwebp.Callback {
        override fun onStart() {
            // 开始
        }

        override fun onError(code: Int) {
            // 错误
        }

        override fun onProcess(progress: Int, total: Int) {
            // 进展
        }

        override fun onFinished() {
            // 完成
        }
    }

    companion object {
        const val DEFAULT_MIX_LIMIT_TIME = 1000L
        const val DEFAULT_MAX_LIMIT_TIME = 1500L

        /**
         * Status values for recordStatus: EMPTY, DOING, ENDING, RESULT.
         */
        const val STATUE_EMPTY = 0
        const val STATUE_RECORD_DOING = 1
        const val STATUE_RECORD_ENDING = 2
        const val STATUE_RECORD_RESULT = 3

        /**
         * Result codes passed as the first argument of onRecordEnd.
         */
        const val RESULT_SUCCESS = 0
        const val RESULT_ERROR_TIME_LIMIT = 1
        const val RESULT_ERROR_BITMAP_EMPTY = 2
        const val RESULT_ERROR_EXCEPTION = 3
    }
}
