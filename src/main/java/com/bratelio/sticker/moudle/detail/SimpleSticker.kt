/*
 * Parcelable sticker entry with an optional id, a content Uri, an animated flag and a mutable
 * downloaded flag that starts false.
 */
package com.bratelio.sticker.moudle.detail

import android.net.Uri
import android.os.Parcelable
import com.calrolin.common.data.BaseModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SimpleSticker(
    val id: String?, val uri: Uri, val isAnim: Boolean, var isDownloaded: Boolean = false
) : BaseModel(), Parcelable
