/*
 * Defines the Telegram share target: its icon, package name, display name and portal code, plus a
 * share action that passes the image file and package name to ShareCommonUtils.startImageShare.
 */
package com.bratelio.sticker.moudle.share.imp

import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.utils.ShareCommonUtils

private const val TAG: String = "Telegram"

class TelegramShare : CommonShareItem {
    override val shareDrawableRes: Int
        get() = R.drawable.icon_brand_tele
    override val packName: String
        get() = "org.telegram.messenger"
    override val appName: String
        get() = "Telegram"
    override val sharePortal: String
        get() = "TLG"

    override fun doShare(shareData: CommonShareData) {
        Logger.d(TAG, "imgShare")
        // If the image data or its file is null, nothing is shared and only the log line remains.
        shareData.shareImgData?.let {
            it.shareImgFile?.also { imageFile ->
                ShareCommonUtils.startImageShare(packName, imageFile)
            }
        }
    }
}
