/*
 * Loads the pack author's online user by author id and, when one is found, binds it into the
 * detail screen on the main thread.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.data.api.http.UserApiHelper
import com.bratelio.sticker.pojo.OnlineStickerPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PgcUserLoader(
    private val pack: OnlineStickerPack,
    private val activity: PackDetail2Activity
) {

    suspend fun load() {
        // The result, possibly null, is stored on the activity, where PgcInfoBinder reads it.
        activity.pgcUser = UserApiHelper.loadOnlineUser(pack.authorInfo.id, true, 10000L)
        if (activity.pgcUser != null) {
            // The view binding runs on Main, whichever dispatcher load was called from.
            withContext(Dispatchers.Main) {
                PgcInfoBinder(activity).bind()
            }
        }
    }
}
