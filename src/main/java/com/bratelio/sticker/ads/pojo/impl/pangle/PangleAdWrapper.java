/*
 * Holds a loaded Pangle ad object unchanged; the no-argument constructor leaves it unset.
 */
package com.bratelio.sticker.ads.pojo.impl.pangle;

import com.bratelio.sticker.ads.pojo.AdWrapper;

public class PangleAdWrapper extends AdWrapper {

    public PangleAdWrapper() {
    }

    public PangleAdWrapper(Object ad) {
        this.mAd = ad;
    }

}
