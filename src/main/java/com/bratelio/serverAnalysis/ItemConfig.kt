/*
 * Reads the JSON string stored under the remote-config key server_analysis_config and parses it
 * into an ItemConfig. It falls back to the all-default instance when the value is null or empty,
 * when it is the JSON literal null, or when lookup or parsing throws.
 */
package com.bratelio.serverAnalysis

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.bratelio.sticker.superman.core.SuperMan

@JsonClass(generateAdapter = true)
data class ItemConfig(val enable:Boolean = false,
    /*展示上报数*/
                      val showReportLimitCount:Int = 50,
                      /*界面展示后每隔多少时间回调判断可展示时间 毫秒*/
                      val showCheckIntervalTime:Int = 50,
                      /*单个可展示上报最多时间上限 毫秒*/
                      val showVisibilityLimitTime:Int = 1000,
                      /*单次可展示上报最多时间上限 毫秒*/
                      val viewVisibilityLimitTime:Int = 100,
                      val openReportLimitCount:Int = 1,
                      val downloadReportLimitCount:Int = 1,
                      val clickReportLimitCount:Int = 1,
                      val closeReportLimitCount:Int = 1,
                      /*Activity onDestroy-〉application 退至后台 延时调用analyse时间*/
                      val toBackgroundApiSendDelayTime:Long = 2000,
                      /*MainActivity onCreate 延时调用analyse时间*/
                      val onMainCreateApiSendDelayTime:Long = 2000
) {
    companion object {
        /**
         * Each read of config calls getConfig again, so the remote value is re-read and re-parsed
         * every time rather than cached; Java callers see it as currentConfig().
         */
        @get:JvmName("currentConfig")
        val config: ItemConfig
            get() = getConfig()

        @JvmStatic
        fun getConfig():ItemConfig {
            return  try {
               val key = "server_analysis_config"
                val firebase=FirebaseRemoteConfig.getInstance()
                val win = SuperMan.getRemoteConfigString(firebase, key)
                if (!win.isNullOrEmpty()) {
                   val moshi= Moshi.Builder().build()
                    // A partial JSON object keeps the declared default for each absent field; the
                    // JSON literal null makes fromJson return null, hence the fallback.
                    moshi.adapter(ItemConfig::class.java).fromJson(win) ?: ItemConfig()
                } else ItemConfig()
            } catch (err: Throwable) {
                // Catching Throwable turns malformed JSON, a wrong value type or a failing
                // FirebaseRemoteConfig call into defaults instead of an exception for the caller.
                ItemConfig()
            }
        }
    }
}
