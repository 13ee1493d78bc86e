/*
 * Runs as a task after an app-open ad loads: it attaches a paid listener that feeds the PAM store
 * and TaichiReporter, stores the ad on the wrapper, notifies the listener, and sends a success
 * analytics event with the bucketed load time.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.calrolin.analytics.Stats;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.admob.AdmobAdInfo;
import com.bratelio.sticker.ads.stats.TaichiReporter;

import java.util.HashMap;
import java.util.LinkedHashMap;

class AppOpenLoadedTask extends InjectUITask {
    final AppOpenLoadCallback callback;
    final AppOpenAd appOpenAd;

    AppOpenLoadedTask(AppOpenLoadCallback callback, AppOpenAd appOpenAd) {
        this.callback = callback;
        this.appOpenAd = appOpenAd;
    }

    @Override
    public void run() {
        Logger.d("AD.Loader.Admob", "onAppOpenAdLoaded: ");
        appOpenAd.setOnPaidEventListener((AdValue value) ->
                reportPaidEvent(callback.loadTask.info, callback.loadTask.wrapper, value));
        // The ad must be on the wrapper before onAdLoaded, because the listener reports failure
        // code 51 when the wrapper is empty.
        callback.loadTask.wrapper.setAd(appOpenAd);
        callback.loadTask.listener.onAdLoaded();
        long time = callback.timing.delta() / 1000000L;
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("time", AdmobAdLoader.getTimeUsedGroup(time));
        Stats.onEvent(callback.loadTask.context, "AD_OpenAd_LoadSucc", params);
    }

    private void reportPaidEvent(AdmobAdInfo info, AdWrapper wrapper, AdValue value) {
        callback.loadTask.loader.addiLTVMap(info, value);
        TaichiReporter.getInstance().report(wrapper, value);
    }
}
