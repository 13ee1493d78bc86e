/*
 * Settings read by CMPConfigJsonAdapter; each field has a default that applies when its JSON key
 * is absent.
 */
package com.bratelio.sticker.ads.cmp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CMPConfig(
    val enable_time: Long = 1705382400000L,
    val update_timeout: Long = 8000L,
    val retry_mode: Int = RETRY_MODE_ONCE
) {
    companion object {
        const val RETRY_MODE_ONCE = 0
        const val RETRY_MODE_COOL_START = 1
        const val RETRY_MODE_HOT_START = 2
    }
}
