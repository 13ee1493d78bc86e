/*
 * Copies an online pack's cached webp stickers into one folder per pack under the public Pictures
 * directory, watermarking them when required, and reports the saved files through the optional
 * callback. save checks that every sticker is cached, then saveFiles runs on an IO coroutine: it
 * builds the app folder, asks createPackDir for the pack folder and saves each sticker into it.
 * createPackDir ties a folder to one pack through a hidden marker subdirectory and picks a
 * numbered name when the folder belongs to another pack, while isWithin keeps resolved paths under
 * the root.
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
import com.bratelio.sticker.pojo.OnlineStickerPack
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.annotations.TestOnly

/**
 * 在线表情包 图片&贴纸   保存到系统相册
 * 目录形式
 * Pictures/{app_name}/name/.identifier
 */
class OnlinePackSaverImpl(onlineStickerPack: OnlineStickerPack) : Saver<OnlineStickerPack>(onlineStickerPack) {
    private val logTag = "Saver.OnlineSticker"

    companion object {
        private const val TAG = "ONLINE_PACK_SAVE"

        /**
         * (2)结尾-> +1,
         * 其他情况-> xxx (1)
         * @param suffixOnConflict 为true时直接追加 (1)，否则先尝试序号+1
         */
        private fun createPackDir(fileRoot: File, name: String, identifier: String, suffixOnConflict: Boolean): File? {
            // A missing folder is created with its ".identifier" marker; an existing folder with
            // no other hidden subdirectory is reused and gets the marker; one holding another
            // hidden subdirectory belongs to a different pack, so a suffixed name is tried
            // recursively. Any thrown error is logged and yields null.
            try{
                val dir1 = File(fileRoot, name)//第一层：包名
                val fileMarkFile = File(dir1, ".${identifier}")//隐藏文件，存储pack_id是否一致
                // Rejects names that resolve outside the root, such as ones containing "..", and
                // identifiers that escape the folder.
                if (!isWithin(fileRoot, dir1, true) || !isWithin(dir1, fileMarkFile, false)) {
                    Logger.d(TAG, "pack dir outside root: ${dir1.path}")
                    return null
                }

                //目录不存在，直接创建
                if (!dir1.exists()) {
                    dir1.mkdirs()
                    fileMarkFile.mkdirs()
                    return dir1
                }

                //获取隐藏文件
                val subList = dir1.list { dir, name -> File(dir, name).isDirectory && name.startsWith(".") && !TextUtils.equals(name, ".$identifier") }
                //标记文件名不一致，先重命名后保存
                if (subList.isNotEmpty()){
                    // The first conflict appends " (1)", so "Pack(2)" becomes "Pack(2) (1)";
                    // deeper calls pass false so they bump the number instead.
                    if (suffixOnConflict){
                        return createPackDir(fileRoot,"$name (1)",identifier,false)
                    }else{
                        // The $ anchor matches only a trailing "(n)", so a clashing "Pack(2) (1)"
                        // becomes "Pack(2) (2)".
                        val regex = Regex("\\(([0-9]+)\\)$")
                        val matchResult = regex.find(name)
                        if (matchResult != null) {
                            val oldNumber = matchResult.groupValues[1]
                            val newNumber = oldNumber.toInt() + 1

                            val newName = name.replace(regex, "($newNumber)")

                            val formatState = createPackDir(fileRoot,newName,identifier,false)
                            if (formatState!=null){
                                return formatState
                            }
                        }
                        // Reached when there is no trailing number or the bumped name failed, e.g.
                        // "Pack" becomes "Pack (1)".
                        return createPackDir(fileRoot,"$name (1)",identifier,false)
                    }
                }else {
                    try {
                        fileMarkFile.mkdirs()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return dir1
            }catch (e:Throwable){
                Logger.d(TAG,e.message)
            }
            return null
        }

        private fun isWithin(base: File, target: File, allowSame: Boolean): Boolean {
            val basePath = base.canonicalPath
            val targetPath = target.canonicalPath
            if (allowSame && targetPath == basePath) return true
            // Canonical paths resolve ".." and symlinks first; the appended separator stops /a/bc
            // passing as inside /a/b.
            return targetPath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
        }

        /**
         * Logs the folder chosen per sample: "Pack(1)" with pack_id_8 clashes with pack_id_1's
         * folder and gets "Pack(1) (1)", while repeated pack_id_1 reuses "Pack(1)".
         */
        @TestOnly
        private fun test() {
            GlobalScope.launch(Dispatchers.IO){
                val fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val appName = ObjectStore.getContext().getString(R.string.app_name).replace("\\s".toRegex(), "")
                val fileRoot = File(fileDir, appName)
                try {
                    if (!fileRoot.exists()){
                        fileRoot.mkdirs()
                    }
                }catch (e:Exception){
                }

                listOf(
                    "Pack(1)" to "pack_id_1",
                    "Pack(2)" to "pack_id_2",
                    "Pack(3)" to "pack_id_3",
                    "Pack(4)" to "pack_id_4",
                    "Pack(5)" to "pack_id_5",
                    "Pack(1)" to "pack_id_8",
                    "Pack(2)" to "pack_id_9",
                    "Pack(1)" to "pack_id_1", //无更新
                    "Pack(1)" to "pack_id_1", //无更新
                ).forEach {
                    val file = createPackDir(fileRoot,it.first,it.second,true)
                    Logger.d(TAG,"${it.first} , ${it.second} -> ${file?.path}")
                }
            }
        }
    }

    override val saveID: String get() {
        return item.identifier
    }

    override fun save(callback: ((success: Boolean, saveFiles: List<File>) -> Unit)?) {
        val needToSaveStickers = item.stickers
        // Saving starts only when every sticker has "<id>.webp" in the app's files dir; otherwise
        // the callback is never called. An empty sticker list passes and ends in a failed
        // callback.
        val isFileAlreadyCache = needToSaveStickers.all { ObjectStore.getContext().getFileStreamPath("${it.id}.webp").exists() }
        if (isFileAlreadyCache) {
            saveFiles(!isUnlockWaterMark, callback)
        }
    }

    /**文件加水印，保存到文件夹*/
    private fun saveFiles(addWaterMark: Boolean, callback: ((success: Boolean, saveFiles: List<File>) -> Unit)?) {
        GlobalScope.launch(Dispatchers.IO) {
            val saveFiles = ArrayList<File>()

            val fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            // All whitespace is stripped from the app name to form the folder under Pictures.
            val appName = ObjectStore.getContext().getString(R.string.app_name).replace("\\s".toRegex(), "")
            val fileRoot = File(fileDir, appName)
            try {
                if (!fileRoot.exists()){
                    fileRoot.mkdirs()
                }
            }catch (e:Exception){
            }
            // packDir is null when creation throws or the name escapes the root.
            val packDir = createPackDir(fileRoot,item.name,item.identifier,true)

            item.stickers.forEach { source ->
                var cacheFile = ObjectStore.getContext().getFileStreamPath("${source.id}.webp")//小图
                Logger.d(logTag,"cacheFile : ${cacheFile?.path}")
                // A null force flag counts as off; a failed watermark falls back to the cached
                // original.
                if (addWaterMark || isForceWaterMark == true) {
                    val waterMarkFile = if (cacheFile != null && cacheFile.exists()) {
                        tryAddWatermark(cacheFile,source.id)
                    } else cacheFile
                    Logger.d(logTag,"waterMarkFile1 : ${waterMarkFile?.path}")
                    cacheFile = waterMarkFile ?: cacheFile //加水印失败，就用原图
                    Logger.d(logTag,"waterMarkFile2 : ${cacheFile?.path}")
                }

                val resultFile = if (cacheFile != null) {
                    savePictures(cacheFile, source.id, packDir)
                } else null
                Logger.d(logTag,"saveFile : ${resultFile?.path}")
                if (resultFile != null) {
                    saveFiles.add(resultFile)
                }
            }

            // Success is reported if at least one sticker was saved, even when others failed.
            if (saveFiles.isNotEmpty()) {
                callback?.invoke(true, saveFiles)
            } else {
                callback?.invoke(false, emptyList())
            }
        }
    }
}
