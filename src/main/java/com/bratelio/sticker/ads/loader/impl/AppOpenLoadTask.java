/*
 * Runs one app-open load as a task: it sends a start-load analytics event, starts a timer, stores
 * a new AppOpenLoadCallback on the loader's shared field, and asks the SDK to load with the
 * current activity, or the plain context when there is none.
 */
package com.bratelio.sticker.ads.loader.impl;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.calrolin.analytics.Stats;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.appertizers.TimingEx;
import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.admob.AdmobAdInfo;

class AppOpenLoadTask extends InjectUITask {
    final AdmobAdLoader loader;
    final AdmobAdInfo info;
    final Context context;
    final AdWrapper wrapper;
    final AdmobAdLoader.LoadListener listener;

    AppOpenLoadTask(AdmobAdLoader loader, AdmobAdInfo info, Context context
            , AdWrapper wrapper, AdmobAdLoader.LoadListener listener) {
        this.loader = loader;
        this.info = info;
        this.context = context;
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public void run() {
        Logger.d("AD.Loader.Admob", "loadOpenAppAd: " + info);
        try {
            Activity activity = loader.getActivity(context);
            Stats.onEvent(context, "AD_OpenAd_StartLoad");
            // The timer starts before AppOpenAd.load, so the times reported by the success and
            // failure tasks cover the whole request.
            TimingEx timingEx = new TimingEx();
            timingEx.start();
            loader.mAppOpenLoadCallback = new AppOpenLoadCallback(this, timingEx);
            AppOpenAd.load(activity != null ? activity : context
                    , info.getUnitId(), AdmobAdLoader.obtainAdRequest(info), loader.mAppOpenLoadCallback);
        } catch (Exception e) {
            // An exception here becomes failure code 50 and releases the thread waiting in
            // startLoad without any analytics event for the load time.
            listener.onLoadFailed(50);
            Logger.e("AD.Loader.Admob", e);
        }
    }
}
