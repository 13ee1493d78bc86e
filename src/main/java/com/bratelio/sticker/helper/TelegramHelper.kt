package com.bratelio.sticker.helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.derivative.DerivativeGPUrl
import com.dratetia.textsticker.R
import com.facebook.common.util.UriUtil

/**
 * A pack's Telegram sticker set, shown as one extra item in the pack's sticker list. The item
 * carries a "telegram://addstickers/<set name>" uri; tapping it opens Telegram's add-stickers
 * screen for the set.
 */
object TelegramHelper {

    private const val TAG = "TelegramHelper"
    private const val SCHEME = "telegram"
    private const val HOST = "addstickers"
    private const val TELEGRAM_PACKAGE = "org.telegram.messenger"

    /**
     * The item uri for a set name, or null when the pack has no Telegram set.
     */
    @JvmStatic
    fun createTelegramUri(telegramName: String?): String? {
        if (telegramName.isNullOrBlank()) {
            return null
        }
        return Uri.Builder().scheme(SCHEME).authority(HOST).appendPath(telegramName).build().toString()
    }

    @JvmStatic
    fun isTelegramUri(uri: Uri?): Boolean = uri?.scheme == SCHEME && uri.host == HOST

    /**
     * The set name in an item uri.
     */
    @JvmStatic
    fun getTelegramId(uri: Uri?): String? = uri?.pathSegments?.firstOrNull()

    /**
     * The image shown for the Telegram item: the Telegram brand icon.
     */
    @JvmStatic
    fun getTelegramImage(uri: Uri?): Uri = UriUtil.getUriForResourceId(R.drawable.icon_brand_tele)

    /**
     * Opens Telegram's add-stickers screen for the set; without Telegram installed, its store
     * page opens instead. A blank name does nothing.
     */
    @JvmStatic
    fun addPack(activity: Activity?, telegramName: String?, portal: String?) {
        if (activity == null || telegramName.isNullOrBlank()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("tg://addstickers?set=" + Uri.encode(telegramName)))
        try {
            activity.startActivity(intent)
            AnalysisManager.sendEvent("Telegram_AddPack", hashMapOf("portal" to (portal ?: "unknown")))
        } catch (e: ActivityNotFoundException) {
            Logger.d(TAG, "telegram not installed")
            DerivativeGPUrl.startAppMarket(activity, TELEGRAM_PACKAGE)
        }
    }
}
