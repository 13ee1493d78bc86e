/*
 * Describes Discord as a share target that only sends images, handing the file with Discord's
 * package name to ShareCommonUtils.startImageShareByBmp.
 */
package com.bratelio.sticker.send.imp

import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.utils.ShareCommonUtils

private val TAG: String = "Discord"
class DiscordShare : CommonShareItem {


    override val appName: String get() = "Discord"

    override val sharePortal: String get() = "DSC"

    override val packName: String get() = "com.discord"

    override val shareDrawableRes: Int get() = R.drawable.icon_brand_discord

    override fun doShare(shareData: CommonShareData) {
        // Nothing is shared when the image data or its file is null, and isFunctionTurnOn is not
        // checked here.
        shareData.shareImgData?.shareImgFile?.let {
            ShareCommonUtils.startImageShareByBmp(packName, it)
        }
    }

}
