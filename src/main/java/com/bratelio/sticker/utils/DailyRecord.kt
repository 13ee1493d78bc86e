/*
 * Tracks whether something named by a key string has been opened yet today, storing the last open
 * day in LiteCache under "DailyOpenRecord:" plus the key. The day is the yyyyMMdd date read as an
 * eight-digit integer, so a later day always compares greater. Callers check isDailyFirstOpen and
 * then call markOpened to store today.
 */
package com.bratelio.sticker.utils

import com.calrolin.common.litecache.LiteCache
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.JvmStatic

class DailyRecord private constructor(val key: String) {

    companion object {
        private val DAY_FORMAT = SimpleDateFormat("yyyyMMdd", Locale.US)

        @JvmStatic
        fun appEntrance(string: String): DailyRecord {
            return DailyRecord(string)
        }

        const val KEY_MAIN = "main"
        const val KEY_PACK = "pack"
        const val KEY_STICKER = "sticker"
    }

    private fun getCurrentDayCount(): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()

        return try {
            val dayDate = DAY_FORMAT.format(calendar.time)
            val dayCount = dayDate.toInt()
            dayCount
        } catch (e: Exception) {
            0
        }
    }

    fun isDailyFirstOpen(): Boolean {
        val lastOpenDay = LiteCache.getInstance()
            .getInt(getMarkedKey(), 0)
        // An unmarked key reads the default 0, below any real day number, so it counts as a first
        // open; if formatting fails the day is 0, which never counts as a first open.
        return getCurrentDayCount() > lastOpenDay
    }

    private fun getMarkedKey(): String = "DailyOpenRecord:$key"

    fun markOpened() {
        LiteCache.getInstance()
            .set(getMarkedKey(), getCurrentDayCount())
    }
}
