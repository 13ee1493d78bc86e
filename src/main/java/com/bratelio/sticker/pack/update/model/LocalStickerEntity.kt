/*
 * Parcelable record with the same fields as the downloading entity, but typed as a CommonItem.
 */
package com.bratelio.sticker.pack.update.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocalStickerEntity(
    val uri: Uri,
    val id: String,
    val isAnim: Boolean = false
) : Parcelable, CommonItem
