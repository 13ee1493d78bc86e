/*
 * Describes one scanned image; uniqueId defaults to System.nanoTime() at construction, so
 * separately built copies compare unequal.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.net.Uri

data class ScannerImageData(
        val id: Long,
        val uri: Uri,
        val path: String,
        val width: Int,
        val height: Int,
        val uniqueId: Long = System.nanoTime(),
)
