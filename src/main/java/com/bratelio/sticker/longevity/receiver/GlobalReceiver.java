package com.bratelio.sticker.longevity.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.bratelio.sticker.littleboy.LittleBoyService;

public class GlobalReceiver extends BroadcastReceiver {
    private static final String TAG = "GlobalReceiver";

    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public void onReceive(Context context, Intent intent) {
        // A null intent only skips the log line, and the service start below still runs.
        if (intent != null) {
            Logger.d(TAG, "onReceive: " + intent.getAction());
        }
        // Every broadcast, whatever its action, starts the service with a 5000 delay, using the
        // shared context from ObjectStore rather than the receiver's context.
        LittleBoyService.startServiceDelay(ObjectStore.getContext(), 5000);
    }


}
