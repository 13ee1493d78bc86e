/*
 * Maps an ad's provider to the matching loader singleton, and installs one action listener on the
 * provider loaders.
 */
package com.bratelio.sticker.ads.loader;

import com.bratelio.sticker.ads.listener.IAdActionListener;
import com.bratelio.sticker.ads.loader.impl.AdmobAdLoader;
import com.bratelio.sticker.ads.loader.impl.EmptyLoader;
import com.bratelio.sticker.ads.loader.impl.MaxAdLoader;
import com.bratelio.sticker.ads.loader.impl.MintegralAdLoader;
import com.bratelio.sticker.ads.loader.impl.PangleAdLoader;
import com.bratelio.sticker.ads.loader.impl.VungleAdLoader;
import com.bratelio.sticker.ads.pojo.AdInfo;

public class LoaderFactory {

    public static BaseAdLoader obtainAdLoader(AdInfo adInfo) {
        // A null provider makes this enum switch throw NullPointerException. Any provider without
        // a case falls through to EmptyLoader, whose result is always a failure with code 1.
        switch (adInfo.getProvider()) {
            case ADMOB:
                return AdmobAdLoader.getInstance();
            case PANGLE:
                return PangleAdLoader.getInstance();
            case VUNGLE:
                return VungleAdLoader.getInstance();
            case MINTEGRAL:
                return MintegralAdLoader.getInstance();
            case MAX:
                return MaxAdLoader.getInstance();
        }
        return EmptyLoader.getInstance();
    }

    /**
     * Replaces the previous listener on each of the five provider loaders; EmptyLoader is not
     * updated here. Passing null clears them.
     */
    public static void setActionListener(IAdActionListener adActionListener) {
        AdmobAdLoader.getInstance().setListener(adActionListener);
        PangleAdLoader.getInstance().setListener(adActionListener);
        VungleAdLoader.getInstance().setListener(adActionListener);
        MintegralAdLoader.getInstance().setListener(adActionListener);
        MaxAdLoader.getInstance().setListener(adActionListener);
    }
}
