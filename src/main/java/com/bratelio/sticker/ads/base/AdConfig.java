/*
 * Reads ad settings from JSON strings supplied by ConfigLoader and turns each one into a typed
 * value with a built-in fallback. Every getter fetches and parses its config string again on each
 * call, so a changed config takes effect on the next call. Position data, the mediation channel,
 * common settings, per-position intervals and user-group rules come from separate config strings.
 * Parse errors and missing keys do not escape any getter: each one catches them and returns its
 * default, null, or a pair of defaults.
 */
package com.bratelio.sticker.ads.base;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.calrolin.common.appertizers.Logger;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.utils.AdUtils;
import com.bratelio.sticker.ads.utils.PAMValueUtils;
import com.bratelio.sticker.data.config.ConfigLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {
    private static final String TAG = "AD.AdConfig";

    /**
     * Looks up the position array under the key that AdUtils.parsePid derives from pid, but hands
     * the raw pid to AdInfo.parse. When that key is absent, optJSONArray yields null and
     * AdInfo.parse receives that null. Any exception, such as an unparseable config, makes the
     * method return null.
     */
    public static AdInfo getAdInfo(String pid) {
        try {
            String config = ConfigLoader.getInstance().getAdPosConfig();
            JSONObject jsonObject = new JSONObject(config);
            JSONArray posArray = jsonObject.optJSONArray(AdUtils.parsePid(pid));
            return AdInfo.parse(pid, posArray);
        } catch (Exception e) {
            Logger.e(TAG, "getAdInfo", e);
        }
        return null;
    }

    /**
     * ADMOB is the fallback. A missing _channel makes optString return an empty string, which
     * matches no constant, and an unknown name matches none either.
     */
    public static Mediation getAdMediation() {
        Mediation mediation = Mediation.ADMOB;
        try {
            String config = ConfigLoader.getInstance().getAdPosConfig();
            JSONObject jsonObject = new JSONObject(config);
            String mediat = jsonObject.optString("_channel").toLowerCase();
            Mediation[] mediations = Mediation.values();
            // Constants are tried in declaration order and the first whose value equals the
            // lowercased channel wins; for example, "MAX" becomes "max" and selects MAX.
            for (Mediation value : mediations) {
                if (value.check(mediat)) {
                    mediation = value;
                    break;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "getAdInfo", e);
        }
        return mediation;
    }

    /**
     * Global refresh interval from the common config, 12 000 by default. optLong also falls back
     * when refresh_interval is present but not numeric.
     */
    public static long getAdRefreshInterval() {
        long interval = 12 * 1000;
        try {
            String config = ConfigLoader.getInstance().getAdCommonConf();
            JSONObject jsonObject = new JSONObject(config);
            interval = jsonObject.optLong("refresh_interval", interval);
        } catch (Exception e) {
            Logger.e(TAG, "getAdRefreshInterval", e);
        }
        return interval;
    }

    /**
     * Maps the income value that PAMValueUtils reports for this position's group key onto a named
     * user group. It returns null when the group config is empty, lacks the key, or any step
     * throws. A missing income value falls back to defaultGroup.
     */
    @Nullable
    public static String getAdUserGroup(AdInfo adInfo) {
        String groupId = null;
        try {
            Logger.d(TAG, "getAdUserGroup -> start");
            String conf = ConfigLoader.getInstance().getAdUserGroupConf();
            if (TextUtils.isEmpty(conf)) {
                Logger.d(TAG, "getAdUserGroup -> no config");
                return null;
            }
            JSONObject root = new JSONObject(conf);
            String groupKey = adInfo.getPAMUserGroupKey();
            if (!root.has(groupKey)) {
                Logger.d(TAG, "getAdUserGroup -> no key : " + groupKey);
                return null;
            }

            // The top-level lifetimeValue flag, false when absent, is passed to PAMValueUtils.get
            // and applies to every group key.
            boolean lifeTimeValue = root.optBoolean("lifetimeValue", false);
            Double pamIncomeValue = PAMValueUtils.get(groupKey, lifeTimeValue);

            JSONObject groupConfig = root.optJSONObject(groupKey);
            String defaultConfig = groupConfig.optString("defaultGroup");
            Logger.d(TAG, "getAdUserGroup -> last value : " + pamIncomeValue);
            // With no recorded value the default group is used. An empty defaultGroup is turned
            // into null here; optString yields "" when the key is absent.
            if (pamIncomeValue == null) {
                if (TextUtils.isEmpty(defaultConfig)) {
                    return null;
                }
                return defaultConfig;
            }
            // A missing userGroup array, entry or range array makes the loop throw, which lands in
            // the catch and returns null.
            JSONArray jsonArray = groupConfig.optJSONArray("userGroup");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                JSONArray rangArray = jsonObject.optJSONArray("range");
                String group = jsonObject.optString("value");
                // Missing range bounds read as NaN, and every comparison with NaN is false, so
                // such an entry never matches.
                double min = rangArray.optDouble(0);
                double max = rangArray.optDouble(1);
                // Ranges are half-open and checked in array order, and the first match wins. With
                // [0,0.5) mapped to A and [0.5,1) mapped to B, a value of 0.5 skips A and returns
                // B.
                if (pamIncomeValue >= min && pamIncomeValue < max) {
                    Logger.d(TAG, "getAdUserGroup -> " + pamIncomeValue + " : " + group);
                    return group;
                }
            }
            // Once every range has been checked, the default is returned as read, so here an
            // absent defaultGroup yields an empty string rather than null.
            Logger.d(TAG, "getAdUserGroup -> " + pamIncomeValue + " : " + defaultConfig + "(default)");
            return defaultConfig;
        } catch (Exception e) {
            Logger.d(TAG, "getAdUserGroup : " + adInfo.getPid() + " -> " + groupId);
        }
        return null;
    }

    /**
     * Cache period from cache_time, 3 600 000 by default (3600 * 1000); a non-numeric value also
     * falls back.
     */
    public static long getCachePeriodTime() {
        long period = 3600 * 1000;
        try {
            String config = ConfigLoader.getInstance().getAdCommonConf();
            JSONObject jsonObject = new JSONObject(config);
            period = jsonObject.optLong("cache_time", period);
        } catch (Exception e) {
            Logger.e(TAG, "getCachePeriodTime", e);
        }
        return period;
    }

    /**
     * Timeout from timeout, 600 000 by default (10 * 60 * 1000).
     */
    public static long getDefaultTimeout() {
        long timeout = 10 * 60 * 1000;
        try {
            String config = ConfigLoader.getInstance().getAdCommonConf();
            JSONObject jsonObject = new JSONObject(config);
            timeout = jsonObject.optLong("timeout", timeout);
        } catch (Exception e) {
            Logger.e(TAG, "getDefaultTimeout", e);
        }
        return timeout;
    }

    /**
     * Returns a (min, max) pair, 3000 and 7000 by default. A missing flash_skip object makes
     * optJSONObject return null, the next call throws, and the default pair is kept. Otherwise min
     * and max fall back separately, and nothing checks that min is at most max.
     */
    public static Pair<Long, Long> getFlashAdSkipTime() {
        long min = 3000;
        long max = 7000;
        Pair<Long, Long> pair = new Pair<>(min, max);
        try {
            String config = ConfigLoader.getInstance().getAdCommonConf();
            JSONObject jsonObject = new JSONObject(config);
            min = pair.first;
            max = pair.second;
            jsonObject = jsonObject.optJSONObject("flash_skip");
            min = jsonObject.optLong("min", min);
            max = jsonObject.optLong("max", max);

            pair = new Pair<>(min, max);
        } catch (Exception e) {
            Logger.e(TAG, "getFlashAdSkipTime", e);
        }
        return pair;
    }

    /**
     * Interval from mi_ad_interval, 600 000 by default.
     */
    public static long getMIAdShowInterval() {
        long interval = 600 * 1000;
        try {
            String config = ConfigLoader.getInstance().getAdCommonConf();
            JSONObject jsonObject = new JSONObject(config);
            interval = jsonObject.optLong("mi_ad_interval", interval);
        } catch (Exception e) {
            Logger.e(TAG, "getMIAdShowInterval", e);
        }
        return interval;
    }

    /**
     * Uses getLong rather than optLong, so a missing or unreadable mmci_ad_begin throws and the
     * empty catch leaves 0 without logging.
     */
    public static long getMMCIAdBegin() {
        long period = 0;
        try {
            String config = ConfigLoader.getInstance().getAdCommonConf();
            JSONObject jsonObject = new JSONObject(config);
            period = jsonObject.getLong("mmci_ad_begin");
        } catch (Exception e) {
        }
        return period;
    }

    /**
     * Same pattern for mmci_ad_rate: 0 when absent or unreadable, with nothing logged.
     */
    public static long getMMCIAdRate() {
        long period = 0;
        try {
            String config = ConfigLoader.getInstance().getAdCommonConf();
            JSONObject jsonObject = new JSONObject(config);
            period = jsonObject.getLong("mmci_ad_rate");
        } catch (Exception e) {
        }
        return period;
    }

    /**
     * main_ad_close_style is read with getInt, so the result is 0 whenever the key is missing or
     * cannot be read.
     */
    public static int getMainAdCloseStyle() {
        int style = 0;
        try {
            String config = ConfigLoader.getInstance().getAdCommonConf();
            JSONObject jsonObject = new JSONObject(config);
            style = jsonObject.getInt("main_ad_close_style");
        } catch (Exception e) {
        }
        return style;
    }

    /**
     * Without open_ad_interval the result is Integer.MAX_VALUE widened to long (2 147 483 647),
     * not Long.MAX_VALUE.
     */
    public static long getOpenAdInterval() {
        long openAdInterval = Integer.MAX_VALUE;
        try {
            String config = ConfigLoader.getInstance().getAdCommonConf();
            JSONObject jsonObject = new JSONObject(config);
            openAdInterval = jsonObject.optLong("open_ad_interval", openAdInterval);
        } catch (Exception e) {
            Logger.e(TAG, "getOpenAdInterval", e);
        }
        return openAdInterval;
    }

    /**
     * Reads the pdd1 object as (enable, style); enable defaults to false and style to 0 through
     * optInt. A missing pdd1 object makes pdd1Conf null, the next call throws, and (false, 0) is
     * returned.
     */
    public static Pair<Boolean, Integer> getPDD1Conf() {
        Pair<Boolean, Integer> res;
        try {
            String config = ConfigLoader.getInstance().getAdCommonConf();
            JSONObject jsonObject = new JSONObject(config);
            JSONObject pdd1Conf = jsonObject.optJSONObject("pdd1");
            res = new Pair<>(pdd1Conf.optBoolean("enable", false), pdd1Conf.optInt("style"));
        } catch (Exception e) {
            Logger.e(TAG, "getDefaultTimeout", e);
            res = new Pair<>(false, 0);
        }
        return res;
    }

    /**
     * Same shape as getPDD1Conf but reads the sdd1 object, with the same (false, 0) fallback.
     */
    public static Pair<Boolean, Integer> getSDD1Conf() {
        Pair<Boolean, Integer> res;
        try {
            String config = ConfigLoader.getInstance().getAdCommonConf();
            JSONObject jsonObject = new JSONObject(config);
            JSONObject pdd1Conf = jsonObject.optJSONObject("sdd1");
            res = new Pair<>(pdd1Conf.optBoolean("enable", false), pdd1Conf.optInt("style"));
        } catch (Exception e) {
            Logger.e(TAG, "getDefaultTimeout", e);
            res = new Pair<>(false, 0);
        }
        return res;
    }

    /**
     * Reads pack_scroll_top_banner with getBoolean; the result is false if the key is missing,
     * cannot be read as a boolean, or the config fails to parse.
     */
    public static boolean isScrollTopBanner() {
        try {
            String config = ConfigLoader.getInstance().getAdCommonConf();
            JSONObject jsonObject = new JSONObject(config);
            return jsonObject.getBoolean("pack_scroll_top_banner");
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The begin and interval counters for PAC, PD and SD ads follow one pattern: getLong with a
     * silent catch, then a narrowing cast to int. The defaults are 2 and 3 for PAC, and 2 and 2
     * for both PD and SD.
     */
    public static int showPACAdBegin() {
        long begin = 2;
        try {
            String config = ConfigLoader.getInstance().getAdCommonConf();
            JSONObject jsonObject = new JSONObject(config);
            begin = jsonObject.getLong("pac_ad_show_begin");
        } catch (Exception e) {
        }
        return (int) begin;
    }

    /**
     * Defaults to 3, unlike the PD and SD intervals, which default to 2.
     */
    public static int showPACAdInterval() {
        long interval = 3;
        try {
            String config = ConfigLoader.getInstance().getAdCommonConf();
            JSONObject jsonObject = new JSONObject(config);
            interval = jsonObject.getLong("pac_ad_show_interval");
        } catch (Exception e) {
        }
        return (int) interval;
    }

    public static int showPDAdBegin() {
        long begin = 2;
        try {
            String config = ConfigLoader.getInstance().getAdCommonConf();
            JSONObject jsonObject = new JSONObject(config);
            begin = jsonObject.getLong("pd_ad_show_begin");
        } catch (Exception e) {
        }
        return (int) begin;
    }

    /**
     * Default of 2 is kept when pd_ad_show_interval is missing or unreadable.
     */
    public static int showPDAdInterval() {
        long interval = 2;
        try {
            String config = ConfigLoader.getInstance().getAdCommonConf();
            JSONObject jsonObject = new JSONObject(config);
            interval = jsonObject.getLong("pd_ad_show_interval");
        } catch (Exception e) {
        }
        return (int) interval;
    }

    /**
     * Default of 2 is kept when sd_ad_show_begin is missing or unreadable.
     */
    public static int showSDAdBegin() {
        long begin = 2;
        try {
            String config = ConfigLoader.getInstance().getAdCommonConf();
            JSONObject jsonObject = new JSONObject(config);
            begin = jsonObject.getLong("sd_ad_show_begin");
        } catch (Exception e) {
        }
        return (int) begin;
    }

    public static int showSDAdInterval() {
        long interval = 2;
        try {
            String config = ConfigLoader.getInstance().getAdCommonConf();
            JSONObject jsonObject = new JSONObject(config);
            interval = jsonObject.getLong("sd_ad_show_interval");
        } catch (Exception e) {
        }
        // The cast keeps only the low 32 bits, so a configured 4 294 967 298 comes back as 2.
        return (int) interval;
    }

    /**
     * Per-position refresh interval from a separate interval config, keyed by the raw pid rather
     * than parsePid. Without an entry for pid, the 12 000 default is returned early. With an
     * entry, its interval is read through optInt, so the value passes through int before widening
     * back to long.
     */
    public static long getAdRefreshInterval(String pid) {
        long interval = 12 * 1000;
        try {
            String config = ConfigLoader.getInstance().getAdIntervalConf();
            JSONObject jsonObject = new JSONObject(config);
            if (!jsonObject.has(pid)) {
                return interval;
            }
            // If the pid entry is not an object, jsonObject1 is null, the next call throws, and
            // the default is returned after logging.
            JSONObject jsonObject1 = jsonObject.optJSONObject(pid);
            interval = jsonObject1.optInt("interval", (int) interval);
        } catch (Exception e) {
            Logger.e(TAG, "getAdRefreshInterval", e);
        }
        return interval;
    }

    /**
     * Mediation networks, each tied to the lowercase name matched against the _channel setting.
     */
    public enum Mediation {
        ADMOB("admob"),
        MAX("max");

        private final String value;

        Mediation(String value) {
            this.value = value;
        }

        /**
         * Lowercases the argument before comparing, so the case of key does not matter; key must
         * not be null.
         */
        public boolean check(String key) {
            return TextUtils.equals(key.toLowerCase(), value);
        }
    }
}
