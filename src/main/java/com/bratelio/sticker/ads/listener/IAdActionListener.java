/*
 * Callbacks for ad impressions, clicks and other numbered events, each given the AdWrapper
 * involved.
 */
package com.bratelio.sticker.ads.listener;

import com.bratelio.sticker.ads.pojo.AdWrapper;

import java.util.Map;

public interface IAdActionListener extends IAdListener {

    void onAdImpression(AdWrapper wrapper);

    void onAdClicked(AdWrapper wrapper);

    void onAdExtraEvent(AdWrapper wrapper, int event, Map<String, Object> extraInfo);

}
