/*
 * Creates, configures and starts loading a banner view with the Context passed to startLoad, so
 * unlike the other formats it needs no current activity. Its fields carry the loader, the listener
 * and the wrapper through to MintegralBannerListener, which reads them when the SDK reports back.
 */
package com.bratelio.sticker.ads.loader.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.calrolin.common.utils.injector.InjectUITask;
import com.mbridge.msdk.out.MBBannerView;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.mintegral.MintegralAdInfo;

class MintegralBannerLoadTask extends InjectUITask {

    final MintegralAdLoader loader;
    final Context context;
    final MintegralAdInfo info;
    final MintegralAdLoader.MintegralAdLoadListener listener;
    final AdWrapper wrapper;

    MintegralBannerLoadTask(MintegralAdLoader loader, Context context, MintegralAdInfo info, MintegralAdLoader.MintegralAdLoadListener listener, AdWrapper wrapper) {
        this.loader = loader;
        this.context = context;
        this.info = info;
        this.listener = listener;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        MBBannerView bannerView = new MBBannerView(context);
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Size, placement and unit all come from the MintegralAdInfo; the close button is then
        // turned off and the refresh time set to 0.
        bannerView.init(info.getAdSize(), info.getPlacementId(), info.getUnitId());
        bannerView.setAllowShowCloseBtn(false);
        bannerView.setRefreshTime(0);
        // Attached before load() so the load's outcome reaches startLoad's holder.
        bannerView.setBannerAdListener(new MintegralBannerListener(this, bannerView));
        bannerView.load();
    }
}
