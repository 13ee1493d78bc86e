/*
 * Holds a loaded MAX ad object as given, with no type checks.
 */
package com.bratelio.sticker.ads.pojo.impl.max;

import com.bratelio.sticker.ads.pojo.AdWrapper;

public class MaxAdWrapper extends AdWrapper {

    public MaxAdWrapper() {
    }

    public MaxAdWrapper(Object ad) {
        this.mAd = ad;
    }
}
