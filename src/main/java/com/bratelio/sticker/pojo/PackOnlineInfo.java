/*
 * Holds a pack key and builds store links for it. create accepts only keys without a dot.
 * getAndroidUrl turns the key into a tracking URL for one of two derivative apps, depending on the
 * key's prefix. The package name and iOS link come from StickerPackUserProxy through
 * ProtocolManager and do not depend on the key.
 */
package com.bratelio.sticker.pojo;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.derivative.DerivativeManager;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.utils.TextUtilsEx;

public class PackOnlineInfo {

    private static final String TAG = "PackOnlineInfo";
    private String mKey;

    /**
     * A key containing a dot leaves mKey null. So does a null key, whose NullPointerException is
     * caught and logged. A non-null object is always returned.
     */
    public static PackOnlineInfo create(String key) {
        PackOnlineInfo info = new PackOnlineInfo();
        try {
            if (key.contains(".")) {
                return info;
            }

            info.mKey = key;
        } catch (Exception e) {
            Logger.e(TAG, e);
        }

        return info;
    }

    /**
     * Keys starting with "box" point at the "sticker" app with campaign "box_return". All other
     * keys use the "pack" app and "pack_return". In both cases the key is the utm term.
     */
    public String getAndroidUrl() {
        Logger.d(TAG, "getAndroidUrl : " + mKey);
        if (TextUtilsEx.startsWith(mKey, "box")) {
            return DerivativeGPUrl.obtainBuilder()
                    .setId(DerivativeManager.INSTANCE.getDerivativeApp("sticker").getAndroidId())
                    .setUtmMedium("sticker")
                    .setUtmTerm(getKey())
                    .setUtmCampaign("box_return")
                    .build();
        }


        return DerivativeGPUrl.obtainBuilder()
                .setId(DerivativeManager.INSTANCE.getDerivativeApp("pack").getAndroidId())
                .setUtmMedium("pack")
                .setUtmTerm(getKey())
                .setUtmCampaign("pack_return")
                .build();
    }

    public String getAndroidPkgName() {
        return ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getPkgName();
    }

    public String getIOSUrl() {
        return ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getIOSLink();
    }

    public String getKey() {
        return mKey;
    }
}
