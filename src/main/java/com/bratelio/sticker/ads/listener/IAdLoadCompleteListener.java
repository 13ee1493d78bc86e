/*
 * Single callback for a load's outcome either way, with a success flag, the wrapper and the
 * exception together.
 */
package com.bratelio.sticker.ads.listener;

import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;

public interface IAdLoadCompleteListener extends IAdLoadListener {

    void onAdLoadComplete(AdInfo adInfo, boolean isParallel, AdWrapper adWrapper, boolean isSuccess, AdLoadException exception);
}
