/*
 * Describes one promotion target, either a URL carried in action or another app's package id, and
 * derives its icon, label, tracking medium, portal tag and launch behaviour. getDrawableRes,
 * getName and getPortal all test action.first in the same order: the exact game portal URL, then
 * the channel-link prefix, then any other non-empty URL, and only then androidId. When androidId
 * is reached, the icon and label come from mAppResMap, with default resources as the fallback.
 * With a URL, action opens it in WebViewActivity or the browser depending on action.second;
 * without one, it builds a DerivativeGPUrl link for androidId carrying utm values. needShow hides
 * an entry that points at the running app itself.
 */
package com.calrolin.derivative

import android.content.Context
import android.text.TextUtils
import androidx.annotation.DrawableRes
import com.calrolin.common.lang.ObjectStore
import com.calrolin.derivative.webview.WebViewActivity
import com.calrolin.libs.recovery.R
import java.util.Locale

/**
 * action pairs a URL with a flag that chooses the in-app WebViewActivity over the browser; its
 * empty default makes every method fall back to androidId.
 */
data class DerivativeApp(
    private val mediumKey: String, val androidId: String, val iosId: String?,//DerivativeManager.mediumList
    val action: Pair<String, Boolean> = Pair("" , false),// url , open in WebViewActivity
    val style: Int = 0
) {

    @DrawableRes
    fun getDrawableRes() : Int {
        // The exact portal URL must be tested before the generic non-empty check, which would
        // otherwise match it too.
        if (TextUtils.equals(action.first , "https://www.game-portal.example/list/index.html")){
            return R.drawable._lib_derivative_ic_to_game
        }
        if (!TextUtils.isEmpty(action.first) && action.first.startsWith("https://whatsapp.com/channel")){
            return R.drawable._lib_derivative_ic_to_wa
        }
        if (!TextUtils.isEmpty(action.first)){
            return R.drawable._lib_derivative_ic_to_http
        }
        // An androidId missing from mAppResMap, including an empty one, gets the default drawable.
        return mAppResMap[androidId]?.first?: R.drawable._lib_derivative_ic_to_default
    }


    fun getName() : String{
        val resId = if (TextUtils.equals(action.first , "https://www.game-portal.example/list/index.html")){
            R.string._lib_derivative_to_game
        }else if (!TextUtils.isEmpty(action.first) && action.first.startsWith("https://whatsapp.com/channel")){
            R.string._lib_derivative_to_wa
        }else if (!TextUtils.isEmpty(action.first)){
            R.string._lib_derivative_to_web
        }else{
            mAppResMap[androidId]?.second?: R.string._lib_derivative_to_default
        }

       return ObjectStore.getContext().resources.getString(resId)

    }

    /**
     * Returns the list's own spelling of the match, so a key "abc" against a listed "ABC" yields
     * "ABC"; with no match it returns "UNKNOWN".
     */
    fun getMedium() : String{

        DerivativeManager.getMediumList().forEach {
            if (TextUtils.equals(mediumKey.lowercase(Locale.ROOT),it.lowercase(Locale.ROOT))){
                return it
            }
        }

        return "UNKNOWN"
    }

    fun getPortal() : String{
        val blank = if (TextUtils.equals(action.first , "https://www.game-portal.example/list/index.html")){
            "GAME"
        }else if (!TextUtils.isEmpty(action.first) && action.first.startsWith("https://whatsapp.com/channel")){
            "WA"
        }else if (!TextUtils.isEmpty(action.first)){
            "URL"
        }else{
            "AD"
        }

        return blank
    }

    @JvmOverloads
    fun action(
        context: Context,
        term: String? = null,
        campaign: String? = null
    ) : Boolean{
        // Any exception thrown while launching is caught and reported as false.
        try {
            if (!TextUtils.isEmpty(action.first)){
                if (action.second){
                    WebViewActivity.start(context , action.first)
                }else{
                    DerivativeGPUrl.startBrowserNoChoice(context,
                        action.first,true)
                }
                return true
            }else if (!TextUtils.isEmpty(androidId) && !TextUtils.equals(context.packageName,androidId)){
                val tmp = DerivativeGPUrl.Builder().setId(androidId)
                    .setUtmMedium(getMedium())
                // Empty term or campaign values are left off the link rather than set to empty.
                if (!TextUtils.isEmpty(term)){
                    tmp.setUtmTerm(term)
                }
                if(!TextUtils.isEmpty(campaign)){
                    tmp.setUtmCampaign(campaign)
                }
                DerivativeGPUrl.startBrowserNoChoice(context, tmp.build(),true)
                return true
            }
        }catch (e : Exception){
        }
        return false
    }


    /**
     * With a URL, the entry is always shown, and channel links or URLs bound for WebViewActivity
     * give false as the second value; an ordinary URL with action.second false gives (true, true).
     * Without a URL, both values are false only when androidId is this app's package.
     */
    fun needShow() : Pair<Boolean,Boolean>{// show , openWeb
        return if (!TextUtils.isEmpty(action.first)){
            Pair(true,!(action.first.startsWith("https://whatsapp.com/channel") || action.second))
        }else{
            (TextUtils.equals(ObjectStore.getContext().packageName 
                ,androidId)).let { Pair(!it , !it) }
        }
    }

    override fun toString(): String {
        // Prints the resolved medium rather than the raw mediumKey.
        return "info: ${getMedium()} , $androidId , $iosId , $style"
    }

    companion object{
        /**
         * Each pair holds a drawable and then a string resource; it is consulted only when action
         * has no URL.
         */
        private val mAppResMap = mutableMapOf<String,Pair<Int,Int>>().apply {// pair : drawable , name
            put("com.dratetia.personal" , Pair(R.drawable._lib_derivative_ic_to_personal,
                R.string._lib_derivative_to_personal))
            put("com.dratetia.textsticker" , Pair(R.drawable._lib_derivative_ic_to_text, R.string._lib_derivative_to_text))
            put("com.style.sticker" , Pair(R.drawable._lib_derivative_ic_to_hd, R.string._lib_derivative_to_hd))
            put("com.style.personal" , Pair(R.drawable._lib_derivative_ic_to_anim, R.string._lib_derivative_to_anim))
            put("com.stickerstudio.text" , Pair(R.drawable._lib_derivative_ic_to_2023, R.string._lib_derivative_to_2023))
            put("com.stickerstudio.sticktok" , Pair(R.drawable._lib_derivative_ic_to_sticktok, R.string._lib_derivative_to_sticktok))
            put("com.stickermobi.avatarmaker" , Pair(R.drawable._lib_derivative_ic_to_neku, R.string._lib_derivative_to_neku))
            put("com.wastickerkit.stickerkit" , Pair(R.drawable._lib_derivative_ic_to_maker, R.string._lib_derivative_to_maker))
            put("com.telegramsticker.tgsticker" , Pair(R.drawable._lib_derivative_ic_to_tgsticker, R.string._lib_derivative_to_tgsticker))
            put("com.lokiai.facetoon" , Pair(R.drawable._lib_derivative_ic_to_hd2023, R.string._lib_derivative_to_hd2023))

        }
    }

}
