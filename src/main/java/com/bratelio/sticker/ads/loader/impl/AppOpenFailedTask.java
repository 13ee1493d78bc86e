/*
 * Runs as a task after an app-open load fails: it first passes the SDK error to the request's
 * listener, which turns it into a failed AdResult and releases startLoad, and then sends an
 * analytics event with the load time in a bucket.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.google.android.gms.ads.LoadAdError;
import com.calrolin.analytics.Stats;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectUITask;

import java.util.HashMap;
import java.util.LinkedHashMap;

class AppOpenFailedTask extends InjectUITask {
    final AppOpenLoadCallback callback;
    final LoadAdError error;

    AppOpenFailedTask(AppOpenLoadCallback callback, LoadAdError loadAdError) {
        this.callback = callback;
        error = loadAdError;
    }

    @Override
    public void run() {
        Logger.d("AD.Loader.Admob", "onAppOpenAdFailedToLoad: " + error.getMessage());
        callback.loadTask.listener.onAdFailedToLoad(error);
        // Dividing the TimingEx delta by 1,000,000 gives milliseconds for getTimeUsedGroup; for
        // example a delta of 1,200,000,000 becomes 1200 and is sent as "<=1.5s".
        long time = callback.timing.delta() / 1000000L;
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("time", AdmobAdLoader.getTimeUsedGroup(time));
        Stats.onEvent(callback.loadTask.context, "AD_OpenAd_LoadFailed", params);
    }
}
