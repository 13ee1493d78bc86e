/*
 * Share target that sends only the share image file to its package via startImageShareByBmp.
 */
package com.bratelio.sticker.moudle.share.imp

import androidx.annotation.DrawableRes
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.utils.ShareCommonUtils

class FacebookShare: CommonShareItem {

    override val packName: String = "com.facebook.katana"

    override val appName: String = "Facebook"

    override val sharePortal: String = "FaceBook"

    @get:DrawableRes
    override val shareDrawableRes: Int = R.drawable.icon_brand_facebook

    override fun doShare(shareData: CommonShareData) {
        // The activity serves only as a guard: if activityRef is null or its get() returns null
        // the share is dropped, yet the activity itself is never passed on.
        shareData.activityRef?.get() ?: return
        shareData.shareImgData?.shareImgFile?.let {
            ShareCommonUtils.startImageShareByBmp(packName,it)
        }
    }
}
