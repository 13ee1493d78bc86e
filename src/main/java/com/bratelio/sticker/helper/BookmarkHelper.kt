/*
 * Builds a sticker pack from a list of sticker ids, first making sure each id has a webp file in
 * the app files directory. A missing file is fetched by looking up the sticker's original url,
 * then either copied from the image cache or downloaded with OkHttp. Each file is counted as
 * animated or static, and a mix of both is rejected with a toast. Otherwise the pack is created,
 * capped and registered with StickerPackLoader, and any thrown error is logged and gives null.
 */
package com.bratelio.sticker.helper

import com.bytedance.R
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.data.api.http.StickerApiHelper
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.pojo.Sticker
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.ToastUtils

import java.io.File

import okhttp3.Request

import okio.buffer
import okio.sink

object BookmarkHelper {

    private const val TAG = "BookmarkHelper"

    @JvmStatic
    fun createPackFromIds(name: String, ids: List<String>): StickerPack? {
        try {
            val stickers = arrayListOf<Sticker>()

            var isAnimStatus = 0
            var normalStatus = 0
            val httpClient = HttpApiHelper.createOkHttpClientBuilder().build()

            ids.forEach { id ->
                var file = File(ObjectStore.getContext().filesDir, "$id.webp")
                if (!file.exists()) {
                    // 需要下载文件到本地
                    val sticker = StickerApiHelper.loadOnlineStickerInfo(id, 8000L)
                    // Without sticker info or an original url the id is skipped, so it adds to
                    // neither count.
                    val url = sticker?.original ?: return@forEach
                    // 是否存在于网络缓存
                    val loadedGif = ImageLoader.getCacheInMemOrDisk(url)
                    if (loadedGif == null) {
                        val request = Request.Builder().url(url).get().build()
                        val response = httpClient.newCall(request).execute()
                        // A failed status skips the id, and closing the response releases its
                        // connection.
                        if (!response.isSuccessful) {
                            response.close()
                            return@forEach
                        }
                        val body = response.body
                        if (body != null) {
                            body.use { bodyReaded ->
                                val source = bodyReaded.source()
                                try {
                                    file.sink().buffer().use { sink -> sink.writeAll(source) }
                                } catch (e: Throwable) {
                                    // Deleting the partial file matters because file existence
                                    // alone decides whether to download, so a truncated webp would
                                    // otherwise be reused on the next call.
                                    file.delete()
                                    throw e
                                }
                            }
                        }
                    } else {
                        // 拷贝缓存文件
                        loadedGif.copyTo(file, true)
                    }
                }
                if (BitmapUtils.isAnimSticker(file)) {
                    isAnimStatus++
                } else {
                    normalStatus++
                }
                stickers.add(Sticker(file.name, emptyList()).apply {
                    size = file.length()
                })
            }
            // For example, 2 animated ids and 1 static id make both counts positive, so the pack
            // is refused.
            if (isAnimStatus > 0 && normalStatus > 0) {
                // 不能是什么都有
                ToastUtils.shortShow(ObjectStore.getContext(), "Can not mix anim and static stickers")
                return null
            } else {
                PackHelper.addEmptyPack(stickers, isAnimStatus > 0)
                if (stickers.size >= 3) {
                    return PackHelper.createEmptyPack(
                        name,
                        ObjectStore.getContext().resources.getString(R.string.app_name),
                        isAnimStatus > 0
                    ).apply {
                        // Only the first 30 stickers are kept, and the tray image is generated
                        // from the first sticker's file.
                        this.stickers = stickers.take(30)
                        this.trayImageFile =
                            LocalStickerHelper.genTrayImageFile(stickers.first().imageFileName)
                        StickerPackLoader.updateStickerPacks(ObjectStore.getContext(), this)
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.e(TAG, e)
        }
        return null
    }
}
