/*
 * Share target that sends either an image file or a text link to the app named by packName.
 * doShare takes the image path only when shareImgData reports the feature turned on, and otherwise
 * sends shareLink, falling back to defaultShareLink.
 */
package com.bratelio.sticker.send.imp

import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.utils.ShareCommonUtils

private const val TAG = "Telegram"

class TelegramShare : CommonShareItem {
    override val packName: String
        get() = "org.telegram.messenger"

    override val shareDrawableRes: Int
        get() = R.drawable.icon_brand_tele

    override val appName: String
        get() = TAG

    override val sharePortal: String
        get() = "TLG"

    override fun doShare(shareData: CommonShareData) {
        Logger.d(TAG, "imgShare")
        // A null flag or null shareImgData counts as off, so the link branch runs. When the flag
        // is on but shareImgFile is null, nothing is sent, not even the link.
        if (shareData.shareImgData?.isFunctionTurnOn == true) {
            shareData.shareImgData?.shareImgFile?.let {
                ShareCommonUtils.startImageShare(packName, it)
            }
        } else {
            (shareData.shareLink ?: shareData.defaultShareLink)?.let { link ->
                shareData.activityRef?.get()?.let { activity ->
                    ShareCommonUtils.sendTextCommon(
                        activity, packName, link
                    )
                }
            }
        }
    }
}
