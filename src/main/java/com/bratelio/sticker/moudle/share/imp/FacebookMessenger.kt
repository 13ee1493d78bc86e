/*
 * Share target that sends the share image to its package, addressed to one named handler activity,
 * but only while image sharing is switched on.
 */
package com.bratelio.sticker.moudle.share.imp

import androidx.annotation.DrawableRes
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.utils.ShareCommonUtils

class FacebookMessenger: CommonShareItem {

    override val packName: String = "com.facebook.orca"

    override val appName: String = "Messenger"

    override val sharePortal: String = "FM"

    @get:DrawableRes
    override val shareDrawableRes: Int = R.drawable.icon_brand_messenger

    override fun doShare(shareData: CommonShareData) {
        // If the flag is false or null, or there is no file, nothing is launched and there is no
        // text fallback.
        if (shareData.shareImgData?.isFunctionTurnOn == true){
            shareData.shareImgData?.shareImgFile?.let {
                ShareCommonUtils.startImageShareByBmp(packName,it,"com.facebook.messenger.intents.ShareIntentHandler")
            }
        }
    }
}
