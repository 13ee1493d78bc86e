/*
 * Holds a loaded Vungle ad together with a listener type defined by the Vungle loader, so
 * callbacks travel with the ad. The listener field is public and can also be set directly.
 */
package com.bratelio.sticker.ads.pojo.impl.vungle;

import com.bratelio.sticker.ads.loader.impl.VungleAdLoader;
import com.bratelio.sticker.ads.pojo.AdWrapper;

public class VungleAdWrapper extends AdWrapper {

    public VungleAdWrapper() {
    }

    public VungleAdLoader.AdListener adListener;

    public VungleAdLoader.AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(VungleAdLoader.AdListener adListener) {
        this.adListener = adListener;
    }

    public VungleAdWrapper(Object ad) {
        this.mAd = ad;
    }

}
