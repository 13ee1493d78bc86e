/*
 * Describes KakaoTalk as a share target that sends either an image or a text link. At construction
 * it looks up KakaoTalk's plain-text ACTION_SEND activity and keeps a prepared intent in
 * targetIntent. doShare does nothing while that is null, so a device with no matching activity
 * gets no share of either kind. With isFunctionTurnOn set, the image goes through
 * ShareCommonUtils.startImageShare with the caller's activity if it is still alive. Otherwise
 * textShare starts KakaoTalk's text activities with the link.
 */
package com.bratelio.sticker.send.imp

import android.content.Context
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
import java.io.File

private const val KAKAO_PKG_NAME = "com.kakao.talk"

private const val TAG = "KAKAO"
class KakaoShare: CommonShareItem {
    override val appName: String get() = "Kakao"
    override val sharePortal: String get() = "KAKAO"

    override val packName: String get() = KAKAO_PKG_NAME

    /**
     * Non-null only when the package manager reported a KakaoTalk plain-text ACTION_SEND activity
     * during init. doShare reads it only as a gate.
     */
    private var targetIntent : Intent? = null
    init {
        runCatching {
            // System.Share
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            val iterables: List<ResolveInfo> = ObjectStore.getContext().packageManager
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            // first throws NoSuchElementException when no KakaoTalk activity matches, and
            // getOrElse then leaves targetIntent null.
            val iterable = iterables.first{it.activityInfo.packageName == KAKAO_PKG_NAME}
            val info = iterable.activityInfo
            val intentSend = Intent(Intent.ACTION_SEND)
            intentSend.type = "text/plain"
            intentSend.putExtra(Intent.EXTRA_TITLE, "title")
            intentSend.setPackage(info.packageName)
            intentSend.setClassName(info.packageName, info.name)
            intentSend.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            targetIntent = intentSend
        }.getOrElse {
            targetIntent = null
        }
    }

    /**
     * context defaults to null. doShare passes the weak activity reference's value, which is null
     * once the activity is gone.
     */
    private fun imgShare(imgFile: File, context : Context? = null) {
        Logger.d(TAG, "imgShare")
        ShareCommonUtils.startImageShare(packName, imgFile,context)
    }


    /**
     * Re-queries the package manager on each call and starts every KakaoTalk activity that handles
     * plain-text ACTION_SEND, with the link placed after a fixed prompt line. Failures are logged,
     * not thrown.
     */
    private fun textShare(shareUrl: String) {
        Logger.d(TAG, "textShare")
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
            Logger.e(TAG, e)
        }
    }

    override val shareDrawableRes: Int get() {
        return R.drawable.icon_brand_kakao
    }

    override fun doShare(shareData: CommonShareData) {
        // The gate also applies to image shares, although imgShare does not use targetIntent.
        if (targetIntent == null) {
            return
        }
        val shareLink = shareData.shareLink ?: shareData.defaultShareLink

        val imgData = shareData.shareImgData
        if (imgData?.isFunctionTurnOn == true) {
            imgData.shareImgFile?.let { imgFile ->
                imgShare(imgFile, shareData.activityRef?.get())
            }
        } else if (shareLink != null) {
            textShare(shareLink)
        }
    }

}
