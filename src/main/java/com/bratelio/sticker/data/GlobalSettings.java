/*
 * Keeps app-wide flags and counters in the LiteCache key-value store, with one in-memory check
 * through ObjectStore. Three kinds of entries appear. There are one-way switches, where enable
 * flags default to false and are only ever set true, and tip flags default to true and are only
 * ever set false. There are counters bumped with incr and compared to a limit. There are markers
 * written with setex, which carry an expiry, so their checks change once they lapse. setFirstIn
 * must run before isFirstIn and isFirstDay can report anything but their defaults.
 */
package com.bratelio.sticker.data;

import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.bratelio.sticker.utils.TextUtilsEx;

public class GlobalSettings {
    private static final String TAG = "GlobalSettings";

    private static final String FIRST_IN = "G_First_In";
    private static final String FIRST_DAY = "G_First_Day";
    private static final String ACTIVE_DAY = "G_Active_Day";

    //入口最多展示4次
    private static final String MAIN_TOS_TIP_SHOWCOUNT = "G_Main_Tos_Tip_Enable";
    private static final String PACK_DOWNLOAD_COUNT = "G_Pack_Download_Count";
    private static final String STATUS_LOCAL_ENABLE = "G_Status_Local_Enable";
    private static final String STICKER_LOCAL_ENABLE = "G_Sticker_Local_Enable";
    private static final String STICKER_GALLERY_ENABLE = "G_Sticker_Gallery_Enable";
    private static final String PACK_LOCAL_ENABLE = "G_Pack_Local_Enable";
    private static final String STATUS_LOCAL_TIP_ENABLE = "G_Status_Local_Tip_Enable";
    private static final String STICKER_LOCAL_TIP_ENABLE = "G_Sticker_Local_Tip_Enable";
    // 每日活跃天数
    public static int getActiveDay() {
        // The "_Ext" marker gates counting: only the call that finds it missing increments
        // ACTIVE_DAY and returns the new count. Until the marker set by setex lapses, every other
        // call just reads the stored count.
        if (!LiteCache.getInstance().getBoolean(ACTIVE_DAY + "_Ext", false)) {
            LiteCache.getInstance().setex(ACTIVE_DAY + "_Ext", 86400000L, true);
            return LiteCache.getInstance().incr(ACTIVE_DAY);
        }
        // Defaults to 1 when the counter has never been written.
        return LiteCache.getInstance().getInt(ACTIVE_DAY, 1);
    }


    /**
     * Returns true for the first call per key and false after that, as long as the ObjectStore
     * entry remains. An empty key is never recorded, so it returns true on every call.
     */
    public static boolean isColdRun(String key) {
        if (TextUtilsEx.isEmpty(key)) {
            return true;
        }
        String coldKey = "cold_" + key;
        if (ObjectStore.get(coldKey) != null) {
            return false;
        }
        ObjectStore.add(coldKey, true);
        return true;
    }

    public static void setFirstIn() {
        // The has-check must come before the set below. Otherwise the key would always exist and
        // isFirstIn would read false. The first ever call stores true, and any later call stores
        // false.
        boolean isFirstIn = !LiteCache.getInstance().has(FIRST_IN);
        LiteCache.getInstance().set(FIRST_IN, isFirstIn);
        // Only the first launch writes the FIRST_DAY marker, and setex gives it an expiry.
        // isFirstDay then reads true until the marker lapses.
        if (isFirstIn()) {
            LiteCache.getInstance().setex(FIRST_DAY, 43200000L, true);
        }
    }

    /*
     * 是否是第一次启动
     */
    public static boolean isFirstIn() {
        // Reads true before setFirstIn has ever run, because the default is true.
        return LiteCache.getInstance().getBoolean(FIRST_IN, true);
    }

    // 是否第一天
    public static boolean isFirstDay() {
        return LiteCache.getInstance().getBoolean(FIRST_DAY, false);
    }

    public static void distablMainTosTip() {
        // Jumps the count straight to the limit of 4, so getMainTosTipShowcount returns false from
        // then on.
        LiteCache.getInstance().set(MAIN_TOS_TIP_SHOWCOUNT, 4);
    }

    public static void incrMainTosTipShowCount() {
        LiteCache.getInstance().incr(MAIN_TOS_TIP_SHOWCOUNT);
    }


    public static boolean getMainTosTipShowcount() {
        // Despite its name, returns whether the tip may still show. For example, after three
        // incrMainTosTipShowCount calls the count is 3 and the result is true. A fourth call makes
        // it 4 and the result false.
        return LiteCache.getInstance().getInt(MAIN_TOS_TIP_SHOWCOUNT, 0) < 4;
    }

    public static void incrPackDownloadCount() {
        LiteCache.getInstance().incr(PACK_DOWNLOAD_COUNT);
    }

    public static int getPackDownloadCount() {
        return LiteCache.getInstance().getInt(PACK_DOWNLOAD_COUNT, 0);
    }

    public static boolean isStatusLocalEnable() {
        // No method here sets this back to false, so enabling it is permanent in the store.
        return LiteCache.getInstance().getBoolean(STATUS_LOCAL_ENABLE, false);
    }

    public static void enableStatusLocal() {
        LiteCache.getInstance().set(STATUS_LOCAL_ENABLE, true);
    }

    public static boolean isStatusLocalTipEnable() {
        // A missing key counts as enabled. Only distablStatusLocalTip turns it off, and nothing
        // turns it back on.
        return LiteCache.getInstance().getBoolean(STATUS_LOCAL_TIP_ENABLE, true);
    }

    public static void distablStatusLocalTip() {
        LiteCache.getInstance().set(STATUS_LOCAL_TIP_ENABLE, false);
    }

    public static boolean isStickerLocalEnable() {
        return LiteCache.getInstance().getBoolean(STICKER_LOCAL_ENABLE, false);
    }

    public static void enableStickerLocal() {
        LiteCache.getInstance().set(STICKER_LOCAL_ENABLE, true);
    }

    public static boolean isStickerLocalTipEnable() {
        return LiteCache.getInstance().getBoolean(STICKER_LOCAL_TIP_ENABLE, true);
    }

    public static void distablStickerLocalTip() {
        LiteCache.getInstance().set(STICKER_LOCAL_TIP_ENABLE, false);
    }

    public static boolean isStickerGalleryEnable() {
        return LiteCache.getInstance().getBoolean(STICKER_GALLERY_ENABLE, false);
    }

    public static void enableStickerGallery() {
        LiteCache.getInstance().set(STICKER_GALLERY_ENABLE, true);
    }

    public static boolean isPackLocalEnable() {
        return LiteCache.getInstance().getBoolean(PACK_LOCAL_ENABLE, false);
    }

    public static void enablePackLocal() {
        LiteCache.getInstance().set(PACK_LOCAL_ENABLE, true);
    }

    public static boolean isNewFeatureEditClicked() {
        return LiteCache.getInstance().getBoolean("new_feature_edit_clicked", false);
    }

    public static void newFeatureEditClicked() {
        LiteCache.getInstance().set("new_feature_edit_clicked", true);
    }

    public static void newFeatureClicked() {
        LiteCache.getInstance().set("new_feature_clicked", true);
    }

    public static void readGuide() {
        LiteCache.getInstance().set("guide_have_read", true);
    }

    public static boolean guideHaveRead() {
        return LiteCache.getInstance().getBoolean("guide_have_read", false);
    }
}
