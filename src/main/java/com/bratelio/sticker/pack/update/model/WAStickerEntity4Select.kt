package com.bratelio.sticker.pack.update.model

import android.net.Uri
import com.bratelio.sticker.pojo.WASticker

/**
 * Every field has a default, so uri and waSticker may both be null.
 */
data class WAStickerEntity4Select(
    /**
     * whether the system is above Android Q
     */
    val isAboveQ: Boolean = false,
    val uri: Uri? = null,
    val waSticker: WASticker? = null,
    val isAnim: Boolean = false
)
