/*
 * Lazy initializer that returns the private SharedPreferences file DeepLinkManager reads for the
 * stored link and its timestamp, opened through ObjectStore's context.
 */
package com.bratelio.sticker.deeplink

import android.content.Context
import android.content.SharedPreferences
import com.calrolin.common.lang.ObjectStore

object PreferencesProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return ObjectStore.getContext().getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE)
    }
}
