/*
 * Runs one rewarded load as a task, asking the SDK to load the info's unit with the PAM-aware
 * request and reporting through a RewardLoadCallback tied to this task.
 */
package com.bratelio.sticker.ads.loader.impl;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.admob.AdmobAdInfo;

class RewardLoadTask extends InjectUITask {
    final AdmobAdLoader loader;
    final AdmobAdInfo info;
    final Context context;
    final AdmobAdLoader.LoadListener listener;
    final AdWrapper wrapper;

    RewardLoadTask(AdmobAdLoader loader, AdmobAdInfo info, Context context, AdmobAdLoader.LoadListener listener, AdWrapper wrapper) {
        this.loader = loader;
        this.info = info;
        this.context = context;
        this.listener = listener;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        Logger.d("AD.Loader.Admob", "loadRewardAd " + info);
        try {
            Activity activity = loader.getActivity(context);
            // Uses the current activity when one is found, otherwise the context passed in, so the
            // SDK always receives a non-null context.
            RewardedAd.load(activity != null ? activity : context
                    , info.getUnitId(), AdmobAdLoader.obtainAdRequest(info), new RewardLoadCallback(this));
        } catch (Exception e) {
            // Exceptions become failure code 50, releasing the thread waiting in startLoad with a
            // failed result.
            listener.onLoadFailed(50);
            Logger.e("AD.Loader.Admob", e);
        }
    }
}
