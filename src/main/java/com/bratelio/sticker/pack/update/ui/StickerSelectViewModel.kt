/*
 * Turns the entries in selectedListFlow into Sticker objects backed by files in the app's files
 * directory, then merges them into targetStickerPack. updatePack runs getSelectedStickers on the
 * IO dispatcher, which maps each entry by its SelectedType. STICKER entries reuse their id,
 * WASTICKER entries are copied through SAFHelper, and GALLERY entries are hashed and rescaled by
 * createStickerFromFile. The pack then gains the new file names, and may get a new tray image and
 * placeholder padding, before it is saved and published. selectIsAnim looks only at the first
 * selected entry.
 */
package com.bratelio.sticker.pack.update.ui

import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

import com.calrolin.common.appertizers.Logger
import com.calrolin.common.fs.SFile
import com.calrolin.common.lang.ObjectStore
import com.google.webp.libwebp
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.PackHelper
import com.bratelio.sticker.moudle.main.mine.v3.data.MineDataSource
import com.bratelio.sticker.pack.updateOrPublishPack
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.pack.update.model.LocalDownLoadingStickerEntity
import com.bratelio.sticker.pack.update.model.LocalStickerEntity
import com.bratelio.sticker.pack.update.model.MediaStickerEntity
import com.bratelio.sticker.pack.update.model.SelectedStickerEntity
import com.bratelio.sticker.pack.update.model.SelectedType
import com.bratelio.sticker.pack.update.model.WAStickerEntity4Select
import com.bratelio.sticker.pojo.Sticker
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.SAFHelper
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.WebpCopyUtils

import java.io.File
import java.io.FileOutputStream
import java.math.BigInteger
import java.security.MessageDigest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class StickerSelectViewModel : ViewModel() {
    private companion object {
        /** Log tag of this view model (it stood at the top of StickerSelectViewModelKt.kt, where it clashed with the package's other TAGs). */
        const val TAG = "StickerSelectV"
    }

    var startType = StickerSelectFragment.Companion.StartType.UPDATE
    /**
     * When null, the public updatePack returns without doing anything.
     */
    var targetStickerPack: StickerPack? = null
    /**
     * Passed to updateOrPublishPack, with an empty string used when null.
     */
    var portal: String? = null
    val hasStickerSelect = MutableStateFlow(false)
    /**
     * Emitted true before getSelectedStickers processes the selection and false after its loop
     * completes.
     */
    val isHandleImage = MutableStateFlow(false)
    /**
     * Read once per call by getSelectedStickers and by selectIsAnim; the list order decides which
     * entry selectIsAnim inspects.
     */
    val selectedListFlow = MutableStateFlow<List<SelectedStickerEntity>>(emptyList())

    /**
     * Both branches hand a Uri to SAFHelper.createFileWaSticker and wrap the returned file with
     * its name and animation flag. A null file gives null. When isAboveQ is set, the entry's own
     * uri is used; otherwise a file Uri is built from waSticker.path. Either value being null
     * throws through !!.
     */
    private fun convertWaEntityToLocalStickerEntity(select: WAStickerEntity4Select): LocalStickerEntity? {
        if (select.isAboveQ) {
            val tUri = select.uri!!
            val tFile = SAFHelper.createFileWaSticker(tUri)
            return tFile?.let { file ->
                LocalStickerEntity(
                    Uri.fromFile(file),
                    file.name,
                    BitmapUtils.isAnimSticker(file)
                )
            }
        } else {
            val wa = (select as WAStickerEntity4Select).waSticker!!
            val tUri = Uri.fromFile(File(wa.path))
            val file = SAFHelper.createFileWaSticker(tUri)

            return file?.let { copiedFile ->
                LocalStickerEntity(
                    Uri.fromFile(copiedFile),
                    copiedFile.name,
                    BitmapUtils.isAnimSticker(copiedFile)
                )
            }
        }
    }

    /**
     * Returns null when createStickerFromFile fails. Otherwise the size is read from the file of
     * the same name in filesDir, which is where that method writes.
     */
    private fun covertMediaFileEntity2Sticker(entity: MediaStickerEntity): Sticker? {
        val file = createStickerFromFile(entity.mediaFile.uri)
        if (file == null) {
            return null
        }
        val s = Sticker(file.name, emptyList())
        val f = ObjectStore.getContext().filesDir
        s.size = SFile.create(File(f, file.name)).length()
        return s
    }

    /**
     * Reads the whole source into memory, names the output by its MD5, and writes a scaled
     * animated WebP or a scaled still bitmap under that name. Any Throwable is logged and turned
     * into null.
     */
    private fun createStickerFromFile(uri: Uri): File? {
        try {
            val f = ObjectStore.getContext().filesDir
            val isAnim = BitmapUtils.isAnimSticker(uri)
            val bytes = ObjectStore.getContext().contentResolver.openInputStream(uri)?.use { stream ->
                stream.readBytes()
            } ?: return null

            // The sticker file is named after the MD5 of the source bytes
            val m = MessageDigest.getInstance("MD5").digest(bytes)
            // BigInteger(1, m) reads the digest as positive, and toString(16) drops leading zeros.
            // For a digest starting with byte 0x0a, the hex text starts with "a" and has 31
            // digits, so padStart restores "0a…" at 32 digits.
            val hash = BigInteger(1, m).toString(16).padStart(32, '0')
            val fileName = "sticker_pe_$hash.webp"
            val file = File(f, fileName)
            if (isAnim) {
                // The callback methods are empty, so progress and error codes from the scaler are
                // not acted on here.
                val scaleData =
                    WebpCopyUtils.scaleAnimWebp(ObjectStore.getContext().cacheDir.absolutePath, bytes,
                        object : libwebp.Callback {
                            override fun onStart() {
                            }

                            override fun onProcess(current: Int, total: Int) {
                            }

                            override fun onFinished() {
                            }

                            override fun onError(code: Int) {
                            }

                        })
                // An existing file with this hash name is rewritten only when its length differs
                // from the size of the unscaled source bytes.
                if (!file.exists()) {
                    FileOutputStream(file).use { stream ->
                        stream.write(scaleData)
                        stream.flush()
                    }
                } else if (file.length() != bytes.size.toLong()) {
                    file.delete()
                    FileOutputStream(file).use { stream ->
                        stream.write(scaleData)
                        stream.flush()
                    }
                }
            } else {
                // Still images are decoded through MediaStore and scaled with
                // BitmapUtils.scaleToSticker before being saved.
                val bit = BitmapUtils.scaleToSticker(
                    MediaStore.Images.Media.getBitmap(
                        ObjectStore.getContext().contentResolver,
                        uri
                    )
                )
                // Because the bitmap is saved here first, the check below only writes again when
                // the file is missing or its length differs from the source byte count.
                BitmapUtils.saveBitmap2File(bit, file.toString())
                if (!file.exists()) {
                    BitmapUtils.saveBitmap2File(bit, file.toString())
                } else if (file.length() != bytes.size.toLong()) {
                    file.delete()
                    BitmapUtils.saveBitmap2File(bit, file.toString())
                }
            }
            return file
        } catch (e: Throwable) {
            Logger.d(TAG, "createStickerFromFile: ${e.stackTraceToString()}")
            return null
        }
    }

    /**
     * Does nothing when no target pack is set.
     */
    suspend fun updatePack(activity: FragmentActivity) {
        targetStickerPack?.let { updatePack(activity, it) }
    }

    private suspend fun updatePack(activity: FragmentActivity, pack: StickerPack) {
        withContext(Dispatchers.IO) {
            val stickers = getSelectedStickers()
            // With no usable selection, the pack is not changed, saved or published.
            if (stickers.isEmpty()){
                return@withContext
            }
            val originStickers = pack.stickers.toMutableList()
            val willUpdateStickers = mutableListOf<Sticker>()
            stickers.forEach {
                Logger.d(TAG, "updatePack: $it")
                // Only names not already in the pack are appended, so the original stickers keep
                // their order and new ones follow.
                if (!getPackHasSticker(originStickers, it.imageFileName)) {
                    willUpdateStickers.add(it)
                }
            }
            originStickers.addAll(willUpdateStickers)
            pack.stickers = originStickers
            pack.stickers.distinct()
            // The tray image is replaced only while its name still contains "empty_sticker", and
            // it is taken from the first selected sticker.
            if (TextUtilsEx.contains(pack.trayImageFile, "empty_sticker") && stickers.firstOrNull() != null) {
                pack.trayImageFile = LocalStickerHelper.genTrayImageFile(stickers.first().imageFileName)
            }
            // Pads the pack to three stickers. For example, a pack with one sticker gets
            // placeholders at index 0 and 1, chosen from the animated or the static list by
            // isAnimatedStickerPack.
            if (pack.stickers.size < 3) {
                val num = 3 - pack.stickers.size
                for (index in 0 until num) {
                    if (pack.isAnimatedStickerPack) {
                        pack.stickers.add(Sticker(PackHelper.EMPTY_ANIM_STICKERS[index]))
                    } else {
                        pack.stickers.add(Sticker(PackHelper.EMPTY_STICKERS[index]))
                    }
                }
            }
            Logger.d(TAG, "updatePack: ${pack.stickers}")
            // The pack is persisted before the change is marked and before it is handed on for
            // publishing.
            StickerPackLoader.updateStickerPacks(ObjectStore.getContext(), pack)
            MineDataSource.Marked.CreatePack.markChange()
            updateOrPublishPack(pack, activity, portal ?: "")
        }
    }

    /**
     * Builds a Sticker for each entry whose file could be produced, then removes duplicates by
     * file name.
     */
    suspend fun getSelectedStickers(): MutableList<Sticker> {
        return withContext(Dispatchers.IO) {
            isHandleImage.emit(true)
            val stickers = mutableListOf<Sticker>()
            val selected = selectedListFlow.value
            Logger.d(TAG, "getSelectedStickers selected : $selected")
            selected.forEach {
                val imageFileName = when (it.type) {
                    SelectedType.STICKER -> {
                        when (val content = it.content) {
                            is LocalDownLoadingStickerEntity -> null
                            else -> (content as LocalStickerEntity).id
                        }
                    }
                    SelectedType.WASTICKER -> {
                        val content = it.content as WAStickerEntity4Select
                        convertWaEntityToLocalStickerEntity(content)?.id
                    }
                    SelectedType.GALLERY -> {
                        val content = it.content as MediaStickerEntity
                        covertMediaFileEntity2Sticker(content)?.imageFileName
                    }
                }
                if (imageFileName != null) {
                    val s = Sticker(imageFileName, emptyList())
                    val file =
                        File(ObjectStore.getContext().filesDir, imageFileName)
                    // Still images are decoded and re-saved through saveBitmap2FileAsSticker, and
                    // the bitmap is recycled. Files that fail to decode are left as they are.
                    if (!BitmapUtils.isAnimSticker(file)) {
                        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        if (bitmap != null) {
                            BitmapUtils.saveBitmap2FileAsSticker(bitmap, imageFileName)
                            BitmapUtils.recycle(bitmap)
                        }
                    }
                    // The size is read after any re-save, so it matches the final file.
                    s.size = SFile.create(File(ObjectStore.getContext().filesDir, imageFileName)).length()
                    stickers.add(s)
                }
            }
            Logger.d(TAG, "getSelectedStickers result : $stickers")
            isHandleImage.emit(false)
            // distinctBy keeps the first occurrence. Two gallery picks of the same image hash to
            // the same name and give one sticker.
            stickers.distinctBy { set -> set.imageFileName }.toMutableList()
        }
    }

    /**
     * Scans the whole list and returns true if any sticker has the given file name.
     */
    private fun getPackHasSticker(stickers: MutableList<Sticker>, name: String): Boolean {
        var hasS = false
        stickers.forEach { s ->
            if (s.imageFileName == name) {
                hasS = true
            }
        }
        return hasS
    }

    /**
     * Decided by the first selected entry alone. An empty selection gives false.
     */
    val selectIsAnim: Boolean get() {
        val first = selectedListFlow.value.firstOrNull()
        var isAnim = false
        when (first?.type) {
            SelectedType.STICKER -> {
                when (val content = first.content) {
                    is LocalDownLoadingStickerEntity -> {
                        isAnim = content.isAnim
                    }
                    is LocalStickerEntity -> {
                        isAnim = content.isAnim
                    }
                }
            }
            SelectedType.WASTICKER -> {
                val content = first.content as WAStickerEntity4Select
                isAnim = content.isAnim
            }
            SelectedType.GALLERY -> {
                val content = first.content as MediaStickerEntity
                isAnim = content.isAnim
            }
            null -> {}
        }
        return isAnim
    }
}
