/*
 * Decides whether each kind of special toast should appear and records the user's response, with
 * state kept in LiteCache and timing taken from ConfigLoader. consume writes the join toast's last
 * action and time, and needShow reads them back to pick and check an interval.
 */
package com.bratelio.sticker.helper;

import android.util.Pair;

import com.calrolin.common.litecache.LiteCache;
import com.bratelio.sticker.data.config.ConfigLoader;

public class SpecialToastHelper {
    public static final int TYPE_JOIN = 0;
    public static final int TYPE_PERMISSION = 1;
    public static final int TYPE_SUBSCIPTION = 2;
    public static final int TYPE_NONE = 3;

    public static final int ACTION_CANCEL = 0;
    public static final int ACTION_EXECUTE = 1;
    /**
     * For join, a stored action of 0 waits the config pair's second interval, and any other action
     * waits the first. With (1h, 24h), a cancel an hour ago stays hidden; never consumed means
     * elapsed from 0, so it shows. Permission shows while storage is disabled, subscription always
     * shows, and other types never do.
     */
    public static boolean needShow(int type) {
        if (type == TYPE_JOIN) {
            int action = LiteCache.getInstance().getInt("s_toast_join_a", 0);
            long time = System.currentTimeMillis() - LiteCache.getInstance().getLong("s_toast_join_t", 0);
            Pair<Long, Long> interval = ConfigLoader.getInstance().joinToastInterval();
            return (action == 0 ? time > interval.second : time > interval.first);
        } else if (type == TYPE_PERMISSION) {
            return !PermissionHelper.storageEnable();
        } else if (type == TYPE_SUBSCIPTION) {
            return true;
        }
        return false;
    }

    public static void consume(int type, int action) {
        if (type == TYPE_JOIN) {
            LiteCache.getInstance().set("s_toast_join_a", action);
            LiteCache.getInstance().set("s_toast_join_t", System.currentTimeMillis());
        } else if (type == TYPE_SUBSCIPTION) {
            LiteCache.getInstance().set("s_toast_subscription_a", action);
            LiteCache.getInstance().set("s_toast_subscription_t", System.currentTimeMillis());
        }
    }

    /**
     * Only the join toast's cancelability comes from config; every other type is cancelable.
     */
    public static boolean cancelable(int type) {
        if (type == TYPE_JOIN) {
            return ConfigLoader.getInstance().joinToastCancelable();
        } else {
            return true;
        }
    }
}
