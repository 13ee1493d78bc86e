package com.bratelio.sticker.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calrolin.common.appertizers.Logger;
import com.bratelio.sticker.longevity.receiver.GlobalReceiver;

public class FamilyUtils {

    private static final String TAG = "FamilyUtils";

    public static final String ACTION_INVOKE_DAEMON = "com.bratelio.sticker.action.INVOKE_DAEMON";

    /**
     * Wakes the app-family package: an explicit broadcast to its GlobalReceiver, which starts its
     * background service. Does nothing (logged) when the package cannot receive it.
     */
    public static void invokeDeamonPkg(Context context, String packageName) {
        if (context == null || TextUtilsEx.isEmpty(packageName)) {
            return;
        }
        try {
            Intent intent = new Intent(ACTION_INVOKE_DAEMON);
            intent.setComponent(new ComponentName(packageName, GlobalReceiver.class.getName()));
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent);
            Logger.d(TAG, "invokeDeamonPkg: " + packageName);
        } catch (Throwable t) {
            Logger.e(TAG, "invokeDeamonPkg", t);
        }
    }
}
