/*
 * Describes Facebook Messenger as a share target that only sends images, passing the file to
 * ShareCommonUtils.startImageShareByBmp with Messenger's package and a named share activity.
 */
package com.bratelio.sticker.send.imp

import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.utils.ShareCommonUtils

class FacebookMessenger: CommonShareItem {
    override val appName: String get() = "Messenger"
    override val sharePortal: String get() = "FM"
    override val packName: String get() = "com.facebook.orca"
    override val shareDrawableRes: Int get() = R.drawable.icon_brand_messenger

    override fun doShare(shareData: CommonShareData) {
        val imgData = shareData.shareImgData
        // Requires both non-null image data and isFunctionTurnOn; otherwise nothing is shared,
        // even when a link is present.
        if (imgData != null && imgData.isFunctionTurnOn) {
            imgData.shareImgFile?.let {
                ShareCommonUtils.startImageShareByBmp(
                    packName, it,
                    "com.facebook.messenger.intents.ShareIntentHandler"
                )
            }
        }
    }
}
