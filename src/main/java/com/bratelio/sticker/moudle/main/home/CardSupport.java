/*
 * Defines the numeric card type codes and answers whether a given code is one this list supports.
 */
package com.bratelio.sticker.moudle.main.home;

import java.util.HashSet;
import java.util.Set;

public class CardSupport {
    public static final int CARD_AD = 0;
    public static final int CARD_PACK_1 = 101;
    public static final int CARD_PACK_2 = 102;
    public static final int CARD_STICKER_1 = 201;
    public static final int CARD_STICKER_2 = 202;
    public static final int CARD_USER_1 = 301;
    public static final int CARD_PRESET_PREMIUM = 401;
    public static final int CARD_PRESET_TOOLS = 501;
    public static final int CARD_PRESET_DESIGNER = 502;
    public static final int CARD_PRESET_JOIN_WA = 503;
    public static final int CARD_PRESET_STICKER_SAVE = 504;
    public static final int CARD_PRESET_PACK_UNACTIVE = 505;
    public static final int CARD_PRESET_STICKERS_DOWNLOAD = 506;
    public static final int CARD_PRESET_RATE = 507;
    public static final int CARD_FB = 601;

    public static final int CARD_PRESET_STATUS_SAVED = 509;


    /**
     * Only ten of the constants are registered, so isSupport(503) for CARD_PRESET_JOIN_WA, or
     * isSupport(509), returns false even though those constants exist.
     */
    private static final Set<Integer> sSupportTypes = new HashSet<>();
    static {
        sSupportTypes.add(CARD_AD);
        sSupportTypes.add(CARD_PACK_1);
        sSupportTypes.add(CARD_PACK_2);
        sSupportTypes.add(CARD_STICKER_1);
        sSupportTypes.add(CARD_STICKER_2);
        sSupportTypes.add(CARD_USER_1);
        sSupportTypes.add(CARD_PRESET_PREMIUM);
        sSupportTypes.add(CARD_PRESET_TOOLS);
        sSupportTypes.add(CARD_PRESET_DESIGNER);
        sSupportTypes.add(CARD_FB);
    }

    /**
     * This is a plain set lookup, so any code missing from the static block, including unknown or
     * negative values, gives false.
     */
    public static boolean isSupport(int cardType) {
        return sSupportTypes.contains(cardType);
    }
}
