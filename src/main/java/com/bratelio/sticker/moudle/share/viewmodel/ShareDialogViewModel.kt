/*
 * Holds share-dialog state in a ViewModel so it outlives configuration changes. shareLink and
 * defaultLink start from the same configured default link, and collectPage starts empty.
 */
package com.bratelio.sticker.moudle.share.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel

import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.moudle.share.entity.ShareToFriendPageData

@StabilityInferred(parameters = 0)
class ShareDialogViewModel : ViewModel() {
    var sharePageData: ShareToFriendPageData? = null
    var shareLink = ConfigLoader.getInstance().getDefaultShareLink()
    /**
     * This reads the same config value as shareLink but is a val, so it keeps that starting value
     * even after shareLink is reassigned.
     */
    val defaultLink = ConfigLoader.getInstance().getDefaultShareLink()

    var collectPage: String = ""

}
