package com.bratelio.sticker.testing;

import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener;
import com.bratelio.sticker.ads.pojo.AdInfo;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Listens, as the app's screens do, on ad positions and notes which of them answered (all answer
 * no fill here: the ad networks are stand-ins).
 */
public final class AdsAsked extends SimpleAdListener {
    public final Set<String> failed = ConcurrentHashMap.newKeySet();

    public static AdsAsked on(String... pids) {
        AdsAsked listener = new AdsAsked();
        for (String pid : pids) {
            AdManager.getInstance().registListener(AdConfig.getAdInfo(pid), listener);
        }
        return listener;
    }

    @Override
    public void onAdLoadFailed(AdInfo adInfo, boolean isParallel, AdLoadException exception) {
        failed.add(adInfo.getPid());
    }

    public void close() {
        AdManager.getInstance().unregistListner(this);
    }
}
