/*
 * Shares stickers to one messaging app. When image sharing is switched on and a file exists,
 * doShare hands the image to ShareCommonUtils; otherwise it opens the app's web share URL with a
 * download message built from the share link. Errors from starting the link activity are logged,
 * not thrown.
 */
package com.bratelio.sticker.send.imp

import android.content.Intent
import android.net.Uri
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.utils.ShareCommonUtils
import java.io.File

class LineShare : CommonShareItem {

    override val appName: String get() = "Line"

    override val sharePortal: String get() = "LINE"

    override val packName: String get() = "jp.naver.line.android"

    override val shareDrawableRes: Int get() = R.drawable.icon_brand_line

    private fun imgShare(imgFile: File) {
        Logger.d("LINE", "imgShare")
        // Passes the file along with packName and the class name of the activity that should
        // receive it.
        ShareCommonUtils.startImageShareByBmp(
            packName,
            imgFile,
            "com.linecorp.line.share.common.view.FullPickerLaunchActivity"
        )
    }

    override fun doShare(shareData: CommonShareData) {
        var img : File?= null

        val imgData = shareData.shareImgData
        // The file only counts when the flag is on. A null imgData or a false flag leaves img
        // null, so the link path runs instead.
        if (imgData?.isFunctionTurnOn == true) {
            img = imgData.shareImgFile
        }
        if (img != null) {
            imgShare(img)
        } else {
            // shareLink takes priority over defaultShareLink. If both are null, nothing is shared.
            val shareLink = shareData.shareLink ?: shareData.defaultShareLink
            shareLink?.let {
                try {
                    val uri =
                        Uri.parse("https://line.me/R/share?text=${Uri.encode("Tap to download stickers $shareLink")}")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ObjectStore.getContext().startActivity(intent)

                } catch (e: Exception) {
                    Logger.e("Line", e)
                }

            }
        }
    }


}
