/*
 * No-op OnLoginListener, so subclasses override only the callbacks they need.
 */
package com.bratelio.sticker.base

open class OnLoginListenerAdapter : OnLoginListener {
    override fun onLoginClick(loginType: Int) {
    }

    override fun onLoginResult(login: Boolean) {
    }

    override fun onUserStateChange(type: String) {
    }

    override fun onV2LoginResult(scene: LoginScene, loginType: Int, success: Boolean) {
    }
}
