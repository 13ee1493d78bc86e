/*
 * Keeps TwitterShare's icon, package and labels but replaces the share action. The image file goes
 * to ShareCommonUtils.findIntentAndShare together with the activity from activityRef and a link.
 */
package com.bratelio.sticker.moudle.share.imp

import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.utils.ShareCommonUtils

/**
 * 都是TW，只不过是私信，然后实现的时候因为都是TW_PKG，有些重复代码麻烦一点，干脆就继承TwitterShare
 */
class TwitterPrivateMessageShare : TwitterShare() {
    override fun doShare(shareData: CommonShareData) {
        shareData.shareImgData.let {
            // Nothing happens unless image data exists and its flag is on. The link falls back to
            // defaultShareLink when shareLink is null.
            if (it?.isFunctionTurnOn == true)
                it.shareImgFile?.also { file ->
                    ShareCommonUtils.findIntentAndShare(
                        shareData.activityRef?.get(), packName,
                        file, shareData.shareLink ?: shareData.defaultShareLink
                    )
                }
        }
    }
}
