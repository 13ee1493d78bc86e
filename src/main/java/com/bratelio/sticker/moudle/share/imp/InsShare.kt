/*
 * Share target that hands the share image file to ShareHelper.sendIns with null as the first
 * argument, logging any exception instead of rethrowing it.
 */
package com.bratelio.sticker.moudle.share.imp

import androidx.annotation.DrawableRes
import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.R
import com.bratelio.sticker.helper.ShareHelper
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData

private const val TAG = "INS"
class InsShare: CommonShareItem{

    override val packName: String = "com.instagram.android"

    override val appName: String = "Instagram"

    override val sharePortal: String = "INS"

    @get:DrawableRes
    override val shareDrawableRes: Int = R.drawable.icon_brand_ins

    override fun doShare(shareData: CommonShareData) {
        try {
            // The file is passed even when null and isFunctionTurnOn is not checked, so what
            // happens without an image rests on sendIns.
            ShareHelper.sendIns(null, shareData.shareImgData?.shareImgFile)
        }catch (e:Exception){
            Logger.e(TAG,e)
        }


    }
}
