/*
 * Starts the pack upload after login, either on a click with login type 2 or on a user state
 * change tagged for returning to mine.
 */
package com.bratelio.sticker.moudle.detail

import androidx.fragment.app.FragmentActivity
import com.bratelio.sticker.base.OnLoginListenerAdapter

class UploadLoginListener(private val viewModel: PackDetailViewModel, private val activity: FragmentActivity) : OnLoginListenerAdapter() {
   override fun onLoginClick(loginType: Int) {
       super.onLoginClick(loginType)
       if (loginType == 2) {
           viewModel.uploadPack(activity)
       }
   }

   override fun onUserStateChange(type: String) {
       if ("LOGIN_RETURN_MINE_TAG" == type) {
           viewModel.uploadPack(activity)
       }
   }
}
