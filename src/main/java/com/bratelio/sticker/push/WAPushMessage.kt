package com.bratelio.sticker.push

import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * thumbUri is never read from or written to JSON; Moshi requires its default value.
 */
@JsonClass(generateAdapter = true)
data class WAPushMessage(
    val style: Int,
    val title: String,
    val body: String,
    val deeplink: String,
    val label: String,
    val thumb: String? = null,
    val buttonText: List<String>? = null,
    @field:Transient // Moshi 1.12 (the served build) has no @Json(ignore); transient fields are skipped the same way
    var thumbUri: Uri? = null,
)
