/*
 * Copies a shared ad description into a type for MAX ads, adding nothing.
 */
package com.bratelio.sticker.ads.pojo.impl.max;

import com.bratelio.sticker.ads.pojo.AdInfo;

public class MaxAdInfo extends AdInfo {
    public MaxAdInfo(AdInfo adInfo) {
        super(adInfo);
    }
}
