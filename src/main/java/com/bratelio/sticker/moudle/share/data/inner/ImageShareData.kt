/*
 * Bundles an on/off flag for image sharing with an optional bitmap, file or URL image source.
 */
package com.bratelio.sticker.moudle.share.data.inner

import android.graphics.Bitmap
import java.io.File

data class ImageShareData(
    val isFunctionTurnOn: Boolean = false,
    val shareBitmap: Bitmap? = null,
    var shareImgFile: File? = null,
    val shareImgUrl: String? = null
)
