/*
 * Maps the short size codes found inside ad ids to banner size constants, and back, so a parsed id
 * can give a size and a size can rebuild a render type string.
 */
package com.bratelio.sticker.ads.pojo;

import com.bratelio.sticker.utils.TextUtilsEx;

public enum AdBannerSize {
    BANNER("B"),
    LARGE_BANNER("LB"),
    MEDIUM_BANNER("MB"),
    INLINE_BANNER("IB"),
    SMART_BANNER("SB"),
    UNKNOW("U");

    String mValue;
    AdBannerSize(String value) {
        mValue = value;
    }

    /**
     * Compares the code with each constant in turn. A code that matches none, such as "XL", falls
     * through to UNKNOW rather than throwing.
     */
    public static AdBannerSize parse(String value) {
        if (TextUtilsEx.equals(BANNER.mValue, value)) {
            return BANNER;
        } else if (TextUtilsEx.equals(LARGE_BANNER.mValue, value)) {
            return LARGE_BANNER;
        } else if (TextUtilsEx.equals(MEDIUM_BANNER.mValue, value)) {
            return MEDIUM_BANNER;
        } else if (TextUtilsEx.equals(INLINE_BANNER.mValue, value)) {
            return INLINE_BANNER;
        } else if (TextUtilsEx.equals(SMART_BANNER.mValue, value)) {
            return SMART_BANNER;
        }
        return UNKNOW;
    }

    public String getValue() {
        return mValue;
    }
}
