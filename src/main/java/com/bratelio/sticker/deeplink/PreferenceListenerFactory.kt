/*
 * Serves as a lazy initializer for a SharedPreferences change listener. Each invoke returns a new
 * listener, and that listener only logs the changed key under the DeferredDeepLink tag.
 */
package com.bratelio.sticker.deeplink

import android.content.SharedPreferences
import com.calrolin.common.appertizers.Logger

object PreferenceListenerFactory : () -> SharedPreferences.OnSharedPreferenceChangeListener {
    override fun invoke(): SharedPreferences.OnSharedPreferenceChangeListener {
        return SharedPreferences.OnSharedPreferenceChangeListener { dataStore, key -> logPreferenceChange(dataStore, key) }
    }

    private fun logPreferenceChange(dataStore: SharedPreferences?, key: String?) {
        Logger.d("DeferredDeepLink", "OnSharedPreferenceChangeListener : " + key)
        if ("deeplink" == key) {

        }
    }
}
