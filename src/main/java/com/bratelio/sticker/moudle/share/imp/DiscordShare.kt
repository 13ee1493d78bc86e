/*
 * Share target that sends only the share image file to its package through
 * ShareCommonUtils.startImageShareByBmp; link text is never sent.
 */
package com.bratelio.sticker.moudle.share.imp

import androidx.annotation.DrawableRes
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.utils.ShareCommonUtils

private const val TAG = "Discord"

class DiscordShare: CommonShareItem {

    override val packName: String = "com.discord"

    override val appName: String = "Discord"

    override    val sharePortal: String = "DSC"

    @get:DrawableRes
    override val shareDrawableRes: Int = R.drawable.icon_brand_discord

    override fun doShare(shareData: CommonShareData) {
        // isFunctionTurnOn is not checked here, and with no image data or no file doShare does
        // nothing at all.
        shareData.shareImgData?.shareImgFile?.let { imgFile ->
            ShareCommonUtils.startImageShareByBmp(packName,imgFile)
        }
    }
}
