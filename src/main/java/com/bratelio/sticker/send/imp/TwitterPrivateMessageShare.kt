/*
 * Reuses the Twitter package, icon and names. doShare acts only when image sharing is on, passing
 * the image and the chosen link to findIntentAndShare.
 */
package com.bratelio.sticker.send.imp

import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.utils.ShareCommonUtils

class TwitterPrivateMessageShare : TwitterShare() {
    override fun doShare(shareData: CommonShareData) {
        if (shareData.shareImgData?.isFunctionTurnOn == true) {
            shareData.shareImgData?.shareImgFile?.let {
                // The activity argument is null when activityRef is null or cleared.
                ShareCommonUtils.findIntentAndShare(shareData.activityRef?.get(), packName, it, shareData.shareLink ?: shareData.defaultShareLink)
            }
        }
    }
}
