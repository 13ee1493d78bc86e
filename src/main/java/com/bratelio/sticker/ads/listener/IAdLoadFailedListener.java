/*
 * Callback for a failed load, with the ad info, parallel flag and exception.
 */
package com.bratelio.sticker.ads.listener;

import com.bratelio.sticker.ads.pojo.AdInfo;

public interface IAdLoadFailedListener extends IAdLoadListener {

    void onAdLoadFailed(AdInfo adInfo, boolean isParallel, AdLoadException exception);
}
