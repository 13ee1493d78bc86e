/*
 * Open share target that sends the image file to packName through startImageShareByBmp.
 * TwitterPrivateMessageShare subclasses it and keeps its package, icon and names.
 */
package com.bratelio.sticker.send.imp

import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.utils.ShareCommonUtils

private const val TAG = "Twitter"

open class TwitterShare : CommonShareItem {
    override val packName: String
        get() = "com.twitter.android"

    override val shareDrawableRes: Int
        get() = R.drawable.icon_brand_twitter

    override val appName: String
        get() = TAG

    override val sharePortal: String
        get() = "TWT"

    override fun doShare(shareData: CommonShareData) {
        Logger.d(TAG, "imgShare")
        // This path ignores isFunctionTurnOn and never sends a link. A null shareImgData or
        // shareImgFile means no share.
        shareData.shareImgData?.shareImgFile?.let {
            ShareCommonUtils.startImageShareByBmp(packName, it)
        }
    }
}
