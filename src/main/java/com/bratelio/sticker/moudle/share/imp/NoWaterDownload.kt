/*
 * Offers a download entry in the share list that sends nothing to another app and only hands
 * control back through the callback carried in the share data.
 */
package com.bratelio.sticker.moudle.share.imp

import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData

/**
 * 无水印的下载
 */
class NoWaterDownload : CommonShareItem {
    override val shareDrawableRes: Int
        get() = R.drawable.icon_download
    override val packName: String
        get() = ""
    override val appName: String
        get() = "Download"
    override val sharePortal: String
        get() = "NoWater"
    /**
     * Reports enabled unconditionally, whatever the empty packName holds.
     */
    override fun isPlatformEnabled(): Boolean = true

    override fun doShare(shareData: CommonShareData) {
        // A null onDoShare makes this a no-op.
        shareData.onDoShare?.invoke()
    }
}
