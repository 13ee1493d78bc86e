package com.bratelio.sticker.data.config

import com.google.gson.annotations.SerializedName
import com.calrolin.common.data.BaseModel

/**
 * The backend API settings read from the "http_apis" remote config key. All parameters have
 * defaults, so Gson's no-arg construction keeps them for missing keys. Requests go to
 * host + "/" + version + path.
 */
data class HttpApisConf(
    var host: String = "https://api.example",
    val version: String = "v1",
    val audit: Int = 1,
    val timeout: Long = 20_000,
    val retry: Int = 2,
    @SerializedName("upload_pack_timeout")
    val uploadPackTimeout: Long = 60_000,
    @SerializedName("upload_sticker_timeout")
    val uploadStickerTimeout: Long = 30_000
) : BaseModel()
