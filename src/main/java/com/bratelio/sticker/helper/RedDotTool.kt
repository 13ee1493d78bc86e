/*
 * Keeps red-dot badge counters for the Mine tab, the Mine nav entry and the Notification tab under
 * three LiteCache keys. Each badge shows while its stored int is above zero. The Mine counters are
 * only incremented, and are cleared by deleting their key. The notification count is set directly
 * and decremented one at a time.
 */
package com.bratelio.sticker.helper

import com.calrolin.common.litecache.LiteCache

object RedDotTool {
    private const val KEY_TAB_MINE_RED_DOT = "tab_mine_red_dot"
    private const val KEY_NAV_MINE_RED_DOT = "nav_mine_red_dot"
    private const val KEY_TAB_NOTIFICATION_RED_DOT = "tab_notification_red_dot"

    fun increaseTabMine() {
        LiteCache.getInstance().incr(KEY_TAB_MINE_RED_DOT)
    }

    fun decreaseTabNotification(): Int {
      // Returns the value that LiteCache's decr returns for this key.
      return  LiteCache.getInstance().decr(KEY_TAB_NOTIFICATION_RED_DOT)
    }

    fun increaseNavMine() {
        LiteCache.getInstance().incr(KEY_NAV_MINE_RED_DOT)
    }

    fun resetNavMine() {
        // Removes the key instead of writing zero.
        LiteCache.getInstance().del(KEY_NAV_MINE_RED_DOT)
    }

    fun needShowTabMine(): Boolean {
        return LiteCache.getInstance().getInt(KEY_TAB_MINE_RED_DOT) > 0
    }

    fun needShowNavMine(): Boolean {
        return LiteCache.getInstance().getInt(KEY_NAV_MINE_RED_DOT) > 0
    }

    fun setTabNotificationCount(value: Int) {
        LiteCache.getInstance().set(KEY_TAB_NOTIFICATION_RED_DOT, value)
    }

    fun needShowTabNotification(): Boolean {
        return LiteCache.getInstance().getInt(KEY_TAB_NOTIFICATION_RED_DOT) > 0
    }

    fun resetTabMine() {
        LiteCache.getInstance().del(KEY_TAB_MINE_RED_DOT)
    }
}
