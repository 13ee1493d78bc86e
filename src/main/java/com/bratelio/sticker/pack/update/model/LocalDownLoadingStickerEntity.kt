/*
 * Parcelable record holding a uri, an id and an isAnim flag that defaults to false, typed as a
 * DownloadingItem.
 */
package com.bratelio.sticker.pack.update.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocalDownLoadingStickerEntity(
    val uri: Uri,
    val id: String,
    val isAnim: Boolean = false
) : Parcelable, DownloadingItem
