/*
 * Stand-in for com.talbevo.kern.core.TalbeVoSDK of the TalbeVo ad SDK (not served by any registry).
 * No TalbeVo server is reachable here: an interstitial preload answers no fill through onReceiveAdFailed (main thread) and there is never an ad to show.
 */
package com.talbevo.kern.core;

import android.content.Context;
import android.util.Log;

import com.talbevo.kern.callback.AdEventListener;
import com.talbevo.kern.config.Const;

public final class TalbeVoSDK {
    private static final String TAG = "TalbeVoSDK";
    private static volatile boolean sHttps;
    private static volatile String sSlotId;

    private TalbeVoSDK() {
    }

    /** true: talk to the ad server over https. */
    public static void setSchema(boolean https) {
        sHttps = https;
    }

    public static void initialize(Context context, String slotId) {
        sSlotId = slotId;
    }

    public static void preloadInterstitialAd(Context context, String slotId, AdEventListener listener) {
        Const.HANDLER.post(() -> listener.onReceiveAdFailed(new GTNative(slotId, "no fill for slot " + slotId)));
    }

    public static void showInterstitialAd(GTNative ad) {
        Log.w(TAG, "showInterstitialAd: no loaded interstitial" + (ad == null ? "" : " (" + ad + ")"));
    }
}
