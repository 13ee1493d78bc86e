/*
 * Starts loading one Vungle native ad for the unit in info. Later native tasks reach the fields
 * kept here through NativeListener.loadTask. Failures found here (SDK not initialized, or an
 * exception) go straight to the AdListener; every other outcome arrives later through
 * NativeListener.
 */
package com.bratelio.sticker.ads.loader.impl;

import android.content.Context;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectUITask;
import com.vungle.ads.NativeAd;
import com.vungle.ads.VungleAds;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.vungle.VungleAdInfo;

class NativeLoadTask extends InjectUITask {
    final VungleAdLoader loader;
    final VungleAdInfo info;
    final Context context;
    final AdWrapper wrapper;
    final VungleAdLoader.AdListener listener;

    NativeLoadTask(VungleAdLoader loader,
                   VungleAdInfo info,
                   Context context, AdWrapper wrapper, VungleAdLoader.AdListener listener) {
        this.loader = loader;
        this.info = info;
        this.context = context;
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public void run() {
        Logger.d("AD.Loader.Vungle", "loadNativeAd. " + info);
        try {
            if (VungleAds.isInitialized()) {
                NativeAd nativeAd = new NativeAd(context, info.getUnitId());
                // The listener is attached before load is called, so every SDK callback for this
                // ad can find this task and its AdListener.
                nativeAd.setAdListener(new NativeListener(this, nativeAd));
                nativeAd.load(null);
            } else {
                listener.onAdLoadFailed(51, "vungle not init.");
            }
        } catch (Exception e) {
            // Any exception from building or loading becomes code 50, and the exception's own
            // message is dropped.
            listener.onAdLoadFailed(50, "Load ad failed");
        }
    }
}
