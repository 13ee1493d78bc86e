/*
 * Moves sticker data between the device and remote APIs. It uploads sticker files, pack archives
 * and background data, downloads a sticker into app-internal storage, copies files into a pictures
 * folder and draws a watermark over still stickers. The two single-item uploads turn
 * callback-based API helpers into blocking calls: a sync started with count 1 is paired with a
 * holder object, each callback fills the holder and then releases the sync, and the caller waits
 * up to the configured timeout. The pack upload stays asynchronous and reports through a callback.
 * Downloaded stickers are stored internally as "<id>.webp", and tryAddWatermark reads the still
 * image back from that same internal name.
 */
package com.bratelio.sticker.data

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.CancellationSignal
import android.os.Environment
import android.text.TextUtils

import com.calrolin.common.appertizers.Logger
import com.calrolin.common.fs.SFile
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.utils.Utils
import com.calrolin.libs.stickerpackuser.R
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.bratelio.sticker.data.api.http.PackApiHelper
import com.bratelio.sticker.data.api.http.StickerApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.protocol.ProtocolManager
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.CheckNetwork
import com.bratelio.sticker.utils.DownloadUtils
import com.bratelio.sticker.utils.FileUtils
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.ThreadUtils
import com.bratelio.sticker.utils.UUIDUtils
import com.bratelio.sticker.utils.WebpCopyUtils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.UUID

import kotlin.jvm.JvmOverloads

import org.json.JSONObject

object CloudStorageManagerKt {

    /**
     * 同步上传贴纸文件，等待结果直到超时
     */
    @JvmStatic
    fun uploadSticker(file: SFile, stickerId: String): Boolean {
        // Exactly one callback calls next(), which lets the await below return before the timeout;
        // the calling thread stays blocked for the whole wait.
        val syncO = ThreadUtils.startSync(1)
        val obj = ThreadUtils.SyncObject<Any>()
        // The same timeout value bounds both the HTTP request and the wait on the sync.
        val timeout = ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getHttpApisConf_getUploadStickerTimeout()

        StickerApiHelper.createFromFile(file.toFile(), stickerId, timeout, object : ResultListener<Result> {
            override fun onFailed(result: Result?) {
                obj.put(false)
                syncO.next()
            }

            override fun onSuccess(result: Result?) {
                obj.put(true)
                syncO.next()
            }
        })
        syncO.await(timeout)
        // If no callback has filled the holder when the wait ends, a null from the holder is
        // mapped to false.
        return obj.get() as Boolean? ?: false
    }

    @JvmStatic
    fun uploadPackZip(path: String?, name: String?, callback: CloudStorageManager.StorageSyncCallback?) {
        Logger.d("CloudStorageManager", "upload: $path")
        // A blank path or name, or no connection, fails at once with code 4 and sends no request.
        if (path.isNullOrBlank() || name.isNullOrBlank() || !CheckNetwork.isNetworkConnected(ObjectStore.getContext())) {
            callback?.failed(4, "no network")
            return
        }
        val timeout = ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getHttpApisConf_getUploadPackTimeout()
        PackApiHelper.createFromFile(File(path), name, timeout, object : ResultListener<Result> {
            override fun onSuccess(result: Result?) {
                Logger.d("CloudStorageManager", "result:$result")
                // Success counts only if the response content is JSON with a downloadUrl string. A
                // null result (via !!), malformed JSON or a missing key is caught and becomes
                // null, which is reported as failure 400 "url blank".
                val url = try {
                    JSONObject(result!!.getContent()).getString("downloadUrl")
                } catch (e: Throwable) {
                    null
                }
                if (url.isNullOrBlank()) {
                    callback?.failed(400, "url blank")
                } else {
                    callback?.success(url)
                }
            }

            override fun onFailed(result: Result?) {
                // Request failures also use code 400, but with a null message, which tells them
                // apart from the "url blank" case.
                callback?.failed(400, null)
            }
        })
    }

    /**
     * 根据图片数据上传背景
     * @param bgUploadData
     * @param stickerId
     * @return 上传后返回的 id，失败时为空字符串
     */
    @JvmStatic
    fun uploadBg(bgUploadData: BgUploadData, stickerId: String? = null): String {
        // This uses the same blocking pattern as uploadSticker, but the holder carries the
        // returned id string instead of a flag.
        val syncO = ThreadUtils.startSync(1)
        val obj = ThreadUtils.SyncObject<Any>()
        val timeout = ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getHttpApisConf_getUploadStickerTimeout()

        StickerApiHelper.uploadBg(bgUploadData, timeout, stickerId, object : ResultListener<Result> {
            override fun onFailed(result: Result?) {
                obj.put("")
                syncO.next()
            }

            override fun onSuccess(result: Result?) {
                // Empty content gives "", and JSON without an "id" key throws and also gives "".
                // The caller therefore sees "" for a failure, a bad response or a timeout.
                val id = try {
                    if (!TextUtils.isEmpty(result?.getContent())) {
                        val json = JSONObject(result?.getContent())
                        json.getString("id")
                    } else ""
                } catch (e: Throwable) {
                    ""
                }
                obj.put(id ?: "")
                syncO.next()
            }
        })
        syncO.await(timeout)
        return obj.get() as String? ?:""
    }

    /**
     * 下载云端的资源文件并导入到本地
     *
     * @param id
     * @return 导入后的本地文件，失败时为 null
     */
    @JvmStatic
    fun okDownloadStickerFile(id: String, url: String?): File? {
        // A null or empty url returns null before any I/O.
        if (TextUtils.isEmpty(url)) return null
        val cache = ImageLoader.getCacheInMemOrDisk(ObjectStore.getContext(), url)
        Logger.d("CloudStorageManager", "okDownloadSticker hit cache =$cache")
        // The source is picked in order: a cached copy known to ImageLoader; on Android Q and
        // later, a content URI of this app's provider opened through the content resolver;
        // otherwise a download. Any exception yields a null stream, which ends the method with
        // null.
        val ins: InputStream? = try {
            if (cache != null) {
                FileInputStream(cache)
            } else if (url!!.startsWith("content://" + ProtocolManager.get(StickerPackUserProxy::class.java).BuildConfig_CONTENT_PROVIDER_AUTHORITY()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val cr = ObjectStore.getContext().getContentResolver()
                val fd = cr.openAssetFile(Uri.parse(url), "r", CancellationSignal())
                fd?.createInputStream()
            } else {
                DownloadUtils.downloadWithTaskInfo(url, false).inputStream
            }
        } catch (e: Throwable) {
            null
        }
        if (ins == null) return null
        var img: Bitmap? = null
        var bytes: ByteArray? = null
        var fis: FileInputStream? = null
        var baos: ByteArrayOutputStream? = null
        var result: File? = null
        var tempFile: File? = null
        try {
            tempFile = File.createTempFile(UUID.randomUUID().toString(), ".webp")
            // The whole stream is copied in 100-byte chunks into a temp file; a read returning 0
            // or -1 ends the loop.
            val baos_1 = ByteArrayOutputStream()
            val buffer = ByteArray(100)
            var len = 0
            while (ins.read(buffer, 0, buffer.size).also { len = it } > 0) {
                baos_1.write(buffer, 0, len)
            }
            val fos = FileOutputStream(tempFile)
            fos.write(baos_1.toByteArray())
            fos.close()
            fis = FileInputStream(tempFile)
            // available() is used as the full size of the temp file. For an empty download it is
            // 0, read returns 0, and result stays null.
            val available = fis.available()
            bytes = ByteArray(available)
            if (fis.read(bytes) > 0) {
                // Animated data is written as bytes, the scaled copy when scaleAnimWebp returns
                // one and the original otherwise. Here success is judged only by whether the
                // internal file exists afterwards.
                if (BitmapUtils.isAnimSticker(bytes)) {
                    /// 需要将anim写入本地
                    val outDir = ObjectStore.getContext().getCacheDir().absolutePath
                    val newAnim = WebpCopyUtils.scaleAnimWebp(outDir, bytes)
                    if (newAnim != null) {
                        FileUtils.writeInternalFileData(id + ".webp", ByteArrayInputStream(newAnim))
                    } else {
                        FileUtils.writeInternalFileData(id + ".webp", ByteArrayInputStream(bytes))
                    }
                    val f = ObjectStore.getContext().getFileStreamPath(id + ".webp")
                    result = if (f.exists()) f else null
                } else {
                    // Still images are decoded, passed through checkAndScaleToSticker and
                    // recompressed at quality 100. Only if the write reports success is the file
                    // returned.
                    img = BitmapFactory.decodeByteArray(bytes, 0, available)
                    baos = ByteArrayOutputStream()
                    img = BitmapUtils.checkAndScaleToSticker(img)
                    BitmapUtils.compressBitmap(img, baos, 100f)
                    if (FileUtils.writeInternalFileData(id + ".webp", baos.toByteArray())) {
                        val f = ObjectStore.getContext().getFileStreamPath(id + ".webp")
                        result = if (f.exists()) f else null
                    }
                }
            }
        } catch (e: Throwable) {
            // 处理失败时回退为直接写入读取到的原始数据
            if (bytes != null) {
                // The fallback runs only when bytes was already allocated. Its finally does the
                // cleanup because the early return skips the shared cleanup below.
                try {
                    FileUtils.writeInternalFileData(id + ".webp", ByteArrayInputStream(bytes))
                    val f = ObjectStore.getContext().getFileStreamPath(id + ".webp")
                    return if (f.exists()) f else null
                } finally {
                    Utils.close(ins)
                    Utils.close(baos)
                    Utils.close(fis)
                    tempFile?.delete()
                    BitmapUtils.recycle(img)
                }
            }
        }
        // Cleanup for the normal path and for a failure that happened before bytes existed. The
        // temp file is deleted here, while the result lives in internal storage.
        Utils.close(ins)
        Utils.close(baos)
        Utils.close(fis)
        tempFile?.delete()
        BitmapUtils.recycle(img)
        return result
    }

    /**
     * 往相册的分享文件夹存图
     */
    @JvmStatic
    @JvmOverloads
    fun savePictures(file: File?, name: String?, shareDir: File? = null): File? {
        // A null file or an empty name returns null without touching storage.
        if (file == null) return null
        if (TextUtils.isEmpty(name)) return null
        val targetFile = try {
            // Without a shareDir, the folder is the public Pictures directory plus the app name
            // with all whitespace removed, so "My App" becomes "MyApp".
            val innerDir =
                if (shareDir != null) shareDir else File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    ObjectStore.getContext().getString(R.string.app_name).replace("\\s".toRegex(), ""))
            if (!innerDir.exists()) {
                innerDir.mkdirs()
            }
            // The name always gets ".webp" whatever the source format, and an existing file with
            // that name is overwritten by the copy.
            val target = File(innerDir, "$name.webp")
            if (!target.exists()) {
                target.createNewFile()
            }
            com.calrolin.common.fs.FileUtils.copy(SFile.create(file),
                SFile.create(target))
            target
        } catch (e: Throwable) {
            // Any failure in creating the folder, creating the file or copying returns null, and
            // no scan is requested.
            return null
        }
        // Only after a successful copy, the media scanner is asked to index the new file so
        // gallery apps can list it.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.setData(Uri.fromFile(targetFile))
        ObjectStore.getContext().sendBroadcast(intent)
        return targetFile
    }

    /**
     * 给静态贴纸加上水印，动图直接复制到临时文件
     */
    @JvmStatic
    fun tryAddWatermark(file: File?, stickerId: String): File? {
        if (file == null) return null
        // The whole input is read only to test whether it is animated. An open or read error
        // leaves data null.
        val data = try {
            val fis = FileInputStream(file)
            try {
                val out = ByteArrayOutputStream()
                val buf = ByteArray(100)
                var len: Int
                while (fis.read(buf, 0, buf.size).also { len = it } > 0) {
                    out.write(buf, 0, len)
                }
                //获取读取字节
                out.toByteArray()
            } catch (e: Throwable) {
                null
            } finally {
                try {
                    fis.close()
                } catch (e: Throwable) {
                }
            }
        } catch (e: Throwable) {
            null
        }
        // The result file is created before branching; if it cannot be created, the method returns
        // null.
        val targetFile = try {
            File.createTempFile(UUID.randomUUID().toString(), ".webp")
        } catch (e: Throwable) {
            return null
        }
        var inWm: InputStream? = null
        var inWebP: FileInputStream? = null
        var os: FileOutputStream? = null
        var baos: ByteArrayOutputStream? = null
        var outCache: File? = null
        // For a still sticker, the bitmap drawn is the internal "<stickerId>.webp", not the passed
        // file, whose bytes serve only for the animation test.
        if (!BitmapUtils.isAnimSticker(data)) {
            try {
                inWm = ObjectStore.getContext().getAssets().open("share_watermark.png")
                val wm = BitmapFactory.decodeStream(inWm)
                inWebP = FileInputStream(
                    ObjectStore.getContext().getFileStreamPath(stickerId + ".webp"))
                val webP = BitmapFactory.decodeStream(inWebP)
                // The canvas matches the sticker size. The watermark is drawn unscaled at offset
                // (10, 20), so any part past the sticker's edges is clipped.
                val target = Bitmap.createBitmap(webP.width, webP.height, Bitmap.Config.ARGB_8888)
                val canvus = Canvas(target)
                val paint = Paint()
                canvus.drawBitmap(webP, 0f, 0f, paint)
                canvus.drawBitmap(wm, 10f, 20f, paint)
                // The composite is compressed at quality 100 into a second temp file and then
                // copied into targetFile. The second file is deleted in the finally block.
                outCache = File.createTempFile(UUIDUtils.randomTrimUUID(), ".webp")
                os = FileOutputStream(outCache)
                baos = ByteArrayOutputStream()
                BitmapUtils.compressBitmap(target, baos, 100f)
                os.write(baos.toByteArray())
                os.flush()
                com.calrolin.common.fs.FileUtils.copy(SFile.create(outCache),
                    SFile.create(targetFile))
            } catch (e: Throwable) {
                // Any failure while decoding, drawing or writing returns null.
                return null
            } finally {
                Utils.close(inWm)
                Utils.close(inWebP)
                Utils.close(os)
                Utils.close(baos)
                outCache?.delete()
            }
            return targetFile
        }
        // An animated sticker gets no watermark; the original file is copied unchanged into the
        // temp result.
        try {
            com.calrolin.common.fs.FileUtils.copy(SFile.create(file),
                SFile.create(targetFile))
            return targetFile
        } catch (e: Throwable) {
            return null
        }
    }
}
