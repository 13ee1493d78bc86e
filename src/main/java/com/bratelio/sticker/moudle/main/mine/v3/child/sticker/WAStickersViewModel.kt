/*
 * Loads the device's WA stickers for a screen and publishes them, with a three-flag UI state,
 * through two StateFlows. On Android Q and below, getData pages through WAStickerManager 18 at a
 * time with mNextKey and appends each page. Above Q it lists files through SAFHelper, drops
 * reported ones and replaces the whole list. Both paths keep a static sticker only when it is
 * under 100 KB, and the newer path measures that with the Uri.length extension. checkPermission
 * sets permissionGranted, which getData's error path reuses, and fetch is the public entry that
 * launches getData in viewModelScope.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.sticker

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.external.WAStickerManager
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.SAFHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.math.min

class WAStickersViewModel : ViewModel() {

    /**
     * Paging key returned by WAStickerManager.loadStickers on the Q-and-below path; null asks for
     * the first page, and a refresh resets it to null.
     */
    var mNextKey: String? = null

    /**
     * animFilter switches anim matching on, and when it is false the anim argument is ignored;
     * checkAnim only affects the path above Q, and fromCache is passed straight to
     * SAFHelper.listCacheWaFile.
     */
    private suspend fun getData(
        fromCache: Boolean,
        refresh: Boolean,
        checkAnim: Boolean,
        animFilter: Boolean,
        anim:Boolean
    ) {

        // isAboveQ is strictly greater than Q, so Android Q itself takes this WAStickerManager
        // path.
        if (!isAboveQ) {
            withContext(Dispatchers.IO) {
                if (refresh) {
                    mNextKey = null
                    uiState.emit(UiState(true, true, false))
                }
                val pair = WAStickerManager.loadStickers(mNextKey, 18)
                mNextKey = pair.first
                val list = pair.second
                val map: List<WAStickerEntity> = list.map {
                    WAStickerEntity(
                        isAboveQ, waSticker = it, isAnim = it.isAnim
                    )
                }.filter {
                    // Keeps a sticker that passes the optional anim match and is either animated
                    // or static with a size in whole KB below 100, so a 102399-byte static sticker
                    // passes and a 102400-byte one is dropped.
                    return@filter (!animFilter || it.isAnim == anim) and
                        (it.isAnim || it.waSticker?.let { sticker -> sticker.size / 1024 < 100 } == true)
                }
                // This path appends the new page to the current list, or starts a new list on
                // refresh, while the path for versions above Q replaces the whole list.
                val oldList = if (refresh) emptyList() else waEntities.value
                val newList = oldList + map
                uiState.emit(UiState(true, false, newList.isEmpty()))
                waEntities.emit(oldList + map)
            }
        } else try {
            // Finding no WA folder URI through SAF is treated as access not granted, so the state
            // reports no permission and nothing is loaded.
            val nullOrEmpty = withContext(Dispatchers.IO) {
                SAFHelper.findWaUri()
            }.isNullOrEmpty()
            if (nullOrEmpty) {
                Logger.d(TAG, "getData permi not  : emit")
                uiState.emit(UiState(false, false, false))
                return
            }
            Logger.d(TAG, "getData: begin load data")
            Logger.d(TAG, "getData begin loading : emit")
            uiState.emit(UiState(true, true, false))
            loading = true

            Logger.d(TAG, "getData: listChildUris begin")
            val stickerUris = withContext(Dispatchers.IO) {
                Logger.d(TAG, "getData: begin SAF ")
                val files = SAFHelper.listCacheWaFile(fromCache)
                Logger.d(TAG, "getData: end SAF ")
                val reported = LocalStickerHelper.loadReportedStickers()
                // Reported stickers are matched by the URI's string form, so stored entries must
                // use the same string.
                files.filter {
                    !reported.contains(it.toString())
                }
            }
            Logger.d(TAG, "getData: listChildUris end")
            Logger.d(TAG, "getData: begin waEntity")
            withContext(Dispatchers.IO) {
                val mutableList = if (checkAnim) {
                    // Only the first 900 URIs are probed for animation, and each result is cached
                    // in uriAnimMap by URI string, so later fetches skip the probe.
                    stickerUris.subList(0, min(900, stickerUris.size)).map {
                        WAStickerEntity(
                            isAboveQ,
                            uri = it,
                            isAnim = uriAnimMap.getOrPut(it.toString()) { BitmapUtils.isAnimSticker(it) },
                        )
                    }.filter {
                        val animMatch = !animFilter || it.isAnim == anim
                        // a size lookup that fails keeps the sticker
                        val sizeMatch = try {
                            // length gives -1 when the size cannot be read, and -1 / 1024 is 0, so
                            // a sticker of unknown size also passes.
                            it.isAnim || it.uri?.let { uri -> uri.length() / 1024 < 100 } == true
                        } catch (e: Exception) {
                            true
                        }
                        return@filter animMatch and sizeMatch
                    }
                } else stickerUris.map { WAStickerEntity(isAboveQ, uri = it, isAnim = false) }
                    .filter {
                        return@filter it.isAnim || it.uri?.let { uri -> uri.length() / 1024 < 100 } == true
                    }
                Logger.d(TAG, "getData end loading : emit")
                uiState.emit(UiState(true, false, mutableList.isEmpty()))
                loading = false
                waEntities.emit(mutableList)
            }
            Logger.d(TAG, "getData: end waEntity")
        } catch (ex: Throwable) {
            Logger.e(TAG, "fetchDatas: ${ex.stackTraceToString()}")
            Logger.d(TAG, "getData catch : emit")
            // Reuses the permission flag last set by checkPermission and reports the list as
            // empty.
            uiState.emit(UiState(permissionGranted, false, true))
        }
    }

    val isAboveQ by lazy { Build.VERSION.SDK_INT > Build.VERSION_CODES.Q }

    var loading = false
    private var empty = false
    private var permissionGranted = false
    /**
     * Current sticker list, which the Q-and-below path reads so that it can append the next page.
     */
    val waEntities = MutableStateFlow<List<WAStickerEntity>>(ArrayList())


    /**
     * Across this class the three arguments are passed as permission or enablement, loading, and
     * whether the list is empty.
     */
    val uiState = MutableStateFlow(UiState(false, false, false))

    /**
     * Returns the size in bytes and picks the method by URI scheme; each helper swallows its
     * errors and gives -1, and any other scheme also gives -1.
     */
    fun Uri.length(context: Context = ObjectStore.getContext()): Long {
        val cursorSize: () -> Long = {
            var cursor: Cursor? = null
            var fileSize: Long = -1
            try {
                cursor = context.getContentResolver().query(this, arrayOf(OpenableColumns.SIZE), null, null, null)
                    ?: throw Exception("Content provider returned null or crashed")
                val sizeIndex: Int = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (sizeIndex != -1 && cursor.getCount() > 0) {
                    cursor.moveToFirst()
                    fileSize = cursor.getLong(sizeIndex)
                }
            } catch (_: Exception) {
            } finally {
                cursor?.close()
            }
            fileSize
        }

        val fileDescriptorSize: () -> Long = {
            var fileDescriptor: ParcelFileDescriptor? = null
            var fileSize: Long = -1
            try {
                fileDescriptor = context.contentResolver.openFileDescriptor(this, "r")
                    ?: throw Exception("Content provider recently crashed")
                fileSize = fileDescriptor.statSize
            } catch (_: Exception) {
            } finally {
                fileDescriptor?.close()
            }
            fileSize
        }
        val assetFileLength: () -> Long = {
            var fileDescriptor: AssetFileDescriptor? = null
            var fileSize: Long = -1
            try {
                fileDescriptor = context.contentResolver.openAssetFileDescriptor(this, "r")
                    ?: throw Exception("Content provider recently crashed")
                fileSize = fileDescriptor.length
            } catch (_: Exception) {
                //swallow exception
            } finally {
                fileDescriptor?.close()
            }
            fileSize
        }

        return when (this.scheme) {
            ContentResolver.SCHEME_ANDROID_RESOURCE -> assetFileLength()
            ContentResolver.SCHEME_FILE -> fileDescriptorSize()
            // For content URIs the provider's SIZE column is tried first, and a failed query, a
            // missing column or an empty cursor leaves -1, which falls back to opening a file
            // descriptor.
            ContentResolver.SCHEME_CONTENT -> cursorSize().takeIf { it >= 0 } ?: fileDescriptorSize()
            else -> -1
        }
    }


    /**
     * Always calls getData with anim filtering off.
     */
    fun fetch(fromCache: Boolean = false, refresh: Boolean = false, checkAnim: Boolean = false) {
        viewModelScope.launch { getData(fromCache, refresh, checkAnim, false, false) }
    }


    fun checkPermission() {
        viewModelScope.launch {
            if (!isAboveQ) {
                Logger.d(TAG, "checkPermission: emit")
                uiState.emit(
                    UiState(
                        GlobalSettings.isStickerLocalEnable(),
                        loading,
                        false
                    )
                )
                // Stored so that getData's error path can report the same permission state.
                permissionGranted = GlobalSettings.isStickerLocalEnable()
            } else {
                val granted = !withContext(Dispatchers.IO) {
                    SAFHelper.findWaUri()
                }.isNullOrEmpty()
                permissionGranted = granted
                Logger.d(TAG, "checkPermission: emit")
                uiState.emit(UiState(granted, loading, false))
            }
        }
    }

    companion object {

        private const val TAG = "WAStickersViewModel"

        /**
         * Lives in the companion object, so the cache is shared by all instances and outlives any
         * one ViewModel.
         */
        val uriAnimMap = HashMap<String, Boolean>()
    }
}
