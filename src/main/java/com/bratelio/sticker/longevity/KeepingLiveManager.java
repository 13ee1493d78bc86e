package com.bratelio.sticker.longevity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.bratelio.sticker.longevity.model.Source;
import com.bratelio.sticker.longevity.receiver.GlobalReceiver;

/**
 * Process-wide entry point for receiver registration and for dispatching data to the single
 * KeepingLiveScheduler it owns.
 */
public class KeepingLiveManager {
    private static final String TAG = "KeepingLiveManager";

    private static volatile KeepingLiveManager mInstance;

    private KeepingLiveScheduler mKeepingLiveScheduler = new KeepingLiveScheduler();

    private KeepingLiveManager() {
    }

    /**
     * Double-checked lazy singleton. The volatile field stops another thread from seeing a partly
     * built instance.
     */
    public static KeepingLiveManager getInstance() {
        if (mInstance == null) {
            synchronized (KeepingLiveManager.class) {
                if (mInstance == null) {
                    mInstance = new KeepingLiveManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Registers one GlobalReceiver at runtime. Any failure during registration is swallowed, so
     * this call never throws.
     */
    public static void registerAllReceiver(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            // The media and package broadcasts carry a data uri and get a filter of their own: a
            // filter with data schemes matches no broadcast without data.
            IntentFilter dataFilter = new IntentFilter();
            // The wifi, power, media and package actions are added only on API 26 and later. Below
            // that, the receiver gets only ACTION_USER_PRESENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);

                dataFilter.addDataScheme("file");
                dataFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);

                dataFilter.addDataScheme("package");
                dataFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
                dataFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            }
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            GlobalReceiver globalReceiver = new GlobalReceiver();
            // The receiver is exported so broadcasts sent by the system can reach it on versions
            // that require an explicit export flag.
            ContextCompat.registerReceiver(context, globalReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
            ContextCompat.registerReceiver(context, globalReceiver, dataFilter, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
        }
    }

    public void dispatchCallback(Context context, Source source, String data) {
        mKeepingLiveScheduler.dispatchCallback(context, source, data);
    }

}
