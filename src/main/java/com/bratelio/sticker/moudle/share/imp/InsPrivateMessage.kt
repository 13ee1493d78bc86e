/*
 * Share target for the direct-message screen of its package. With image sharing on, it sends the
 * image file to one handler activity; otherwise it passes the share link text to another handler
 * activity through findIntentAndShare. An exception from either path is logged under TAG, not
 * rethrown.
 */
package com.bratelio.sticker.moudle.share.imp

import androidx.annotation.DrawableRes
import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.utils.ShareCommonUtils

private const val TAG = "INSPM"
class InsPrivateMessage:CommonShareItem {

    override val packName: String = "com.instagram.android"

    override val appName: String = "Chat"

    override val sharePortal: String = "INSPM"

    @get:DrawableRes
    override val shareDrawableRes: Int = R.drawable.icon_brand_ins_chat

    override fun doShare(shareData: CommonShareData) {
        try {
            if (shareData.shareImgData?.isFunctionTurnOn == true){
                shareData.shareImgData?.shareImgFile?.let { imgFile ->
                    ShareCommonUtils.startImageShareByBmp(packName,imgFile
                        ,"com.instagram.direct.share.handler.DirectExternalMediaShareActivityPhoto")
                }
            }else{
                // The activity may be null here, and the link falls back to defaultShareLink when
                // shareLink is null, so it may still be null if both are.
                ShareCommonUtils.findIntentAndShare(shareData.activityRef?.get(),
                    packName, null, shareData.shareLink?:shareData.defaultShareLink, "com.instagram.direct.share.handler.DirectShareHandlerActivity")
            }
        }catch (e:Exception){
            Logger.e(TAG,e)
        }

    }
}
