/*
 * Shares through the device's default messaging app. With image sharing on, doShare decodes the
 * image file to a bitmap, inserts it into the media store and sends the returned URI by
 * ACTION_SEND, limited to the default SMS package. Otherwise it opens an smsto: compose screen
 * prefilled with a download message and link. Any exception is logged and swallowed.
 */
package com.bratelio.sticker.send.imp

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.provider.Telephony
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import java.io.FileInputStream
import java.util.Calendar

class MsgShare : CommonShareItem {

    override val appName: String get() = "Meseege"

    override val sharePortal: String get() = "MSG"

    override val packName: String get() = ""

    override val shareDrawableRes: Int get() = R.drawable.icon_brand_message

    override fun isPlatformEnabled(): Boolean = true

    override fun doShare(shareData: CommonShareData) {
        try {
            val shareImgData = shareData.shareImgData
            // If the flag is on but shareImgFile is null, nothing is sent and the text path is not
            // tried either.
            if (shareImgData?.isFunctionTurnOn ?: false) {
                shareImgData?.shareImgFile?.let {
                    val mBitmap = FileInputStream(it).use { stream -> BitmapFactory.decodeStream(stream) }
                    // insertImage stores the bitmap in the shared image collection and returns its
                    // URI as a string. The current time in the title gives each share a
                    // time-stamped name.
                    val extraPath = MediaStore.Images.Media.insertImage(
                        ObjectStore.getContext().getContentResolver(), mBitmap,
                        "IMG" + Calendar.getInstance().getTime(), null
                    )
                    val uri = Uri.parse(extraPath)
                    // An image share to the default messaging app, which opens it without a recipient.
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/*"
                    intent.setPackage(Telephony.Sms.getDefaultSmsPackage(ObjectStore.getContext()))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    // Checking resolveActivity first means that with no app to take the image, nothing
                    // starts and no exception is raised.
                    if (intent.resolveActivity(ObjectStore.getContext().getPackageManager()) != null) {
                        ObjectStore.getContext().startActivity(intent)
                    }

                }
            } else {
                // Falls back to defaultShareLink, then to an empty string, so the body always
                // starts with the download text.
                val persStr = shareData.shareLink ?: shareData.defaultShareLink ?: ""
                val uri = Uri.parse("smsto:")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // sms_body is the extra that messaging apps read to prefill the message text.
                intent.putExtra("sms_body", "Tap to download stickers\n$persStr")
                if (intent.resolveActivity(ObjectStore.getContext().getPackageManager()) != null) {
                    ObjectStore.getContext().startActivity(intent)
                }
            }
        } catch (e: Exception) {
            Logger.e("SMS", e)
        }
    }

}
