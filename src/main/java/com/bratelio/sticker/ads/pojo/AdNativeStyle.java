/*
 * Maps the style suffix of a native ad id to a constant and back. This BANNER is a native style,
 * separate from the constants of the same name in AdType and AdBannerSize.
 */
package com.bratelio.sticker.ads.pojo;

import com.bratelio.sticker.utils.TextUtilsEx;

public enum AdNativeStyle {
    ICON("I"),
    LARGE_ICON("LI"),
    SMART_ICON("SI"),
    POSTER("P"),
    BANNER("B"),
    UNKNOW("U");

    String mValue;
    AdNativeStyle(String value) {
        mValue = value;
    }

    /**
     * Codes are matched whole, so checking SMART_ICON before LARGE_ICON makes no difference. An
     * unmatched code such as "X" returns UNKNOW.
     */
    public static AdNativeStyle parse(String value) {
        if (TextUtilsEx.equals(ICON.mValue, value)) {
            return ICON;
        } else if (TextUtilsEx.equals(SMART_ICON.mValue, value)) {
            return SMART_ICON;
        } else if (TextUtilsEx.equals(LARGE_ICON.mValue, value)) {
            return LARGE_ICON;
        } else if (TextUtilsEx.equals(POSTER.mValue, value)) {
            return POSTER;
        } else if (TextUtilsEx.equals(BANNER.mValue, value)) {
            return BANNER;
        }
        return UNKNOW;
    }

    public String getValue() {
        return mValue;
    }
}
