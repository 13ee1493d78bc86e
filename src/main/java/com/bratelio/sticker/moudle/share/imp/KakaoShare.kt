/*
 * Share target that sends either the share image or a link message to one package. Construction
 * looks up the package's plain-text SEND activity and keeps it in targetIntent, and doShare does
 * nothing while that lookup has failed. Otherwise it calls imgShare when image sharing is on and a
 * file exists, else textShare with the link. textShare repeats the activity query at call time and
 * builds its own intent, so targetIntent acts only as an availability check.
 */
package com.bratelio.sticker.moudle.share.imp

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.annotation.DrawableRes
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.utils.ShareCommonUtils
import java.io.File

private const val TAG = "KAKAO"
private const val KAKAO_PKG_NAME = "com.kakao.talk"
class KakaoShare : CommonShareItem {
    override val packName: String = KAKAO_PKG_NAME

    override val appName: String = "Kakao"

    override val sharePortal: String = "KAKAO"

    @get:DrawableRes
    override val shareDrawableRes: Int = R.drawable.icon_brand_kakao

    /**
     * Non-null only if the init lookup succeeded; it is never launched and serves only as the gate
     * in doShare.
     */
    private var targetIntent: Intent? = null

    init {
        // Resolve Kakao's send activity; targetIntent stays null if it can't be found
        runCatching {
            val sendIntent = Intent("android.intent.action.SEND")
            sendIntent.setType("text/plain")
            // first throws when no activity of the package matches, and runCatching swallows that,
            // leaving targetIntent null.
            val info = ObjectStore.context.packageManager.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY).first {
                it.activityInfo.packageName == KAKAO_PKG_NAME
            }
            val realInfo = info.activityInfo

            val realIntent = Intent("android.intent.action.SEND")
            realIntent.setType("text/plain")
            realIntent.putExtra(Intent.EXTRA_TITLE, "title")
            realIntent.setPackage(realInfo.packageName)
            realIntent.setClassName(realInfo.packageName, realInfo.name)
            realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            targetIntent = realIntent
        }
    }

    private fun imgShare(file :File,context: Context? = null){
        Logger.d(TAG,"imgShare")
        // context is null when activityRef is empty or cleared; handling that is left to
        // startImageShare.
        ShareCommonUtils.startImageShare(packName, file,context)

    }

    private fun textShare(shareUrl:String){
        Logger.d(TAG,"textShare")
        try {

            val sendIntent = Intent("android.intent.action.SEND")
            sendIntent.setType("text/plain")
            val packageManager = ObjectStore.context.packageManager
            val infos = packageManager.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY)
            // Each resolved activity of the package gets its own startActivity call, with the
            // fixed prompt and the URL on a new line.
            for (info in infos) {
                val realInfo = info.activityInfo // 从info中获取分享的相关内容，比如包名
                if (TextUtils.equals(realInfo.packageName, packName)) {
                    val realIntent = Intent("android.intent.action.SEND")
                    realIntent.setType("text/plain")
                    realIntent.putExtra(Intent.EXTRA_TEXT, "Tap to download stickers\n"+shareUrl)
                    realIntent.setPackage(realInfo.packageName)
                    realIntent.setClassName(realInfo.packageName, realInfo.name)
                    realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ObjectStore.context.startActivity(realIntent)
                }
            }
        }catch (e :Exception){
            Logger.e(TAG,e)
        }
    }

    override fun doShare(shareData: CommonShareData) {
        // The lookup ran once at construction, so an app installed after this object was built is
        // still skipped.
        if (targetIntent == null)return
        val shareLink = shareData.shareLink?:shareData.defaultShareLink
        if (shareData.shareImgData?.isFunctionTurnOn == true){
            shareData.shareImgData?.shareImgFile?.let { imgFile ->
                imgShare( imgFile,shareData.activityRef?.get())
            }
        }else{
            // If shareLink and defaultShareLink are both null, no text share happens.
            shareLink?.let {
                textShare(shareLink)
            }
        }
    }
}
