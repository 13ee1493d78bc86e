/*
 * Finds the WA folder through the SAF helper, reports whether access is granted, and publishes
 * that folder's sticker document Uris, minus any the user has reported. fetch runs on
 * viewModelScope: it clears the file lookups off the main thread, emits the grant result, and
 * handles a manual authorization or a lost earlier grant. reportDocSticker saves a report and
 * drops that Uri from the current list. The flows and the two callbacks are the only outputs the
 * UI sees.
 */
package com.bratelio.sticker.moudle.stickers.wa

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.bratelio.sticker.fatman.FatManHelper
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.utils.SAFHelper
import com.bratelio.sticker.utils.ToastUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WAStickerDocViewModel : ViewModel() {
    val uris = MutableStateFlow<List<Uri>>(mutableListOf())
    /**
     * No replay, so a value emitted while nothing collects is lost.
     */
    val safGranted = MutableSharedFlow<Boolean>()
    val waiting = MutableSharedFlow<Boolean>()

    fun fetch(fromCache: Boolean = false, isManual: Boolean = false) {
        viewModelScope.launch {
            try {
                waiting.emit(true)
                val waUri =
                    withContext(Dispatchers.IO) { SAFHelper.findWaUri() }
                if (!waUri.isNullOrEmpty()) {
                    safGranted.emit(true)
                } else {
                    safGranted.emit(false)
                }
                // Only a manual fetch writes "pre_saf_wa_granted"; later automatic fetches read it
                // to notice a grant that has since gone away.
                if (isManual) {
                    if (!waUri.isNullOrEmpty()) {
                        ToastUtils.longShow(ObjectStore.getContext(), "Authorization Success")
                        FatManHelper.start()
                    } else {
                        onAuthFail?.invoke()
                    }
                    AnalysisManager.sendEvent("StickerList_WA_Doc_Auth_${if (!waUri.isNullOrEmpty()) "Succ" else "Fail"}")
                    LiteCache.getInstance().set("pre_saf_wa_granted", !waUri.isNullOrEmpty())
                } else if (waUri.isNullOrEmpty() && (LiteCache.getInstance()
                        .getBoolean("pre_saf_wa_granted", false))
                ) {
                    LiteCache.getInstance().getBoolean("pre_saf_wa_granted", false)
                    onGrantRemoveWarning?.invoke()
                }

                if (!waUri.isNullOrEmpty()) {
                    // Drop the files the user has already reported
                    val filter = withContext(Dispatchers.IO) {
                        val docData = SAFHelper.listCacheWaFile(fromCache)
                        val reported = LocalStickerHelper.loadReportedStickers()
                        // Reports are stored as strings, so each Uri is matched by its toString
                        // form.
                        docData.filter {
                            !reported.contains(it.toString())
                        }
                    }
                    uris.emit(filter)
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine ends; any other error is logged and
                // the current list is kept.
                if (e is CancellationException) throw e
                Logger.w("WAStickerDocViewModel", "fetch failed", e)
            }
            // Reached after success or a logged error, but not after cancellation.
            waiting.emit(false)
        }
    }

    fun reportDocSticker(uri: Uri) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                LocalStickerHelper.reportSticker(uri.toString())
            }
            // A new list is emitted; if the Uri was absent it equals the old one, so StateFlow
            // does not notify collectors.
            uris.emit(
                uris.value.toMutableList().apply {
                    remove(uri)
                },
            )
        }
    }

    /**
     * Called from viewModelScope on the main thread; when null, that outcome has no callback.
     */
    var onAuthFail: (() -> Unit)? = null
    var onGrantRemoveWarning: (() -> Unit)? = null
}
