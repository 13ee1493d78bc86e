/*
 * Measures the time from a preset sticker pack's first request to its exposure and reports it as
 * an analytics event. record stores the current time in LiteCache under the caller's key plus a
 * fixed suffix, but only when no time is stored yet. measureExposureDuration later reads that
 * time, clears it to zero and sends either a bucketed duration or a failure marker. The two must
 * be called in that order for the same key, and each record yields at most one event.
 */
package com.bratelio.preset

import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.bratelio.sticker.stats.StickerStats

/**
 * 预置贴纸包曝光耗时测量工具
 */
object PresetPackHelper {

    private const val TAG = "PresetPack"
    /**
     * Appended to the caller's key, so "home" becomes "home_preset_first_request_time" and the
     * start time gets its own cache entry.
     */
    private const val RECORD_SALT = "_preset_first_request_time"


    @JvmStatic
    fun measureExposureDuration(key: String?, success: Boolean) {
        if (key == null) {
            Logger.d(TAG, "key = null from measureExposureDuration()")
            return
        }

        val startTime = LiteCache.getInstance().getLong(key + RECORD_SALT, 0)
        // Zero means record was never called or this key was already measured, so nothing is sent.
        if (startTime <= 0L) {
            Logger.d(TAG, "key = $key from measureExposureDuration() has recorded! start time = $startTime")
            return
        }

        // Cleared before reporting, so a second call for the same key stops at the check above and
        // record can start a new measurement.
        LiteCache.getInstance().set(key + RECORD_SALT, 0L)

        if (!success) {
            recordRequestFail(key)
            return
        }

        // For example, a start of 1000 and a current time of 3500 give 2500 ms, which timeGroup
        // turns into the portal bucket.
        val duration = System.currentTimeMillis() - startTime
        Logger.d(TAG, "key = $key exposure duration = $duration")
        val params = HashMap<String, String>()
        params["portal"] = StickerStats.timeGroup(duration)
        params["from"] = key
        AnalysisManager.sendEvent("Dev_Pack_Exposure_Duration", EventParams.build(params))
    }

    @JvmStatic
    fun record(key: String?) {
        if (key == null) {
            Logger.d(TAG, "key = null from record()")
            return
        }

        // An existing non-zero start time is kept, so repeated calls before measurement still time
        // from the first request.
        if (LiteCache.getInstance().getLong(key + RECORD_SALT, 0) != 0L) {
            Logger.d(TAG, "key = $key has recorded from record()! ")
            return
        }

        val startTime = System.currentTimeMillis()
        LiteCache.getInstance().set(key + RECORD_SALT, startTime)

        Logger.d(TAG, "key = $key start time = $startTime")
    }

    private fun recordRequestFail(key: String) {
        val params = HashMap<String, String>()
        // Sends the same event as a success, but with portal "-1", so failures stay apart from the
        // duration buckets.
        params["portal"] = "-1"
        params["from"] = key
        AnalysisManager.sendEvent("Dev_Pack_Exposure_Duration", EventParams.build(params))
    }

}
