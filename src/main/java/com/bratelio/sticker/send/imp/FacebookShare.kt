/*
 * Describes Facebook as a share target that sends either an image or a text link. doShare prefers
 * the image when isFunctionTurnOn is set and passes the file to ShareCommonUtils. Otherwise it
 * falls back to textShare, which finds Facebook's plain-text ACTION_SEND activities through the
 * package manager and starts them with the link.
 */
package com.bratelio.sticker.send.imp

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.text.TextUtils
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.utils.ShareCommonUtils

class FacebookShare : CommonShareItem {
    override val appName: String get() = "Facebook"

    override val sharePortal: String get() = "FaceBook"

    override val packName: String get() = "com.facebook.katana"

    override val shareDrawableRes: Int get() = R.drawable.icon_brand_facebook

    /**
     * Queries every activity that accepts plain-text ACTION_SEND and starts each one whose package
     * equals packName, one start per matching activity. Any exception is logged and swallowed.
     */
    private fun textShare(shareUrl: String) {
        Logger.d("TAG", "textShare")
        try {
            // System.Share
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            val iterables: List<ResolveInfo> = ObjectStore.getContext().packageManager
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            for (iterable in iterables) {
                val info = iterable.activityInfo
                val pkgName: String = packName
                if (TextUtils.equals(info.packageName, pkgName)) {
                    val intentSend = Intent(Intent.ACTION_SEND)
                    intentSend.type = "text/plain"
                    intentSend.putExtra(Intent.EXTRA_TEXT, "Tap to download stickers\n$shareUrl")
                    intentSend.setPackage(info.packageName)
                    intentSend.setClassName(info.packageName, info.name)
                    intentSend.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ObjectStore.getContext().startActivity(intentSend)
                }
            }
        } catch (e: Exception) {
            Logger.e("KAKAO", e)
        }
    }

    override fun doShare(shareData: CommonShareData) {
        // The explicit shareLink wins, and defaultShareLink is used only when it is null. If both
        // are null, there is no text fallback.
        val shareLink = shareData.shareLink ?: shareData.defaultShareLink
        val imgData = shareData.shareImgData
        if (imgData?.isFunctionTurnOn == true) {
            // The image path requires a live activity reference even though the activity is not
            // passed on. A missing or cleared reference drops the share with no text fallback.
            if (shareData.activityRef?.get() == null) {
                return
            }
            imgData.shareImgFile?.let {
                ShareCommonUtils.startImageShareByBmp(
                    packName,
                    it
                )
            }
        } else if (shareLink != null) {
            textShare(shareLink)
        }
    }
}
