/*
 * Share target for the package in WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME. With image
 * sharing on, it sends the image file; otherwise it sends a link through WAHelper using the
 * application context from ObjectStore, so no activity is needed.
 */
package com.bratelio.sticker.send.imp

import android.util.Pair
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.bratelio.sticker.helper.WAHelper
import com.bratelio.sticker.helper.WhitelistCheck
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.utils.ShareCommonUtils

class WaShare : CommonShareItem {
    override val packName: String
        get() = WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME

    override val shareDrawableRes: Int
        get() = R.drawable.icon_brand_wa

    override val appName: String
        get() = "WhatsApp"

    override val sharePortal: String
        get() = "WA"

    override fun doShare(shareData: CommonShareData) {
        if (shareData.shareImgData?.isFunctionTurnOn == true) {
            shareData.shareImgData?.shareImgFile?.let {
                ShareCommonUtils.startImageShareByBmp(packName, it)
            }
        } else {
            val hasLink = !shareData.shareLink.isNullOrBlank()
            val hasSid = !shareData.shortId.isNullOrBlank()
            // shareLink is sent with the ("sticker", shortId) pair only when both are non-blank.
            // For example, a link whose shortId is empty or whitespace falls through to
            // defaultShareLink.
            if (hasLink && hasSid) {
                WAHelper.sendWhatAppLink(ObjectStore.getContext(), shareData.shareLink, Pair("sticker", shareData.shortId))
            } else if (!shareData.defaultShareLink.isNullOrBlank()) {
                WAHelper.sendWhatAppLink(ObjectStore.getContext(), shareData.defaultShareLink)
            }
        }
    }
}
