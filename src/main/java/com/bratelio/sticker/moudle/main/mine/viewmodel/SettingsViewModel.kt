/*
 * Exposes settings actions that call into UserCenter and UserApiHelper.
 */
package com.bratelio.sticker.moudle.main.mine.viewmodel

import androidx.lifecycle.ViewModel
import com.calrolin.uc.UserCenter
import com.bratelio.sticker.data.api.http.UserApiHelper

class SettingsViewModel : ViewModel() {

    /**
     * Clears the stored authorization and the token request time, then reads apiAuthorization and
     * discards the value, so any effect comes from that getter.
     */
    fun forceSignInAnonymously() {
        UserCenter.getInstance().resetApiAuthorization()
        UserCenter.getInstance().resetTokenRequestTime()
        UserCenter.getInstance().apiAuthorization
    }

    private fun formatNumber(d: Double): String {
        // One decimal place in the default locale, e.g. 3.14159 gives "3.1".
        return String.format("%.1f", d)
    }

    fun requestEraseUserData() {
        UserApiHelper.requestEraseUserData()
    }
}
