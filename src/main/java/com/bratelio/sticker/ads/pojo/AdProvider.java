/*
 * Maps the first segment of an ad id to a provider. AdInfo.parse picks the provider subclass from
 * this result, and UNKNOWN keeps the base class.
 */
package com.bratelio.sticker.ads.pojo;

import com.bratelio.sticker.utils.TextUtilsEx;

public enum AdProvider {
    ADMOB("A"),
    PANGLE("P"),
    MAX("MX"),
    VUNGLE("V"),
    MINTEGRAL("MG"),
    UNKNOWN("U");

    private String mValue;
    AdProvider(String value) {
        mValue = value;
    }

    /**
     * Two-letter codes are compared whole, so "M" matches neither MAX nor MINTEGRAL and gives
     * UNKNOWN, as does any other unmatched code.
     */
    public static AdProvider parse(String value) {
        if (TextUtilsEx.equals(ADMOB.mValue, value)) {
            return ADMOB;
        } else if (TextUtilsEx.equals(PANGLE.mValue, value)) {
            return PANGLE;
        } else if (TextUtilsEx.equals(MAX.mValue, value)) {
            return MAX;
        } else if (TextUtilsEx.equals(VUNGLE.mValue, value)) {
            return VUNGLE;
        } else if (TextUtilsEx.equals(MINTEGRAL.mValue, value)) {
            return MINTEGRAL;
        }
        return UNKNOWN;
    }

    public String getValue() {
        return mValue;
    }
}
