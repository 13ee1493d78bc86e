/*
 * Removes from a caller's mutable list, in place, the online stickers whose id is stored as
 * downloaded in LiteCache or as reported by LocalStickerHelper. eliminateStickers applies both
 * filters, with reported stickers removed first.
 */
package com.bratelio.sticker.helper

import com.calrolin.common.litecache.LiteCache
import com.bratelio.sticker.pojo.OnlineSticker
import kotlin.jvm.JvmStatic

object EliminateHelper {
    private const val TAG = "EliminateHelper"

    @JvmStatic
    fun eliminateDownloadedStickers(stickers: MutableList<OnlineSticker>) {
        val downloaded = LiteCache.getInstance().getArray("OnlineStickersDownloaded")
        val downloadedList = downloaded.toList()
        // Matches are collected first and then removed with removeAll, which drops every list
        // element equal to a matched sticker.
        val userDownloadedStickers = stickers.filter { downloadedList.contains(it.id) }
        stickers.removeAll(userDownloadedStickers)
    }

    @JvmStatic
    fun eliminateReportedStickers(stickers: MutableList<OnlineSticker>) {
        val reportedSet = LocalStickerHelper.loadReportedStickers()
        // A list with no reported ids is left unchanged.
        val reportedStickers = stickers.filter { reportedSet.contains(it.id) }
        stickers.removeAll(reportedStickers)
    }

    @JvmStatic
    fun eliminateStickers(stickers: MutableList<OnlineSticker>) {
        eliminateReportedStickers(stickers)
        eliminateDownloadedStickers(stickers)
    }
}
