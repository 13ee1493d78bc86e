/*
 * Stores one on/off notification flag in LiteCache under the key USER_MSG_FLAG. The getter treats
 * a missing value as on.
 */
package com.bratelio.sticker.moudle.message.function

import com.calrolin.common.litecache.LiteCache

class UserNotificationDataStore {

    companion object {

        @JvmStatic
        fun isUserNotificationOpen(): Boolean {
            return LiteCache.getInstance().getBoolean("USER_MSG_FLAG",true)
        }

        fun setNotificationFlag(flag: Boolean) {
            LiteCache.getInstance().set("USER_MSG_FLAG", flag)
        }
    }
}
