/*
 * Relays user-state result tags to the login fragment's onLoginListener; signFinish passes one to
 * syncUserInfo.
 */
package com.bratelio.sticker.base

import com.bratelio.sticker.moudle.main.mine.listener.OnUserStateResultListener

class UserStateForwarder(private val fragment: UserLoginBaseFragment) : OnUserStateResultListener {

    override fun onResult(resultTag: String) {
        fragment.onLoginListener?.onUserStateChange(resultTag)
    }
}
