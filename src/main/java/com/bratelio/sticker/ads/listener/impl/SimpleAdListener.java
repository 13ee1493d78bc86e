/*
 * No-op implementation of every load and action callback, so callers can subclass it and override
 * only the events they need.
 */
package com.bratelio.sticker.ads.listener.impl;

import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;

import java.util.Map;

public class SimpleAdListener extends UniversalAdListener {

    @Override
    public void onAdImpression(AdWrapper wrapper) {

    }

    @Override
    public void onAdClicked(AdWrapper wrapper) {

    }

    @Override
    public void onAdExtraEvent(AdWrapper wrapper, int event, Map<String, Object> extraInfo) {

    }

    /**
     * This default does not keep the loaded wrapper.
     */
    @Override
    public void onAdLoadSucc(AdInfo adInfo, AdWrapper wrapper, boolean isParallel) {

    }

    /**
     * Failures are dropped here unless a subclass overrides this.
     */
    @Override
    public void onAdLoadFailed(AdInfo adInfo, boolean isParallel, AdLoadException exception) {

    }
}
