/*
 * Counts actions per key and decides whether an ad may be shown. checkCount compares the current
 * count with a minimum, and with the count that markShowAd saved, using values read from the
 * getters on every call. All counts live in the companion maps, so instances with the same key
 * share state. reset clears all of it.
 */
package com.bratelio.sticker.helper

import com.calrolin.common.appertizers.Logger

class MainCountRecordHelper(
    private val key: String,
    private val minCountGetter: () -> Int = ZeroMinCountGetter,
    private val intervalCountGetter: () -> Int = ZeroIntervalCountGetter
) {

    companion object {

        private const val TAG = "Main.Count.Helper"
        /**
         * Action count for each key. A key that is missing counts as zero.
         */
        private val mMap = mutableMapOf<String, Int>()
        /**
         * Count saved by markShowAd for each key. In checkCount a missing key reads as -1, which
         * means no ad has been marked yet.
         */
        private val mShowAdMap = mutableMapOf<String, Int>()

        @JvmStatic
        val StickerDownloadI: MainCountRecordHelper = MainCountRecordHelper(
            "STICKER_DOWNLOAD_I",
            StickerDownloadMinCountGetter,
            StickerDownloadIntervalCountGetter
        )
        @JvmStatic
        val PackDownloadI: MainCountRecordHelper = MainCountRecordHelper(
            "PACK_DOWNLOAD_I",
            PackDownloadMinCountGetter,
            PackDownloadIntervalCountGetter
        )
        @JvmStatic
        val StickerPreviewAddSuccessI: MainCountRecordHelper = MainCountRecordHelper(
            "STICKER_PREVIEW_ADD_I",
            StickerPreviewMinCountGetter,
            StickerPreviewIntervalCountGetter
        )


        @JvmStatic
        fun reset() {
            // One lock on mMap guards both maps. markShowAd calls getCount while it already holds
            // this lock, and that works because the lock is reentrant.
            synchronized(mMap) {
                mMap.clear()
                mShowAdMap.clear()
            }
        }

    }

    fun checkCount(isAdd: Boolean): Boolean {
        synchronized(mMap) {
            val minCount = minCountGetter()
            val interval = intervalCountGetter()
            val nowCount = getCount()
            val adIndex = mShowAdMap[key] ?: -1
            Logger.d(
                TAG,
                "chkCount: $key -> nowCount: $nowCount, minCount: $minCount, adIndex:$adIndex, interval: $interval"
            )
            if (isAdd) {
                addCount()
            }
            // nowCount was read before addCount ran, so this test uses the earlier count. Example
            // with a minimum of 2 and an interval of 3: a count of 2 passes. If markShowAd then
            // stores 3, counts 3 to 5 fail and 6 passes.
            val adTerm = nowCount >= minCount && (adIndex == -1 || (nowCount - adIndex) >= interval)
            Logger.d(TAG, "chkCount: $key -> $adTerm")
            return adTerm
        }
    }

    fun addCount() {
        synchronized(mMap) {
            if (mMap.containsKey(key)) {
                mMap[key] = mMap[key]!! + 1
            } else {
                mMap[key] = 1
            }
            Logger.d(TAG, "getCount: $key ${mMap[key]!! - 1} -> ${mMap[key]}")
        }
    }

    fun getCount(): Int {
        synchronized(mMap) {
            Logger.d(TAG, "getCount: $key -> ${mMap[key] ?: 0}")
            return mMap[key] ?: 0
        }
    }

    fun markShowAd() {
        synchronized(mMap) {
            Logger.d(TAG, "markShowAd: $key -> adCount: ${getCount()}")
            mShowAdMap[key] = getCount()
        }
    }
}
