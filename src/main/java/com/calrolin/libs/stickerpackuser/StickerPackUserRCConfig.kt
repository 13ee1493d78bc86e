/*
 * Reads three remote-config values through SuperMan helpers from the default Firebase Remote
 * Config instance, which is created lazily on first use. Each getter returns its value in its own
 * way, as the comments below describe.
 */
package com.calrolin.libs.stickerpackuser

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.bratelio.sticker.superman.core.SuperMan

object StickerPackUserRCConfig {
    private val remoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance()
    }

    fun getLoginSceneConfig(): String {
        // A null lookup becomes an empty string, so callers never get null here.
        return SuperMan.getRemoteConfigString(remoteConfig, "login_scene_config") ?: ""
    }

    fun enableAnonymous(): Boolean {
        return SuperMan.getRemoteConfigBoolean(remoteConfig, "compliance_enable_anonymous")
    }

    @Suppress("TooGenericExceptionCaught")
    fun getEventOperationConfig(): String? {
        // Any Throwable thrown during the lookup is swallowed and reported as null.
        return try {
            SuperMan.getRemoteConfigString(remoteConfig, "event_operation_config")
        } catch (ignore: Throwable) {
            null
        }
    }
}
