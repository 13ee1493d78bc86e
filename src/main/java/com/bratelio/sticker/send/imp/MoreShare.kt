/*
 * Offers a generic text share. doShare builds an ACTION_SEND plain-text intent with the app name
 * as subject and a download message carrying the share link. It starts the intent from the
 * caller's activity if that is still available, or from the application context otherwise.
 */
package com.bratelio.sticker.send.imp

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bytedance.R
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData

class MoreShare : CommonShareItem {

    override val appName: String get() = "More"

    override val sharePortal: String get() = "MORE"

    override val packName: String get() = "More"

    override val shareDrawableRes: Int get() = com.dratetia.textsticker.R.drawable.icon_brand_more

    override fun isPlatformEnabled(): Boolean = true

    override fun doShare(shareData: CommonShareData) {
        try {
            // activityRef is weak, so a collected or missing activity falls back to the
            // application context.
            val act: Context = shareData.activityRef?.get() ?: ObjectStore.getContext()
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, act.getString(R.string.app_name))
            intent.putExtra(Intent.EXTRA_TEXT, "Tap to download stickers " + (shareData.shareLink ?: shareData.defaultShareLink))
            // Only a context that is not an Activity needs NEW_TASK to start an activity.
            if (act !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            act.startActivity(intent)
        } catch (e: Exception) {
            Logger.e("TAG", "error: ", e)
        }
    }

}
