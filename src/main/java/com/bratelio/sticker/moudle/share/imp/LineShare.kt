/*
 * Shares stickers to LINE. When image sharing is switched on and an image file is set, the file
 * goes to LINE's picker activity through ShareCommonUtils. Otherwise a LINE share URL carrying a
 * download message is opened.
 */
package com.bratelio.sticker.moudle.share.imp

import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.utils.ShareCommonUtils
import java.io.File

class LineShare:CommonShareItem {

    override val packName: String = "jp.naver.line.android"

    override val appName: String = "Line"

    override val sharePortal: String = "LINE"

    @get:DrawableRes
    override val shareDrawableRes: Int = R.drawable.icon_brand_line

    private fun imgShare(file :File){
        Logger.d("LINE","imgShare")
        ShareCommonUtils.startImageShareByBmp(packName, file,
            "com.linecorp.line.share.common.view.FullPickerLaunchActivity")
    }

    override fun doShare(shareData: CommonShareData) {

        // The file stays null while the image function is off, even if a file is set, so the text
        // branch runs instead.
        val file = if (shareData.shareImgData?.isFunctionTurnOn == true){
            shareData.shareImgData?.shareImgFile
        }else{
            null
        }

        if (file != null){
            imgShare(file)
        }else{
            // shareLink is used first and defaultShareLink second; if both are null, run is
            // skipped and nothing is shared.
            val shareLink = shareData.shareLink?:shareData.defaultShareLink
            shareLink?.run {
                try {
                    val share = "Tap to download stickers $shareLink"

                    // Uri.encode escapes the spaces and link characters so the whole message
                    // travels as the single text query value.
                    val uri = Uri.parse("https://line.me/R/share?text=${Uri.encode(share)}")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // This flag lets startActivity work from a context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ObjectStore.context.startActivity(intent)

                } catch (exception: Exception) {
                    // Failures, such as no app handling the URL, are only logged.
                    Logger.e("Line", exception)
                }
            }
        }


    }
}
