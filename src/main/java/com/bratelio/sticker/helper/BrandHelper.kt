/*
 * Builds branded animated WebP stickers and adds them to or removes them from sticker packs.
 * Frames are dumped from bundled assets under brand/ into filesDir/brand. A shared "pre" frame set
 * is joined with a per-tag frame set and re-encoded to filesDir/brand_preset_<tag>.webp, which
 * later calls reuse as a cache. The first encoded result is also kept as
 * brand_preset_standard.webp, the reference for isBrandSticker. generate is synchronized, so the
 * background extract pass and on-demand getBrandFile calls never build files at the same time.
 */
package com.bratelio.sticker.helper

import com.google.webp.libwebp
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.bratelio.sticker.pojo.Sticker
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.protocol.ProtocolManager
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.TextUtilsEx
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object BrandHelper {

    private const val TAG = "brandHelper"

    @JvmField
    val preAnimName = ProtocolManager.get(
        StickerPackUserProxy::class.java
    ).Constants_DEFAULT_BRAND_LIST()

    const val BRAND_PREFIX = "brand_preset"

    /**
     * Copies asset brand/<assetName> into filesDir/brand and splits its animation into frame files
     * in a folder named after the asset without ".webp", so "pre.webp" yields brand/pre/. Errors
     * are logged and swallowed, so a failure shows up to callers only as missing frames.
     */
    private fun extractFile(assetName: String) {
        try {
            Logger.d(TAG, "extract: start");
            val outputPath = "${ObjectStore.getContext().filesDir}/brand"
            val okFile =
                File(outputPath, "${BRAND_PREFIX}_${assetName}.ok")
            if (okFile.exists()){
                Logger.d(TAG, "extract:${assetName} already")
                return
            }
            val file = File(outputPath, assetName)
            val dir = File(outputPath)
            if (!dir.exists()){
                dir.mkdirs()
            }
            if (!file.exists()){
                file.createNewFile()
            }
            // The buffer is sized by available() and filled with a single read call.
            val buffer = ObjectStore.getContext().assets.open("brand/$assetName").use {
                val buffer = ByteArray(it.available())
                it.read(buffer)
                buffer
            }
            FileOutputStream(file).use { out ->
                out.write(buffer)
            }
            BitmapUtils.fixSticker()
            val parchDir = "$outputPath/${assetName.replace(".webp", "")}"
            val parchFile = File(parchDir)
            if (!parchFile.exists()){
                parchFile.mkdirs()
            }
            libwebp.WebPDumpAnim(file.absolutePath, "$parchDir/", object : libwebp.Callback {
                override fun onStart() {
                }

                override fun onProcess(frameFinished: Int, frameTotal: Int) {
                }

                // Only a finished dump writes the .ok marker. After onError the marker stays
                // absent, and the next call copies and dumps the asset again.
                override fun onFinished() {
                    okFile.createNewFile()
                }

                override fun onError(code: Int) {
                }

            })
            Logger.d(TAG, "extract:${assetName} end");
        } catch (e: Throwable) {
            Logger.e(TAG, e)
        }
    }

    @Synchronized
    private fun generate(tag: String): File? {
        val outputPath = "${ObjectStore.getContext().filesDir}/brand"
        val out =
            File(ObjectStore.getContext().filesDir, "${BRAND_PREFIX}_${tag}.webp")
        try {
            if (out.exists()) {
                return out
            }
            val preDir = File("$outputPath/pre")
            val tagDir = File("$outputPath/$tag")
            val extractPreOK = File(outputPath, "brand_extract_pre.ok")
            // These marker names differ from the brand_preset_<asset>.ok marker that extractFile
            // writes, so extractFile is always reached and its own marker decides whether work is
            // skipped.
            if (!extractPreOK.exists()){
                extractFile("pre.webp")
            }
            val extractTagOK = File(outputPath, "brand_extract_${tag}.ok")
            if (!extractTagOK.exists()){
                extractFile("$tag.webp")
            }
            val list = ArrayList<String>()
            // listFiles gives null for a missing folder, which becomes an empty list. Sorting is
            // lexical on absolute paths, so frame order follows file-name order, with all pre
            // frames before the tag frames.
            val preFileList = preDir.listFiles()?.toList()?.map {
                it.absolutePath
            }?.sorted() ?: emptyList()
            val tagFileList = tagDir.listFiles()?.toList()?.map {
                it.absolutePath
            }?.sorted() ?: emptyList()
            list.addAll(preFileList)
            list.addAll(tagFileList)
            BitmapUtils.fixSticker()
            // If the encoder returns null, generate returns null without creating out.
            val buffer = libwebp.WebPEncodeAnim(
                list.toTypedArray(),
                7000,
                512,
                512,
                50f,
                object : libwebp.Callback {
                    override fun onStart() {
                    }

                    override fun onProcess(frameFinished: Int, frameTotal: Int) {
                    }

                    override fun onFinished() {
                    }

                    override fun onError(code: Int) {
                    }
                }
            ) ?: return null
            FileOutputStream(out).use {
                it.write(buffer)
            }
            //准备a文件
            val outA = File(ObjectStore.getContext().filesDir, "${BRAND_PREFIX}_standard.webp")
            if (!outA.exists()) {
                FileOutputStream(outA).use {
                    it.write(buffer)
                }
            }
            return out
        } catch (e: Throwable) {
        }
        // Reached only after an exception. A partly written out is deleted because the exists
        // check above would otherwise hand it back as a finished cached file.
        try {
            out.delete()
        } catch (e: Throwable) {
        }
        return null
    }

    @JvmStatic
    fun getBrandFile(): File? {
        // Takes the brand name from configuration and resolves it through generate.
        val brandName = ProtocolManager.get(
            StickerPackUserProxy::class.java
        ).ConfigLoader_getBrandName()
        return getBrandFile(brandName)
    }

    @JvmStatic
    fun isBrandSticker(targetPath: String): Boolean {
        try {
            val out = File(ObjectStore.getContext().filesDir, "${BRAND_PREFIX}_standard.webp")
            if (!out.exists()) {
                return false
            }
            return RandomAccessFile(out, "r").use {
                return@use it.run {
                    seek(1000)
                    val buffer = ByteArray(100)
                    if (read(buffer) <= 0) {
                        return@use false
                    }
                    RandomAccessFile(targetPath, "r").use {
                        it.run {
                            seek(1000)
                            val buffer2 = ByteArray(100)
                            if (read(buffer2) > 0) {
                                return@use buffer.contentEquals(buffer2)
                            }
                            return@use false
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.e(TAG, e)
            return false
        }
    }

    @JvmStatic
    fun modifyAndAppendBrand(pack: StickerPack) {
        if (!pack.isAnimatedStickerPack) {
            return
        }
        val items = pack.stickers
        if (items.size > 29) {
            return
        }
        for (item in items) {
            if (TextUtilsEx.contains(item.imageFileName, BRAND_PREFIX)) {
                return
            }
        }
        val file = getBrandFile() ?: return
        // 增加品牌
        val brand = Sticker(file.name, emptyList())
        brand.size = 100
        items.add(brand)
        pack.stickers = items
    }

    @JvmStatic
    fun getBrandFile(name: String): File? {
        return generate(name)
    }

    @JvmStatic
    fun extract() {
        GlobalScope.launch(Dispatchers.Default) {
            for (name in preAnimName) {
                generate(name)
            }
        }
    }

    // 移除品牌
    @JvmStatic
    fun trimPackBrand(stickerPack: StickerPack) {
        // Removes each sticker whose file name contains the prefix. Stickers with a null name are
        // kept, and a null list is a no-op.
        stickerPack.stickers?.removeAll {
            it.imageFileName?.contains(BRAND_PREFIX) ?: false
        }
    }
}
