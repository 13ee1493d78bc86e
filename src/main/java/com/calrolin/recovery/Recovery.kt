package com.calrolin.recovery

import android.text.TextUtils
import com.calrolin.derivative.DerivativeGPUrl
import com.calrolin.derivative.DerivativeManager
import org.json.JSONObject

/**
 * The recovery dialog read from the "diversion_app" remote config, e.g.
 * {"version":2,"cold_show_count":3,"title":"...","subtitle":"...","button_text":"...",
 *  "cancelable":true,"link":"https://...","android":{"com.a":60,"com.b":40},"skip_install_app":true}
 * link is the store link; without one, an app is picked by weight from "android" (installed
 * ones skipped unless skip_install_app is false) and its Play link, medium "Recovery", is used.
 */
data class Recovery(
    val version: Int,
    val coldShowCount: Int,
    val title: String,
    val subtitle: String,
    val buttontext: String,
    val link: String,
    val isCancelable: Boolean,
) {
    companion object {
        private const val MEDIUM_RECOVERY = "Recovery"

        /**
         * Null when the text is not a JSON object or there is no app left to promote.
         */
        fun build(json: String): Recovery? {
            val obj = try {
                JSONObject(json)
            } catch (e: Exception) {
                return null
            }
            var link = obj.optString("link")
            if (TextUtils.isEmpty(link)) {
                val pkg = DerivativeManager.getRecoveryLinkName(obj)
                if (TextUtils.isEmpty(pkg)) return null
                link = DerivativeGPUrl.obtainBuilder()
                    .setId(pkg)
                    .setUtmMedium(MEDIUM_RECOVERY)
                    .build()
            }
            return Recovery(
                version = obj.optInt("version", 0),
                coldShowCount = obj.optInt("cold_show_count", 1),
                title = obj.optString("title"),
                subtitle = obj.optString("subtitle"),
                buttontext = obj.optString("button_text"),
                link = link,
                isCancelable = obj.optBoolean("cancelable", true),
            )
        }
    }
}
