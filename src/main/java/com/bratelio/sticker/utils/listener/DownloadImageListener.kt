/*
 * A download callback reports either onFail, with no details, or onSucceed with the Bitmap.
 */
package com.bratelio.sticker.utils.listener

import android.graphics.Bitmap

interface DownloadImageListener {
    fun onFail()

    fun onSucceed(bitmap:Bitmap)
}
