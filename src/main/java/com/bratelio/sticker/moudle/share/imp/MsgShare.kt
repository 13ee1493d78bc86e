/*
 * Shares stickers through the device's default SMS app. With image sharing on, the image file is
 * decoded, saved into MediaStore images, and its Uri is sent with ACTION_SEND. Otherwise an smsto:
 * compose screen opens with the link in the body. Both paths start an activity only if one
 * resolves, and every exception is logged.
 */
package com.bratelio.sticker.moudle.share.imp

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.provider.Telephony
import androidx.annotation.DrawableRes
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import java.io.FileInputStream
import java.util.Calendar

class MsgShare: CommonShareItem {

    override val packName: String = ""

    override val appName: String = "Meseege"

    override val sharePortal: String = "MSG"

    @get:DrawableRes
    override val shareDrawableRes: Int = R.drawable.icon_brand_message

    /**
     * This is reported as enabled in every case, whatever the empty packName.
     */
    override fun isPlatformEnabled(): Boolean = true

    override fun doShare(shareData: CommonShareData) {
        try {
            if (shareData.shareImgData?.isFunctionTurnOn == true){
                // If no file is set, nothing is shared, and the text branch is not tried either.
                shareData.shareImgData?.shareImgFile?.let {
                    // use closes the stream once decoding ends.
                    val bitmap = FileInputStream(it).use { stream -> BitmapFactory.decodeStream(stream) }
                    // The image is saved into the shared gallery, titled "IMG" plus the current
                    // Date text. A null result from insertImage fails the non-null String and
                    // lands in the catch.
                    val path: String = MediaStore.Images.Media.insertImage(
                        ObjectStore.context.contentResolver, bitmap,
                        "IMG" + Calendar.getInstance().time, null
                    )
                    val uri: Uri = Uri.parse(path)
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/*"
                    // This limits the send to the default SMS app.
                    intent.setPackage(Telephony.Sms.getDefaultSmsPackage(ObjectStore.context))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Starts only if some activity handles the image share, which avoids
                    // ActivityNotFoundException.
                    if (intent.resolveActivity(ObjectStore.context.packageManager) != null) {
                        ObjectStore.context.startActivity(intent);
                    }

                }
            }else{
                // An smsto: with no number opens a compose screen with no recipient.
                val smsToUri = Uri.parse("smsto:")
                val intent = Intent(Intent.ACTION_VIEW, smsToUri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The body is the message, a newline, then shareLink, defaultShareLink or an empty
                // string, in that order.
                intent.putExtra("sms_body", "Tap to download stickers\n"+(shareData.shareLink?:shareData.defaultShareLink?:""));
                if (intent.resolveActivity(ObjectStore.context.packageManager) != null) {
                    ObjectStore.context.startActivity(intent);
                }
            }
        }catch (e :Exception){
            // This catches decode, MediaStore and start failures alike.
            Logger.e("SMS",e)
        }

    }
}
