/*
 * Holds an ad slot id and banner type code parsed from a JSON string with Gson, and maps the code
 * to an AdSize.
 */
package com.talbevo.mediation

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.Gson
import com.talbevo.kern.enums.AdSize

@Keep
data class CloudMobiConfig(private val slotId: String? = null, private val bannerType: String? = "") {

    override fun toString(): String {
        return if (TextUtils.isEmpty(bannerType)) {
            "CloudMobiConfig: { slotId:'$slotId' }"
        } else {
            "CloudMobiConfig: { slotId:'$slotId', bannerType:'$bannerType' }"
        }
    }

    fun getSlotID(): String {
        return slotId ?: ""
    }

    /**
     * "LB" gives 320x100 and "MB" gives 300x250; "B", null or any other code falls back to 320x50.
     */
    fun getBannerSize():AdSize{
        return if (TextUtils.equals(bannerType,"B")){
            AdSize.AD_SIZE_320X50
        }else if (TextUtils.equals(bannerType,"LB")){
            AdSize.AD_SIZE_320X100
        }else if (TextUtils.equals(bannerType,"MB")){
            AdSize.AD_SIZE_300X250
        }else{
            AdSize.AD_SIZE_320X50
        }
    }

    companion object {
        @JvmStatic
        fun create(parameter: String): CloudMobiConfig {
            return Gson().fromJson(parameter, CloudMobiConfig::class.java)
        }
    }

}
