/*
 * Maps the type segment of an ad id to a type. For BANNER and NATIVE, AdInfo.parse also reads a
 * size or style suffix after an underscore.
 */
package com.bratelio.sticker.ads.pojo;

import com.bratelio.sticker.utils.TextUtilsEx;

public enum AdType {
    BANNER("B"),
    INTERSTITIAL("I"),
    NATIVE("N"),
    REWARD("R"),
    OPENAPP("O"),
    UNKNOWN("U");

    private String mValue;
    AdType(String value) {
        mValue = value;
    }

    /**
     * The code must equal a constant's value exactly. "B_MB" itself matches nothing, which is why
     * callers split off the suffix first.
     */
    public static AdType parse(String value) {
        if (TextUtilsEx.equals(BANNER.mValue, value)) {
            return BANNER;
        } else if (TextUtilsEx.equals(INTERSTITIAL.mValue, value)) {
            return INTERSTITIAL;
        } else if (TextUtilsEx.equals(NATIVE.mValue, value)) {
            return NATIVE;
        } else if (TextUtilsEx.equals(REWARD.mValue, value)) {
            return REWARD;
        } else if (TextUtilsEx.equals(OPENAPP.mValue, value)) {
            return OPENAPP;
        }
        return UNKNOWN;
    }

    public String getValue() {
        return mValue;
    }
}
