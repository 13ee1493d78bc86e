/*
 * Holds the chat socket host and reconnection settings, with snake_case JSON keys mapped to
 * fields; only host is mutable.
 */
package com.bratelio.sticker.data.config

import com.google.gson.annotations.SerializedName
import com.calrolin.common.data.BaseModel

data class WssApisConf(
    var host: String = "https://chat.service.example",
    @SerializedName("reconnection_attempts")
    val reconnectionAttempts: Int = 0,
    @SerializedName("reconnection_delay")
    val reconnectionDelay: Long = 1_000,
    @SerializedName("reconnection_delay_max")
    val reconnectionDelayMax: Long = 5_000
) : BaseModel()
