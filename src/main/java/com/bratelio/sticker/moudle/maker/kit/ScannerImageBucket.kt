/*
 * Holds an image bucket's URI and name, with a count that can change.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.net.Uri

data class ScannerImageBucket(
        val uri: Uri,
        val name: String,
        var count: Int)
