/*
 * Parcelable bundle of pack-detail opening parameters; pushIsAnim defaults to -1.
 */
package com.bratelio.sticker.opener

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPackDetailParams(
    val externalSource: String? = null,
    val pushParentLabel: String? = null,
    val pushIsAnim: Int = -1,
) : Parcelable
