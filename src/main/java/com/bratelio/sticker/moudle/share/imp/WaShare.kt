/*
 * Defines the WhatsApp share target, which sends either the sticker image or a link. When image
 * data is present and its switch is on, the image file goes to startImageShareByBmp. Otherwise a
 * link is sent through WAHelper, using the context from ObjectStore.
 */
package com.bratelio.sticker.moudle.share.imp

import android.util.Pair
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.bratelio.sticker.helper.WAHelper
import com.bratelio.sticker.helper.WhitelistCheck
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.utils.ShareCommonUtils

class WaShare : CommonShareItem {
    override val shareDrawableRes: Int
        get() = R.drawable.icon_brand_wa
    override val packName: String
        get() = WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME
    override val appName: String
        get() = "WhatsApp"
    override val sharePortal: String
        get() = "WA"

    override fun doShare(shareData: CommonShareData) {
        val sdc = shareData.shareImgData
        // If the switch is on but the file is null, nothing is sent and the link branches are not
        // tried.
        if (sdc != null && sdc.isFunctionTurnOn) {
            sdc.shareImgFile?.also { imageFile ->
                ShareCommonUtils.startImageShareByBmp(packName, imageFile)
            }
        } else {
            // Both shareLink and shortId must be non-blank, and shortId is sent as a pair keyed
            // "sticker".
            if (!(shareData.shareLink.isNullOrBlank() || shareData.shortId.isNullOrBlank())) {
                WAHelper.sendWhatAppLink(
                    ObjectStore.getContext(),
                    shareData.shareLink,
                    Pair("sticker", shareData.shortId)
                )
            } else if (!shareData.defaultShareLink.isNullOrBlank()) {
                // This is the last fallback: if defaultShareLink is also blank, the call does
                // nothing.
                WAHelper.sendWhatAppLink(ObjectStore.getContext(), shareData.defaultShareLink)
            }
        }
    }
}
