/*
 * Keeps a list of pack ids in LiteCache under one key as a comma-joined string. recordId appends
 * to it, containsInLocal splits it and searches it, and clearRecords empties it.
 */
package com.bratelio.sticker.mvp.sticker.reddot

import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.bratelio.sticker.utils.TextUtilsEx

private const val TAG = "ListRedDotUtils"

object ListRedDotUtils {
    private val redDotPackKey = "RED_DOT_PL_KEY"

    fun containsInLocal(packId: String): Boolean {
        val localRecordStr = LiteCache.getInstance().get(redDotPackKey) ?: ""
        if (TextUtilsEx.isEmpty(localRecordStr)) return false
        // A missing or empty record returns false. Empty pieces left by stray commas are dropped
        // before the exact match.
        return localRecordStr.split(",")
            .filter { !TextUtilsEx.isEmpty(it) }
            .contains(packId)
    }

    fun recordId(packId: String) {
        Logger.d(TAG, "recordId = $packId")
        var localRecordStr = LiteCache.getInstance().get(redDotPackKey) ?: ""
        // The first id is stored bare and later ones get a leading comma: "" becomes "a", then
        // "a,b".
        localRecordStr += (if (TextUtilsEx.isEmpty(localRecordStr)) packId else ",$packId")
        LiteCache.getInstance().set(redDotPackKey, localRecordStr)
    }

    fun clearRecords() {
        LiteCache.getInstance().set(redDotPackKey, "")
    }
}
