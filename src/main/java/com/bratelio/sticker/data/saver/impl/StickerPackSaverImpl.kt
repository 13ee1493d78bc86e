/*
 * Saves a sticker pack's cached images into a folder under the public Pictures directory, in a
 * subfolder named after the app name with whitespace removed. Each pack gets its own folder,
 * tagged by a hidden marker directory named "." plus the pack identifier. createPackDir uses that
 * marker to tell a folder this pack already owns from one another pack owns, and renames on a
 * clash. save checks that every image is cached locally, then saveFiles copies each one, adding a
 * watermark if needed, on an IO coroutine and reports the results through the callback.
 */
package com.bratelio.sticker.data.saver.impl

import android.os.Environment
import android.text.TextUtils
import com.bytedance.R
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.data.savePictures
import com.bratelio.sticker.data.saver.Saver
import com.bratelio.sticker.data.tryAddWatermark
import com.bratelio.sticker.pojo.Sticker
import com.bratelio.sticker.pojo.StickerPack
import java.io.File
import java.io.FilenameFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.annotations.TestOnly

class StickerPackSaverImpl constructor(item: StickerPack) : Saver<StickerPack>(item) {

    companion object {
        private val TAG = "ONLINE_PACK_SAVE"

        @TestOnly
        private fun test() {
            // Runs sample names through createPackDir and logs each result, so the folders it
            // picks can be inspected.
            GlobalScope.launch(Dispatchers.IO) {
                val mainExternalDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val fileName: String =
                    ObjectStore.getContext().getString(R.string.app_name).replace(Regex("\\s"), "")

                val mainDir = File(mainExternalDir, fileName)
                try {
                    if (!mainDir.exists()) {
                        mainDir.mkdirs()
                    }
                } catch (e: Exception) {
                }

                // The repeated names and identifiers exercise the rename paths. The last two
                // "Pack(1)"/"pack_id_1" pairs find their own marker and get the existing folder
                // back.
                listOf(
                    "Pack(1)" to "pack_id_1",
                    "Pack(2)" to "pack_id_2",
                    "Pack(3)" to "pack_id_3",
                    "Pack(4)" to "pack_id_4",
                    "Pack(5)" to "pack_id_5",
                    "Pack(1)" to "pack_id_8",
                    "Pack(2)" to "pack_id_9",
                    "Pack(1)" to "pack_id_1",
                    "Pack(1)" to "pack_id_1",
                ).forEach {
                    val packDir = createPackDir(mainDir, it.first, it.second, true)
                    Logger.d(TAG, "${it.first} , ${it.second} -> ${packDir?.path}")
                }
            }
        }

        /**
         * Returns the folder to use for the pack, or null if the name escapes mainDir or anything
         * throws. If packSubDir exists but list returns null, the !! throws and the outer catch
         * returns null.
         */
        fun createPackDir(
            mainDir: File,
            packName: String,
            packIdentifier: String,
            autoRename: Boolean
        ): File? {
            try {
                val packSubDir = File(mainDir, packName)
                val packInfoFile = File(packSubDir, "." + packIdentifier)
                // A name containing ".." or a path separator could resolve outside mainDir, so
                // such names are rejected.
                if (!isWithin(mainDir, packSubDir) || !isWithin(packSubDir, packInfoFile)) {
                    Logger.d(TAG, "invalid pack dir : $packName , $packIdentifier")
                    return null
                }
                if (packSubDir.exists()) {
                    // Matches hidden directories other than this pack's own marker. Finding one
                    // means another pack owns the folder.
                    val subFiles = packSubDir.list(object : FilenameFilter {

                        override fun accept(dir: File?, name: String?): Boolean {
                            return dir != null && name != null && File(dir, name).isDirectory
                                    && name?.startsWith(".") == true
                                    && !TextUtils.equals(name, ".$packIdentifier")
                        }
                    })!!

                    return if (subFiles.isNotEmpty()) {
                        //duplicated
                        if (autoRename) {
                            // The first clash always appends " (1)" and passes autoRename false.
                            // For example, "Pack(1)" taken by pack_id_1 becomes "Pack(1) (1)" for
                            // pack_id_8.
                            createPackDir(
                                mainDir,
                                "${packName} (1)",
                                packIdentifier,
                                false
                            )
                        } else {
                            // Later clashes bump a trailing "(n)". "Pack(1) (1)" becomes "Pack(1)
                            // (2)", and so on, until a free or self-owned folder is found.
                            val regex = Regex("\\(([0-9]+)\\)$")
                            val result = regex.find(packName)
                            if (result != null) {
                                val rename = regex.replace(
                                    packName,
                                    "(${result.groupValues[1].toInt() + 1})"
                                )
                                val renamedDir = createPackDir(mainDir, rename, packIdentifier, false)
                                if (renamedDir != null) {
                                    return renamedDir
                                }
                            }
                            // If the name has no trailing number, or the bumped name was rejected,
                            // " (1)" is appended instead.
                            createPackDir(mainDir, "${packName} (1)", packIdentifier, false)
                        }
                    } else {
                        try {
                            // The folder has no foreign marker, so this pack claims it, or keeps
                            // its claim, by creating its own marker.
                            packInfoFile.mkdirs()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        packSubDir
                    }
                } else {
                    packSubDir.mkdirs()
                    packInfoFile.mkdirs()
                    return packSubDir
                }
            } catch (throwable: Throwable) {
                Logger.d(TAG, throwable.message)
                return null
            }
        }

        /**
         * Walks up the canonical parents of target. It is true when base is target itself or one
         * of its ancestors.
         */
        private fun isWithin(base: File, target: File): Boolean {
            val basePath = base.canonicalFile
            var current: File? = target.canonicalFile
            while (current != null) {
                if (current == basePath) {
                    return true
                }
                current = current.parentFile
            }
            return false
        }
    }

    override val saveID: String
        get() = item.identifier

    /**
     * If any image is missing from the app's files directory, nothing is saved and the callback is
     * never invoked.
     */
    override fun save(callback: ((success: Boolean, fileList: List<File>) -> Unit)?) {
        // only saves when every sticker image is already cached locally
        val allCached = item.stickers.all {
            ObjectStore.getContext().getFileStreamPath(it.imageFileName).exists()
        }
        if (allCached) {
            // The negated inherited flag is passed in as saveFiles' parameter, which shadows the
            // field of the same name.
            saveFiles(!isUnlockWaterMark, callback)
        }
    }

    private fun getStickerItemId(sticker: Sticker): String {
        return sticker.imageFileName.replace(".webp", "")
    }

    private fun saveFiles(
        isUnlockWaterMark: Boolean,
        callback: ((success: Boolean, fileList: List<File>) -> Unit)?
    ) {
        // All the work, including the callback, runs on an IO dispatcher thread in GlobalScope, so
        // callers must not assume the main thread.
        GlobalScope.launch(Dispatchers.IO) {

            val saveFiles = ArrayList<File>()
            val mainExternalDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val fileName: String =
                ObjectStore.getContext().getString(R.string.app_name).replace(Regex("\\s"), "")

            val mainDir = File(mainExternalDir, fileName)
            try {
                if (!mainDir.exists()) {
                    mainDir.mkdirs()
                }
            } catch (e: Exception) {
            }

            // packDir may be null if the pack name was rejected. It is still passed to
            // savePictures.
            val packDir = createPackDir(mainDir, item.name, item.identifier, true)

            item.stickers.forEach {
                val stickerID = getStickerItemId(it)
                var cacheFile =
                    ObjectStore.getContext().getFileStreamPath("${stickerID}.webp")
                Logger.d(TAG, "cacheFile : ${cacheFile?.path}")

                // A watermark is added when the passed flag is true, meaning the inherited
                // isUnlockWaterMark is false, or when isForceWaterMark is true.
                if (isUnlockWaterMark || isForceWaterMark == true) {
                    var waterMarkFile: File? = cacheFile
                    if (cacheFile != null && cacheFile.exists()) {
                        waterMarkFile = tryAddWatermark(cacheFile, stickerID)
                    }

                    Logger.d(TAG, "waterMarkFile1 : ${waterMarkFile?.path}")
                    // If tryAddWatermark returns null, the original cached image is saved
                    // unwatermarked.
                    if (waterMarkFile != null) {
                        cacheFile = waterMarkFile
                    }
                    Logger.d(TAG, "waterMarkFile2 : ${cacheFile?.path}")
                }

                val saveFile: File? =
                    if (cacheFile == null) null else savePictures(cacheFile, stickerID, packDir)
                Logger.d(TAG, "saveFile : ${saveFile?.path}")
                if (saveFile != null) {
                    saveFiles.add(saveFile)
                }
            }

            // Success means at least one file was saved. Stickers that failed are simply left out
            // of the list.
            if (saveFiles.isNotEmpty()) {
                callback?.invoke(true, saveFiles)
            } else {
                callback?.invoke(false, listOf())
            }
        }
    }
}
