/*
 * Reports how many local days have passed since the first run. It re-reports the count on the main
 * looper just after each local midnight, and every tick schedules the next one.
 */
package com.calrolin.analysis.property.impl

import android.os.Handler
import android.os.Looper
import com.calrolin.analysis.property.IProperty
import com.calrolin.analysis.property.PropertyManager
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * 用户的生命周期
 */
object UserLifetime : IProperty<Long>(PropertyManager.KEY_USER_LIFETIME) {

    private val handle = Handler(Looper.getMainLooper(), Handler.Callback {
        notifyChange()
        sendNextChange()
        true
    })

    init {
        sendNextChange()
    }

    override fun getValue(): Long {
        val currentZeroTime = getCurrentZeroTime(PropertyManager.getFirstRunTime())
        val currentZeroTime2 = getCurrentZeroTime(System.currentTimeMillis())
        return (currentZeroTime2 - currentZeroTime)/(1000*60*60*24)
    }

    private fun getCurrentZeroTime(timestamp: Long): Long {
        // Finds local midnight using the raw offset: at UTC+8, 20:00 UTC is 04:00 local, so 4 h is
        // subtracted to reach 16:00 UTC.
        return timestamp - (TimeZone.getDefault().rawOffset + timestamp) % (1000 * 60 * 60 * 24)
    }

    private fun sendNextChange() {
        // The extra 100 ms lands the tick after midnight, so the day count has already grown.
        handle.sendEmptyMessageDelayed(1, getCurrentZeroTime(System.currentTimeMillis()) + TimeUnit.DAYS.toMillis(1) - System.currentTimeMillis() + 100)
    }

}
