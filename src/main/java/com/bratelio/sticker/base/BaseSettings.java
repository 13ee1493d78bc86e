/*
 * Keeps one timestamp, the last broadcast receive time, in the settings store named base_settings.
 * Both static helpers build a fresh BaseSettings from the global ObjectStore context, so callers
 * need no instance.
 */
package com.bratelio.sticker.base;

import android.content.Context;

import com.calrolin.common.appertizers.Settings;
import com.calrolin.common.lang.ObjectStore;

public class BaseSettings extends Settings {

    private static final String BEYLA_SETTINGS_NAME = "base_settings";
    private static final String KEY_LAST_RECEIVE_BROAD_TIME = "last_broadcast_time";

    public BaseSettings(Context context) {
        super(context, BEYLA_SETTINGS_NAME);
    }

    public static long getLastReceiveTime() {
        BaseSettings settings = new BaseSettings(ObjectStore.getContext());
        // Returns 0 when nothing has been saved under this key.
        return settings.getLong(KEY_LAST_RECEIVE_BROAD_TIME, 0L);
    }

    /**
     * Overwrites the saved value outright.
     */
    public static void uploadReceiveTime(long time) {
        BaseSettings settings = new BaseSettings(ObjectStore.getContext());
        settings.setLong(KEY_LAST_RECEIVE_BROAD_TIME, time);
    }


}
