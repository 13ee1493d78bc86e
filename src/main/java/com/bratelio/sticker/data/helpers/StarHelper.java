/*
 * Records per-pack star ratings in LiteCache: each rating is stored under the prefix plus the pack
 * ID, and the pack ID is appended to a list whose length is reported as the rated-pack count.
 */
package com.bratelio.sticker.data.helpers;

import com.calrolin.common.litecache.LiteCache;

public class StarHelper {
    private static final String KEY_RATE_PACKS = "local_rate_packs";
    private static final String KEY_PACK_RATE_PREFIXE = "local_pack_star_";

    private static final String TAG = "StarHelper";

    public static void recordPackStared(String packID, int starCount){
        LiteCache.getInstance().set(KEY_PACK_RATE_PREFIXE + packID, starCount);
        LiteCache.getInstance().appendArray(KEY_RATE_PACKS, packID);
    }

    public static int getLocalPackStar(String packID){
        // Returns 0 for a pack with no recorded rating.
        return LiteCache.getInstance().getInt(KEY_PACK_RATE_PREFIXE + packID, 0);
    }

    public static int getPackStaredPackCount(){
        return LiteCache.getInstance().getArray(KEY_RATE_PACKS).length;
    }
}
