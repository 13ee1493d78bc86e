/*
 * Stand-in for com.talbevo.kern.callback.AdEventListener of the TalbeVo ad SDK (not served by any registry).
 * Interstitial events; the base onShowSucceed logs the impression.
 */
package com.talbevo.kern.callback;

import android.util.Log;

import com.talbevo.kern.core.GTNative;
import com.talbevo.kern.vo.AdsVO;

public abstract class AdEventListener {
    public abstract void onAdClicked(GTNative ad);

    public abstract void onAdClosed(GTNative ad);

    public abstract void onLandPageShown(GTNative ad);

    public abstract void onReceiveAdFailed(GTNative ad);

    public abstract void onReceiveAdSucceed(GTNative ad);

    public abstract void onReceiveAdVoSucceed(AdsVO adsVO);

    public void onShowSucceed(GTNative ad) {
        Log.d("TalbeVoSDK", "ad shown: " + ad);
    }
}
