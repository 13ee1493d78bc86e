/*
 * Records the notification-permission state in LiteCache as 1 or 0 and compares it with the live
 * system setting. needUploadPushState maps the current areNotificationsEnabled result through
 * pushEnalbeToState and checks it against the stored value. setLastUploadState writes the value
 * that later comparisons read. A stored -1 means nothing has been recorded yet, which
 * isUserFirstResume reports.
 */
package com.bratelio.sticker.data.helpers

import androidx.core.app.NotificationManagerCompat
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache

object UserPushUploadStateHelper {
    private const val USER_PUSH_LAST_STATE_KEY = "USER_PUSH_LAST_STATE_KEY"
    const val TAG = "UserPushState"


    @JvmStatic
    val lastPushState: Int
        get() = synchronized(this) {
            // -1 is returned when the key has never been set.
            LiteCache.getInstance().getInt(USER_PUSH_LAST_STATE_KEY, -1)
        }

    @JvmStatic
    fun needUploadPushState(): Boolean {
        val pushEnable = NotificationManagerCompat.from(ObjectStore.getContext())
            .areNotificationsEnabled()
        val loastUploadState = lastPushState
        val curPushState = pushEnalbeToState(pushEnable)
        Logger.d(
            TAG,
            "pushEnable = $pushEnable loastUploadState = $loastUploadState " + "curPushState = $curPushState"
        )
        // Example: stored -1 with notifications enabled gives 1 != -1, so true; stored 1 with
        // notifications enabled gives false.
        return (loastUploadState != curPushState)
    }

    @JvmStatic
    fun pushEnalbeToState(pushEnable: Boolean): Int {
        return if (pushEnable) 1 else 0
    }

    @JvmStatic
    fun setLastUploadState(state: Int) {
        synchronized(this) {
            LiteCache.getInstance().set(USER_PUSH_LAST_STATE_KEY, state)
        }
    }

    @JvmStatic
    fun isUserFirstResume(): Boolean {
        val lastPushState = lastPushState
        return lastPushState == -1
    }
}
