/*
 * Holds one process-wide session id that is replaced on app start only after the app has been
 * stopped for more than two minutes.
 */
package com.bratelio.serverAnalysis

import com.bratelio.sticker.utils.UUIDUtils

object ItemSession {
    private const val sessionChangeTime = 2 * 60 * 1000L
    private var sessionId = UUIDUtils.randomTrimUUID()
    private var lastStopTime = 0L

    @JvmStatic
    fun onAppStart() {
        // A zero lastStopTime means no stop has happened yet, so the first start keeps the initial
        // id.
        if (lastStopTime != 0L &&
            System.currentTimeMillis() - lastStopTime > sessionChangeTime
        ) {
            sessionId = UUIDUtils.randomTrimUUID()
        }
    }

    @JvmStatic
    fun getSessionId(): String {
        return sessionId
    }

    @JvmStatic
    fun onAppStop() {
        lastStopTime = System.currentTimeMillis()
    }
}
