/*
 * Deprecated facade whose members each forward unchanged to the matching SuperMan call. The four
 * typed getters are @JvmStatic, so Java calls them as static methods. launchGetRCDialog and
 * sendClientRc are not, so Java reaches them through INSTANCE. updateSuperManMode ignores its
 * argument.
 */
package com.bratelio.sticker.superman.core

import androidx.fragment.app.FragmentManager

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Remote Config相关功能的代理类，已由SuperMan替代。
 */
@Deprecated("过时了", replaceWith = ReplaceWith("SuperMan"))
object RemoteConfigProxy {
    @JvmStatic
    @Deprecated("过时了", replaceWith = ReplaceWith("SuperMan.getRemoteConfigBoolean(config, key)"))
    fun getBoolean(config: FirebaseRemoteConfig, key: String): Boolean {
        // The caller's FirebaseRemoteConfig instance is passed straight through rather than a
        // global one being looked up here.
        return SuperMan.getRemoteConfigBoolean(config, key)
    }

    @JvmStatic
    @Deprecated("过时了", replaceWith = ReplaceWith("SuperMan.getRemoteConfigDouble(config, key)"))
    fun getDouble(config: FirebaseRemoteConfig, key: String): Double {
        return SuperMan.getRemoteConfigDouble(config, key)
    }

    @JvmStatic
    @Deprecated("过时了", replaceWith = ReplaceWith("SuperMan.getRemoteConfigLong(config, key)"))
    fun getLong(config: FirebaseRemoteConfig, key: String): Long {
        return SuperMan.getRemoteConfigLong(config, key)
    }

    @JvmStatic
    @Deprecated("过时了", replaceWith = ReplaceWith("SuperMan.getRemoteConfigString(config, key)"))
    fun getString(config: FirebaseRemoteConfig, key: String): String? {
        return SuperMan.getRemoteConfigString(config, key)
    }

    /**
     * 跳转到RC
     */
    @Deprecated("过时了", replaceWith = ReplaceWith("SuperMan.launchRCDialog(fragmentManager)"))
    fun launchGetRCDialog(fragmentManager: FragmentManager) {
        SuperMan.launchRCDialog(fragmentManager)
    }

    /**
     * 发送客户端的RC
     */
    @Deprecated("过时了", replaceWith = ReplaceWith("SuperMan.sendClientRc()"))
    fun sendClientRc() {
        // ClientRcBroadcastReceiver and CurrentRCDialogFragment both send through this forwarder
        // rather than calling SuperMan directly.
        SuperMan.sendClientRc()
    }

    /**
     * 更新超级调试模式
     */
    @Deprecated("没有什么用了")
    @JvmStatic
    fun updateSuperManMode(superManMode: Boolean) {
        // no ops
    }
}
