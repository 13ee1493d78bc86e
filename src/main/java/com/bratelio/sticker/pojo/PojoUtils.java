/*
 * Null and equality checks for both pack types. A pack with an empty identifier counts as null,
 * and two packs are equal when their identifiers match, even if they are different objects.
 */
package com.bratelio.sticker.pojo;

import android.text.TextUtils;

import com.calrolin.common.appertizers.Logger;

public class PojoUtils {

    private static final String TAG = "PojoUtils";

    /**
     * Returns false if either pack is null or lacks an identifier, so such packs are never equal,
     * even to themselves.
     */
    public static boolean isEquals(StickerPack fst, StickerPack snd) {
        if (PojoUtils.isNull(fst) || PojoUtils.isNull(snd)) {
            return false;
        }

        return fst == snd || TextUtils.equals(fst.getIdentifier(), snd.getIdentifier());
    }

    public static boolean isNull(StickerPack pack) {
        return pack == null || TextUtils.isEmpty(pack.getIdentifier());
    }

    public static boolean isNull(OnlineStickerPack pack) {
        return pack == null || TextUtils.isEmpty(pack.getIdentifier());
    }

    /**
     * Follows the same rule as the StickerPack overload and logs both identifiers before
     * comparing.
     */
    public static boolean isEquals(OnlineStickerPack fst, OnlineStickerPack snd) {
        if (PojoUtils.isNull(fst) || PojoUtils.isNull(snd)) {
            return false;
        }

        Logger.d(TAG, "isEquals fst : " + fst.getIdentifier());
        Logger.d(TAG, "isEquals snd : " + snd.getIdentifier());

        return fst == snd || TextUtils.equals(fst.getIdentifier(), snd.getIdentifier());
    }
}
