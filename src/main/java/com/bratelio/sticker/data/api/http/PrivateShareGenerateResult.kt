/*
 * Holds a share link's url, password and type; being Parcelable, it can be passed in Android
 * bundles.
 */
package com.bratelio.sticker.data.api.http

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@JsonClass(generateAdapter = true)
@Parcelize
data class PrivateShareGenerateResult(
    val url: String,
    val password: String,
    val type: String
) : Parcelable
