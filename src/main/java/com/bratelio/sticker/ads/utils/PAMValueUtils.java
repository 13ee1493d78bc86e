/*
 * Keeps a double value for each unit both in a process-wide map and in LiteCache, under the key
 * "PAM_VALUES:" plus the unit. put writes both stores. get reads the map first and, only when
 * asked, falls back to the persisted copy.
 */
package com.bratelio.sticker.ads.utils;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.RandomUtils;
import com.bratelio.sticker.superman.core.SuperMan;

import java.util.HashMap;
import java.util.Map;

/**
 * tag value for pam event
 */
public class PAMValueUtils {
    private static final String TAG = "PAMValueUtils";
    private static final Map<String, Double> iLTVMap = new HashMap<>();

    public static Double get(String unit, boolean saved) {
        String unitKey = pamValueKey(unit);
        Double value = iLTVMap.get(unitKey);
        // A value read from LiteCache is returned but not put into the map, so each such call
        // reads the cache again; unparsable text yields null.
        if (value == null && saved) {
            if(LiteCache.getInstance().has(unitKey)){
                try{
                    value = Double.valueOf(LiteCache.getInstance().get(unitKey));
                }catch (Exception e){
                    value = null;
                }
            }
        }
        Logger.d(TAG, "get : configKey(" + unitKey + ") -> " + value);
        return value;
    }

    public static void put(String unit, double value) {
        String unitKey = pamValueKey(unit);

        // Only an exact zero is replaced, and only when the remote flag pam_use_random_value is
        // true; a random value in the range 1 to 30 is then stored in its place.
        if(value == 0){
            // 随机值
            Boolean usePamRandomValue = SuperMan.getSuperManBoolean("pam_use_random_value");
            if ((usePamRandomValue != null && usePamRandomValue)) {
                value = RandomUtils.randomRange(1, 30);
            }
        }

        Logger.d(TAG, "put : configKey(" + unitKey + ") -> " + value);
        iLTVMap.put(unitKey, value);
        LiteCache.getInstance().set(unitKey, value);
    }

    private static String pamValueKey(String unit) {
        return "PAM_VALUES:" + unit;
    }

}
