/*
 * Callback for a successful load, giving the ad info, the loaded wrapper and the parallel flag.
 */
package com.bratelio.sticker.ads.listener;

import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;

public interface IAdLoadSuccListener extends IAdLoadListener {

    void onAdLoadSucc(AdInfo adInfo, AdWrapper wrapper, boolean isParallel);
}
