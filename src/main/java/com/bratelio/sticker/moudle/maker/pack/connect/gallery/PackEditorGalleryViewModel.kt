/*
 * Backs a gallery picker: a cached paged flow lists media entries, and taps toggle entries in a
 * selection held by a state flow. When the user confirms, getSelectedStickers turns each selected
 * entry, in order and on the IO dispatcher, into a webp file under the app's files directory and
 * wraps it in a Sticker carrying that file's length. Animated sources are rescaled through
 * libwebp, while still images are decoded, scaled and saved as bitmaps. Entries whose conversion
 * throws are logged and left out of the result.
 */
package com.bratelio.sticker.moudle.maker.pack.connect.gallery

import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.google.webp.libwebp
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.fs.SFile
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.pojo.Sticker
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.UUIDUtils
import com.bratelio.sticker.utils.WebpCopyUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "PackEditorGalleryVM"

class PackEditorGalleryViewModel : ViewModel() {
    /**
     * Read only when the pager builds a new paging source, so a change shows up after the next
     * refresh, not in pages already loaded.
     */
    var dataType = 0

    var maxSelect = 30

    /**
     * cachedIn keeps loaded pages alive for the ViewModel's lifetime, so new collectors, such as
     * after rotation, reuse them instead of reloading.
     */
    val pager: Flow<PagingData<MediaFileEntity>> = Pager(
        PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            PackEditorGalleryPageSource(20, dataType)
        }
    ).flow.cachedIn(viewModelScope)

    val selectedMediaFileEntity: MutableStateFlow<List<MediaFileEntity>> = MutableStateFlow(
        mutableListOf()
    )

    val isHandleImage = MutableStateFlow(false)

    /**
     * Toggles membership using the entity's equals and emits a new list each time, so the state
     * flow sees a changed value. For example, [A] becomes [] when A is tapped, and then [B] when B
     * is tapped.
     */
    fun selectMediaFileEntity(mediaFileEntity: MediaFileEntity) {
        viewModelScope.launch {

            if (selectedMediaFileEntities.contains(mediaFileEntity)) {
                selectedMediaFileEntity.emit(
                    selectedMediaFileEntities.toMutableList().apply {
                        this.remove(mediaFileEntity)
                    }
                )
            } else {
                selectedMediaFileEntity.emit(
                    (selectedMediaFileEntities + mediaFileEntity).toMutableList()
                )
            }
        }
    }

    val selectedMediaFileEntities: List<MediaFileEntity> get() = selectedMediaFileEntity.value

    /**
     * Null when nothing is selected, otherwise the first selected entry decides.
     */
    val currentSelectedIsAnim: Boolean? get() = selectedMediaFileEntity.value.firstOrNull()?.isAnim

    private fun covertMediaFileEntity2Sticker(mediaFileEntity: MediaFileEntity): Sticker? {
        // A null file means conversion failed, and the caller drops this entry.
        val fileName: File = createStickerFromFile(mediaFileEntity.mediaFile.uri) ?: return null
        return Sticker(fileName.name, emptyList()).apply {
            // Size is read from filesDir by name, which is the same directory
            // createStickerFromFile writes into.
            size = SFile.create(
                File(
                    ObjectStore.getContext().filesDir,
                    fileName.name
                )
            ).length()
        }
    }

    private fun createStickerFromFile(uri: Uri): File? {
        try {
            val dir = ObjectStore.getContext().filesDir
            val stickerIsAnim = BitmapUtils.isAnimSticker(uri)
            // The whole source is read into memory, and a null stream ends with a null result.
            val bytes = ObjectStore.getContext().contentResolver.openInputStream(uri)
                ?.use { it.readBytes() } ?: let {
                return null
            }
            val randomUUID = UUIDUtils.randomTrimUUID()
            // A random name means the file normally doesn't exist yet, so the replace branches
            // below run only on a name collision.
            val fileName = "sticker_pe_$randomUUID.webp"
            val fileNameWebp = File(dir, fileName)
            if (stickerIsAnim) {
                val scaledWebp =
                    WebpCopyUtils.scaleAnimWebp(
                        ObjectStore.getContext().cacheDir.absolutePath,
                        bytes,
                        object : libwebp.Callback {
                            override fun onStart() {
                            }

                            override fun onProcess(progress: Int, duration: Int) {
                            }

                            override fun onFinished() {
                            }

                            override fun onError(error: Int) {
                            }
                        }
                    )
                // An existing file is kept unless its length differs from the source byte count,
                // in which case it is rewritten.
                if (!fileNameWebp.exists()) {
                    FileOutputStream(fileNameWebp).use {
                        it.write(scaledWebp)
                    }
                } else {
                    if (fileNameWebp.length() != bytes.size.toLong()) {
                        fileNameWebp.delete()
                        FileOutputStream(fileNameWebp).use {
                            it.write(scaledWebp)
                        }
                    }
                }
            } else {
                val originalImage = BitmapUtils.scaleToSticker(
                    MediaStore.Images.Media.getBitmap(
                        ObjectStore.getContext().contentResolver,
                        uri
                    )
                )
                BitmapUtils.saveBitmap2File(originalImage, fileNameWebp.toString())
                if (!fileNameWebp.exists()) {
                    BitmapUtils.saveBitmap2File(originalImage, fileNameWebp.toString())
                } else {
                    if (fileNameWebp.length() != bytes.size.toLong()) {
                        fileNameWebp.delete()
                        BitmapUtils.saveBitmap2File(originalImage, fileNameWebp.toString())
                    }
                }
            }
            return fileNameWebp
        } catch (e: Throwable) {
            Logger.d(TAG, "createStickerFromFile: ${e.stackTraceToString()}")
        }
        return null
    }


    suspend fun getSelectedStickers(): List<Sticker> {
        return withContext(Dispatchers.IO) {
            val stickers = mutableListOf<Sticker>()
            // The flag stays true for the whole loop so the UI can show progress. Failed entries
            // are skipped, so the result can be shorter than the selection.
            isHandleImage.emit(true)
            for (selectedMediaFileEntity in selectedMediaFileEntities) {
                covertMediaFileEntity2Sticker(selectedMediaFileEntity)?.let {
                    stickers.add(it)
                }
            }
            isHandleImage.emit(false)
            stickers
        }
    }
}
