/*
 * Turns one bit of a notification's flags on or off in place, leaving every other flag bit as it
 * was.
 */
package com.bratelio.sticker.push.helper;

import android.app.Notification;

import com.calrolin.common.appertizers.Logger;

public class PushFlagHelper {
    /**
     * Same bit value as Notification.FLAG_ONGOING_EVENT.
     */
    private static final int ONGOING_MASK = 0x00000002;

    /**
     * 设置通知是否持续在通知栏上，不可移除。
     */
    public static void setOngoing(Notification notification, boolean setStatus) {
        Logger.d("PushOngoing", "set ongoing = " + setStatus);
        int newFlags = notification.flags;
        if (setStatus) {
            newFlags |= ONGOING_MASK;
        } else {
            // ANDing with the inverted mask clears just this bit.
            newFlags &= ~ONGOING_MASK;
        }
        notification.flags = newFlags;
    }
}
