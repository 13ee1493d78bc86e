/*
 * Pairs each promotion slot id string with its PromotionType.
 */
package com.bratelio.sticker.data.promotion;

import android.util.Pair;

public class PromotionIds {

    public static final Pair<String, PromotionType> MAIN_PACK_LIST_TOP_BANNER = new Pair<>("mpltb", PromotionType.BANNER);

}
