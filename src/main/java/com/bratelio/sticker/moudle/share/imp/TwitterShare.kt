/*
 * Defines the Twitter share target the same way as the Telegram one, except that the image file
 * goes to startImageShareByBmp instead of startImageShare.
 */
package com.bratelio.sticker.moudle.share.imp

import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.utils.ShareCommonUtils

private const val TAG: String = "Twitter"

/**
 * Declared open, so a subclass may override any of these members.
 */
open class TwitterShare : CommonShareItem {
    override val shareDrawableRes: Int
        get() = R.drawable.icon_brand_twitter
    override val packName: String
        get() = "com.twitter.android"
    override val appName: String
        get() = "Twitter"
    override val sharePortal: String
        get() = "TWT"

    override fun doShare(shareData: CommonShareData) {
        Logger.d(TAG, "imgShare")
        // If the image data or its file is null, the call returns after logging and there is no
        // link fallback.
        shareData.shareImgData?.let {
            it.shareImgFile?.also { imageFile ->
                ShareCommonUtils.startImageShareByBmp(packName, imageFile)
            }
        }
    }
}
