/*
 * Typed reads over Firebase Remote Config, served by one lazily created instance. Each public
 * getter names a key and a fallback and goes through a private reader. The reader takes the text
 * from getRemoteConfigStringValue and turns it into a long, double, boolean, JSON object, string
 * list or Moshi model; a missing or unparsable value mostly gives the fallback. Some getters also
 * mix in debug-screen choices from DebugUtils or flags kept in LiteCache. getContentLang writes
 * its result to LiteCache, so later calls keep returning the same language. Nothing is cached in
 * memory, so every getter re-reads and re-parses its key on each call.
 */
package com.bratelio.sticker.data.config;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.moshi.Moshi;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.data.BaseModel;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.uc.Group;
import com.bratelio.sticker.ads.pojo.AdLTVThreshold;
import com.bratelio.sticker.base.superman.SupermanConstantKt;
import com.bratelio.sticker.data.GlobalSettings;
import com.bratelio.sticker.helper.ui.Smooth2Recommend;
import com.bratelio.sticker.moudle.flash.FlashNotiRequestConfig;
import com.bratelio.sticker.moudle.maker.anim.entity.MakerEmojiMemeTab;
import com.bratelio.sticker.moudle.maker.kit.KitCenterContentConfig;
import com.bratelio.sticker.moudle.maker.pack.LongPressConfig;
import com.bratelio.sticker.moudle.search.model.SearchTabConfigRC;
import com.bratelio.sticker.moudle.stickers.TabTag;
import com.bratelio.sticker.superman.core.SuperMan;
import com.bratelio.sticker.utils.DebugUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.dratetia.textsticker.BuildConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The app's remote config reader. Every value comes from Firebase Remote Config, whose defaults
 * are the map ConfigHelper.obtainDefaultCfg builds. A key that has neither a remote value nor an
 * entry in that map falls back to the default written at its getter. Reads go through SuperMan,
 * so its debug overrides apply.
 */
public class ConfigLoader {
    private static final String TAG = "ConfigLoader";

    /**
     * LiteCache key of the content language worked out on first use, so the language stays the
     * same across launches unless remote config or the debug screen sets another one.
     */
    private static final String CONTENT_LANG_CACHE_KEY = "config_content_lang";

    /**
     * When set, the API host of getHttpApisConf, e.g. "http://127.0.0.1:8080". The debug screen's
     * host choice (DebugUtils.setApiHost) is honoured the same way.
     */
    public static final String API_HOST_PROPERTY = "sticker.api.host";

    /** LiteCache key set once remote config has its values (UserCenter syncs the user only then). */
    public static final String CONFIG_HAS_RESULT_KEY = "config_has_result";

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ConfigLoader sInstance;

    /**
     * The Firebase instance every read goes through; randomWAGroupLink also hands it straight to
     * ConfigHelper.getWAGroupLinks.
     */
    private final FirebaseRemoteConfig mRemoteConfig;
    /**
     * Built once and shared; fromMoshi asks it for an adapter per target class on each call.
     */
    private final Moshi mMoshi = new Moshi.Builder().build();
    /**
     * Only randomWAGroupLink draws from it.
     */
    private final Random mRandom = new Random();

    public static ConfigLoader getInstance() {
        // The check outside the lock avoids locking once the instance exists.
        if (sInstance == null) {
            synchronized (ConfigLoader.class) {
                // The second check is needed because two threads can both see null before either
                // takes the lock; without it each would build its own instance.
                if (sInstance == null) {
                    sInstance = new ConfigLoader();
                }
            }
        }
        return sInstance;
    }

    private ConfigLoader() {
        mRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Throwable is caught so a bad defaults map cannot stop the loader from being built. After
        // a failure, keys read as absent and each getter's own default applies.
        try {
            mRemoteConfig.setDefaults(ConfigHelper.obtainDefaultCfg());
        } catch (Throwable e) {
            Logger.e(TAG, "set defaults failed", e);
        }
        // No fetch in this version: the defaults are the config's result, which the user sync waits for.
        LiteCache.getInstance().set(CONFIG_HAS_RESULT_KEY, true);
    }

    // ---------------------------------------------------------------- raw reads

    /**
     * The remote value of a key as text, or null when remote config holds nothing for it.
     */
    @Nullable
    public String getRemoteConfigStringValue(String key) {
        try {
            // Any exception from SuperMan is logged and turned into null, so callers only ever see
            // one absent case.
            String value = SuperMan.getRemoteConfigString(mRemoteConfig, key);
            // Empty text is reported as null just like a missing key, so every typed reader falls
            // back to its default for it.
            return TextUtilsEx.isEmpty(value) ? null : value;
        } catch (Throwable e) {
            Logger.e(TAG, "read " + key + " failed", e);
            return null;
        }
    }

    private String getString(String key, String def) {
        String value = getRemoteConfigStringValue(key);
        // Null covers both a missing key and empty text.
        return value == null ? def : value;
    }

    private long getLong(String key, long def) {
        String value = getRemoteConfigStringValue(key);
        if (value == null) {
            return def;
        }
        // Spaces around the number are trimmed first, so " 12 " reads as 12.
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                // A value such as "2.9" fails Long.parseLong, parses as the double 2.9 and is cast
                // to 2; "-2.9" gives -2, because the cast drops the fraction. Text that is no
                // number at all, like "abc", reaches the inner catch and returns def.
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException ignore) {
                return def;
            }
        }
    }

    private double getDouble(String key, double def) {
        String value = getRemoteConfigStringValue(key);
        if (value == null) {
            return def;
        }
        try {
            // Text that is no number yields def rather than an exception.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private boolean getBoolean(String key, boolean def) {
        String value = getRemoteConfigStringValue(key);
        if (value == null) {
            return def;
        }
        String v = value.trim();
        // Only "true" or "false" in any letter case and "1" or "0" are understood. Any other text,
        // e.g. "yes" or "2", returns def, not false.
        if ("true".equalsIgnoreCase(v) || "1".equals(v)) {
            return true;
        }
        if ("false".equalsIgnoreCase(v) || "0".equals(v)) {
            return false;
        }
        return def;
    }

    @Nullable
    private JSONObject getJSONObject(String key, String def) {
        try {
            // When the key is absent, the def text is parsed. With a null def, the JSONObject
            // constructor fails and the catch below returns null.
            return new JSONObject(getString(key, def));
        } catch (Throwable e) {
            try {
                // Remote text that is not a JSON object is replaced by the def text. A null def,
                // or a def that is itself invalid, gives null, so callers must check.
                return def == null ? null : new JSONObject(def);
            } catch (Throwable ignore) {
                return null;
            }
        }
    }

    private List<String> getStringList(String key, String def) {
        List<String> list = new ArrayList<>();
        try {
            // Unlike getJSONObject, an invalid remote value is not replaced by def. The parse
            // fails, the error is logged and the list stays empty.
            JSONArray array = new JSONArray(getString(key, def));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Throwable e) {
            // Items added before a failure stay in the returned list.
            Logger.e(TAG, "parse " + key + " failed", e);
        }
        return list;
    }

    @Nullable
    private <T> T fromMoshi(String key, Class<T> clazz) {
        String json = getRemoteConfigStringValue(key);
        // Returns null both for an absent key and, below, for JSON that Moshi cannot map, so each
        // caller supplies its own default object.
        if (json == null) {
            return null;
        }
        try {
            return mMoshi.adapter(clazz).fromJson(json);
        } catch (Throwable e) {
            Logger.e(TAG, "parse " + key + " failed", e);
            return null;
        }
    }

    // ---------------------------------------------------------------- app and api

    /**
     * The API settings. The host is replaced by the API_HOST_PROPERTY system property or, when
     * that is unset, by the host picked on the debug screen.
     */
    @NonNull
    public HttpApisConf getHttpApisConf() {
        // The settings are parsed again on every call, so getApiVersion and isAudit each re-read
        // the remote value.
        HttpApisConf conf = null;
        String json = getRemoteConfigStringValue(ConfigHelper.HTTP_APIS_CONF);
        if (json != null) {
            try {
                conf = BaseModel.createModel(json, HttpApisConf.class);
            } catch (Throwable e) {
                Logger.e(TAG, "parse http apis conf failed", e);
            }
        }
        // An absent or unparsable value yields a new HttpApisConf with that class's own field
        // defaults.
        if (conf == null) {
            conf = new HttpApisConf();
        }
        // The system property wins over the debug-screen host. The host is only overwritten when
        // one of the two is non-empty, so otherwise the remote or default host stays.
        String host = System.getProperty(API_HOST_PROPERTY);
        if (TextUtilsEx.isEmpty(host)) {
            host = DebugUtils.getApiHost();
        }
        if (!TextUtilsEx.isEmpty(host)) {
            conf.setHost(host);
        }
        return conf;
    }

    public String getApiVersion() {
        return getHttpApisConf().getVersion();
    }

    public String getApiBucket() {
        return getString(ConfigHelper.API_BUCKET, ConfigHelper.DEFAULT_API_BUCKET);
    }

    public long getApiExpireTime() {
        return getLong(ConfigHelper.API_EXPIRE_TIME, ConfigHelper.DEFAULT_API_EXPIRE_TIME);
    }

    /**
     * In audit mode (the "audit" flag of the API settings) lists are shown as freshly updated.
     */
    public boolean isAudit() {
        // Only the value 1 turns audit on; 0, any other number or no settings leave it off.
        return getHttpApisConf().getAudit() == 1;
    }

    /**
     * The client version sent to the API: the one forced on the debug screen, else the build's.
     */
    public long getVersionCode() {
        long forced = DebugUtils.getVersionCode();
        // A positive forced value wins; 0 or less means nothing is forced.
        return forced > 0 ? forced : BuildConfig.VERSION_CODE;
    }

    @Nullable
    public String getXABTest() {
        return getRemoteConfigStringValue("x_abtest");
    }

    /**
     * The type of an A/B test, or -1 when remote config has none for its key.
     */
    public Long getAbConfig(String key) {
        // A value with a fraction is truncated by getLong, e.g. "2.5" gives type 2.
        return getLong(key, -1L);
    }

    public String getPkgName() {
        // Falls back to this build's application id.
        return getString(ConfigHelper.ANDROID_PACKAGE_KEY, BuildConfig.APPLICATION_ID);
    }

    public String getIOSLink() {
        return getString(ConfigHelper.IOS_LINK_KEY, "");
    }

    /**
     * The brand type (0 for the default brand) as text.
     */
    @NonNull
    public String getBrandName() {
        // A remote 2 gives "2"; a missing or unparsable value gives "0".
        return String.valueOf(getLong(ConfigHelper.BRAND_TYPE_KEY, 0));
    }

    public List<String> getAppFamily() {
        // An invalid remote value gives an empty list here, not the default family.
        return getStringList(ConfigHelper.APP_FAMILY_KEY, ConfigHelper.DEFAULT_APP_FAMILY);
    }

    public Map<String, String> getPackageInstallDetectMap() {
        Map<String, String> map = new HashMap<>();
        // An unreadable remote object falls back to the default detection config.
        JSONObject obj = getJSONObject(ConfigHelper.PKG_INSTALL_DETECT, ConfigHelper.DEFAULT_PKG_INSTALL_DETECT_CONF);
        if (obj != null) {
            // Each JSON member becomes one entry, its value read as text by optString; when no
            // object can be read, the map is empty.
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.optString(key));
            }
        }
        return map;
    }

    public String getTenorV2ApiKey() {
        return getString(ConfigHelper.TENOR_V2_API_KEY, "");
    }

    public boolean isTesterLogin() {
        return getBoolean("tester_login", false);
    }

    public boolean isTosChecked() {
        // On unless remote config holds a value that reads as false.
        return getBoolean(ConfigHelper.TOS_CHECKED, true);
    }

    public boolean getUserEraseUserConfig() {
        // Defaults to true; only a remote false or 0 turns it off.
        return getBoolean(ConfigHelper.USER_ERASEUSER_CONFIG, true);
    }

    public String getCmpConfig() {
        return getString(ConfigHelper.KEY_CMP, ConfigHelper.DEFAULT_CMP_CONFIG);
    }

    public int getAppRateControl() {
        // A fraction is dropped by getLong, e.g. "1.5" gives 1.
        return (int) getLong(ConfigHelper.APP_RATE_CONTROL, 0);
    }

    // ---------------------------------------------------------------- content language

    /**
     * The language of the content to ask the API for. A language picked on the debug screen wins,
     * then the remote value, then the language of the device's country. The result is kept in
     * LiteCache so it stays the same while neither source changes.
     */
    public long getContentLang() {
        // DebugUtils.getLang(0) returns a positive code only when a language is picked. That
        // choice is not written to the cache, so removing it brings back the cached or remote
        // language.
        long debugLang = DebugUtils.getLang(0);
        if (debugLang > 0) {
            return debugLang;
        }
        long rcLang = getRCContentLang();
        if (rcLang > 0) {
            // Caching the remote value keeps it if the key later disappears. For example, a remote
            // 3 is stored, and after the key is removed the next call still returns 3 instead of
            // the country language.
            LiteCache.getInstance().set(CONTENT_LANG_CACHE_KEY, rcLang);
            return rcLang;
        }
        long cached = LiteCache.getInstance().getLong(CONTENT_LANG_CACHE_KEY, 0L);
        if (cached > 0) {
            return cached;
        }
        // When no country language is found, 0 is stored. Because 0 fails the cached > 0 test, the
        // country lookup runs again on the next call.
        Long countryLang = ConfigHelper.getLangFromCountryMap();
        long lang = countryLang == null ? 0 : countryLang;
        LiteCache.getInstance().set(CONTENT_LANG_CACHE_KEY, lang);
        return lang;
    }

    public long getRCContentLang() {
        // 0 means remote config sets no language.
        return getLong(ConfigHelper.CONTENT_LANG_KEY, 0);
    }

    // ---------------------------------------------------------------- features

    @Nullable
    private JSONObject getFeatureSwitch() {
        // An unreadable remote switch object falls back to the built-in feature switch text.
        return getJSONObject(ConfigHelper.FEATURE_SWITCH, ConfigHelper.DEFAULT_FEATURE_SWITCH_CONF);
    }

    private boolean getFeature(String name, boolean def) {
        JSONObject obj = getFeatureSwitch();
        // Each feature read re-parses the whole switch object. A name missing from it gives def.
        return obj == null ? def : obj.optBoolean(name, def);
    }

    public boolean isWAPackEnable() {
        return getFeature("wa_pack", false);
    }

    public boolean isWAStickerEnable() {
        return getFeature("wa_sticker", false);
    }

    public boolean isSearchEnable() {
        return getFeature("search", false);
    }

    public int getWALoadFlag() {
        JSONObject obj = getFeatureSwitch();
        // 1 is used both when no switch object can be read and when it lacks wa_load_flag.
        return obj == null ? 1 : obj.optInt("wa_load_flag", 1);
    }

    public boolean isPopBannerEnable() {
        return getBoolean(ConfigHelper.POP_BANNER_ENABLE, false);
    }

    public boolean isSupportAnim() {
        return getBoolean(ConfigHelper.SUPPORT_ANIM, false);
    }

    public boolean isAnimAutoPlay() {
        // Autoplay is on unless remote config turns it off.
        return getBoolean("anim_auto_play", true);
    }

    public boolean isAllowRewards() {
        return getBoolean(ConfigHelper.ALLOW_REWARDS, false);
    }

    public boolean isWA2DownloadEnable() {
        // On by default, unlike most switches here.
        return getBoolean(ConfigHelper.WA_TO_DOWNLOAD_KEY, true);
    }

    public boolean IsHDStickerRecommendEnable() {
        return getBoolean(ConfigHelper.HDSTICKER_RECOMMEND_ENABLE, ConfigHelper.DEFAULT_HDSTICKER_RECOMMEND_ENABLE);
    }

    public boolean getSearchTagEnable() {
        return getBoolean(ConfigHelper.SEARCH_TAG_ENABLE, false);
    }

    public boolean isOpenSearchStickerTabHeader() {
        return getBoolean(ConfigHelper.KEY_OPEN_SEARCH_STICKER_TAB_HEADER, false);
    }

    public long getTopWordStyle() {
        return getLong(ConfigHelper.KEY_TOP_WORD_STYLE, 0);
    }

    public boolean getNewStickerFloatOpen() {
        return getBoolean(ConfigHelper.KEY_STICKER_FLOAT_VIEW_NEW, false);
    }

    public boolean isPreviewImageFixed() {
        // Only the number 1 turns it on; e.g. 2 counts as off.
        return getLong(ConfigHelper.KEY_SP_IMAGE_FIXED, 0) == 1;
    }

    public boolean enableUcropSegment() {
        return getBoolean("ucrop_segment_enable", false);
    }

    public boolean nGalleryTenorTabOpen() {
        return getBoolean("ngallery_tenor_tab_open", false);
    }

    public boolean getBookmarkSelectEnable() {
        return getBoolean("bookmark_select_enable", false);
    }

    public boolean bookmarkSelectEnable() {
        // Reads the same key as getBookmarkSelectEnable.
        return getBookmarkSelectEnable();
    }

    public boolean showSlDiyFlag() {
        return getBoolean("sl_diy_flag", false);
    }

    public int getStickerChooseIndex() {
        // Index 1 unless remote config says otherwise; a fraction is dropped.
        return (int) getLong("sticker_choose_index", 1);
    }

    /**
     * The first page of a section ("main", "pack", "sticker") from the "app_entrance" settings:
     * the "first" set on the first day of use, the "common" set afterwards.
     */
    public String getPageEntrance(String page, String def) {
        // The null def means there is no built-in entrance config: without a remote object, every
        // page gets def.
        JSONObject obj = getJSONObject(ConfigHelper.APP_ENTRANCE_CONF, null);
        if (obj == null) {
            return def;
        }
        // Example: with {"first":{"main":"x"},"common":{"main":"y"}}, "main" gives "x" on the
        // first day and "y" afterwards. If "first" is missing, "common" is used even on the first
        // day. A page missing from the chosen set returns def.
        JSONObject set = obj.optJSONObject(GlobalSettings.isFirstDay() ? "first" : "common");
        if (set == null) {
            set = obj.optJSONObject("common");
        }
        return set == null ? def : set.optString(page, def);
    }

    public List<TabTag> getStickerTabTags() {
        try {
            // The built-in tag config is only used when the key is absent.
            List<TabTag> tags = BaseModel.createModels(
                    getString(ConfigHelper.STICKER_TAB_TAGS, ConfigHelper.STICKER_TAB_TAGS_CONFIG.getValue()), TabTag.class);
            if (tags != null) {
                return tags;
            }
        } catch (Throwable e) {
            Logger.e(TAG, "parse sticker tab tags failed", e);
        }
        // An unparsable remote value or a null parse result gives an empty list.
        return new ArrayList<>();
    }

    public List<String> getPresetTags() {
        // The default is an empty JSON array, so without a remote value there are no preset tags.
        return getStringList(ConfigHelper.PRESET_TAG_KEY, "[]");
    }

    @NonNull
    public SearchTabConfigRC getSearchTabConfigRc() {
        SearchTabConfigRC rc = fromMoshi(ConfigHelper.KEY_SEARCH_TAB_CONFIG, SearchTabConfigRC.class);
        // A new SearchTabConfigRC with its own field defaults stands in for an absent or
        // unparsable value.
        return rc != null ? rc : new SearchTabConfigRC();
    }

    @NonNull
    public Smooth2Recommend getSmooth2Recommend() {
        Smooth2Recommend value = fromMoshi(ConfigHelper.KEY_OPEN_SMOOTH_TO_RECOMMEND, Smooth2Recommend.class);
        return value != null ? value : new Smooth2Recommend();
    }

    @NonNull
    public KitCenterContentConfig getKitCenterContentConfig() {
        KitCenterContentConfig value = fromMoshi(ConfigHelper.KIT_CENTER_CONTENT_CONFIG, KitCenterContentConfig.class);
        // A missing or unparsable value becomes a new KitCenterContentConfig with its own
        // defaults, so this never returns null.
        return value != null ? value : new KitCenterContentConfig();
    }

    @NonNull
    public KitCenterContentConfig getCenterContentConfig() {
        // Reads the same key as getKitCenterContentConfig.
        return getKitCenterContentConfig();
    }

    @NonNull
    public LongPressConfig getLongPressConfig() {
        LongPressConfig value = fromMoshi(ConfigHelper.KEY_LONG_PRESS_CONFIG, LongPressConfig.class);
        // The fallback object used for a missing or unparsable value is built with false and 3000.
        return value != null ? value : new LongPressConfig(false, 3000);
    }

    @Nullable
    public PushRecallConfig getPushRecallConfig() {
        // Unlike the other Moshi reads, this gives null when the key is absent or unparsable, so
        // callers must check.
        return fromMoshi("push_recall_config", PushRecallConfig.class);
    }

    @NonNull
    public FlashNotiRequestConfig getFlashNotiRequsetConfig() {
        FlashNotiRequestConfig value = fromMoshi("flash_noti_request_config", FlashNotiRequestConfig.class);
        // The fallback takes its count from getDefaultFlashNotiRequestCount, so that key still
        // applies when this one is missing.
        return value != null ? value : new FlashNotiRequestConfig(getDefaultFlashNotiRequestCount(), 0);
    }

    // ---------------------------------------------------------------- flash

    public long getFlashTime() {
        // 8000 is used when the key is absent or unparsable.
        return getLong(ConfigHelper.FLASH_TIME_KEY, 8000L);
    }

    public boolean getFlashNewUIStyleOpen() {
        return getBoolean(ConfigHelper.KEY_FLASH_UI_STYLE, false);
    }

    /**
     * Whether deep links are resolved by the app's API client instead of Firebase.
     */
    public boolean enableFlashDeeplink() {
        return getBoolean("flash_deeplink_enable", false);
    }

    public long getFlashDeeplinkTime() {
        return getLong("flash_deeplink_time", 3000L);
    }

    public int getDefaultFlashNotiRequestCount() {
        // The string default is parsed with Long.parseLong on every call, before the remote value
        // is looked at.
        return (int) getLong(ConfigHelper.KEY_FLASH_NOTI_REQUEST_COUNT,
                Long.parseLong(ConfigHelper.DEFAULT_FLASH_NOTI_REQUEST_COUNT));
    }

    // ---------------------------------------------------------------- ads

    public String getAdCommonConf() {
        // These ad settings are returned as raw JSON text; parsing them is left to the caller.
        return getString(ConfigHelper.AD_COMMON_CONF_KEY, ConfigHelper.DEFAULT_AD_COMMON_CONF);
    }

    public String getAdFeedConfig() {
        return getString(ConfigHelper.AD_FEED_CONF_KEY, ConfigHelper.DEFAULT_AD_FEED_CONF);
    }

    public String getAdIntervalConf() {
        return getString(ConfigHelper.AD_INTERVAL_CONF_KEY, ConfigHelper.DEFAULT_AD_INTERVAL_CONF);
    }

    public String getAdPosConfig() {
        return getString(ConfigHelper.AD_POS_CONF_KEY, ConfigHelper.DEFAULT_AD_POS_CONF);
    }

    public String getAdUserGroupConf() {
        return getString(ConfigHelper.AD_USER_GROUP_KEY, ConfigHelper.DEFAULT_AD_USER_GROUP_CONF);
    }

    @NonNull
    public AdLTVThreshold getAdLTVThreshold() {
        // An unreadable remote object falls back to the default threshold config; if that cannot
        // be read either, the no-argument AdLTVThreshold is returned.
        JSONObject obj = getJSONObject(ConfigHelper.AD_LTV_THRESHOLD_KEY, ConfigHelper.DEFAULT_AD_LTV_THRESHOLD_CONF);
        if (obj == null) {
            return new AdLTVThreshold();
        }
        // Any of the five thresholds missing from the object reads as 0.
        return new AdLTVThreshold(obj.optDouble("top50Threshold", 0), obj.optDouble("top40Threshold", 0),
                obj.optDouble("top30Threshold", 0), obj.optDouble("top20Threshold", 0),
                obj.optDouble("top10Threshold", 0));
    }

    public double getTaichi30Value() {
        // 0 when the key is absent or not a number.
        return getDouble(ConfigHelper.TAICHI_30_VALUE, 0);
    }

    public boolean combineMainQuitAdPos() {
        return getBoolean(ConfigHelper.COMBINE_MAIN_QUIT_AD_POS_KEY, false);
    }

    public boolean isMainQuitAdReverse() {
        return getBoolean(ConfigHelper.AD_MAIN_QUIT_REVERSE, false);
    }

    public boolean isAdQuitDialogStyleTop() {
        // Only style 1 counts as top; any other value or no value gives false.
        return getLong(ConfigHelper.AD_QD1_STYLE, 0) == 1;
    }

    public int getMainQuitConfig() {
        return (int) getLong(ConfigHelper.KEY_MAIN_QUIT_CONFIG, 0);
    }

    public boolean isPDN2Enable() {
        return getBoolean(ConfigHelper.AD_PACK_DETAIL_NATIVE_ENABLE, false);
    }

    public int getStickerTagListAdStyle() {
        return (int) getLong(ConfigHelper.AD_STB1_POS, 0);
    }

    public long getPageChangeAdRate() {
        return getLong(ConfigHelper.PAGE_CHANGE_AD_RATE, 0);
    }

    public long getPageChangeAdBegin() {
        return getLong(ConfigHelper.PAGE_CHANGE_AD_BEGIN, 0);
    }

    // ---------------------------------------------------------------- details

    public int getPackDetailColumnCount() {
        // Three columns unless remote config says otherwise.
        return (int) getLong(ConfigHelper.PACK_DETAIL_COLUMNCOUNT, 3);
    }

    public long packDetailsSwitch() {
        // 2 when the key is absent or unparsable.
        return getLong(ConfigHelper.PACK_DETAILS_SWITCH, 2);
    }

    public long getMaxPackDownloadCount() {
        return getLong(ConfigHelper.MAX_PACK_DOWNLOAD_COUNT_KEY, ConfigHelper.DEFAULT_MAX_PACK_DOWNLOAD_COUNT);
    }

    public long getWaCountLimit() {
        // 6 when remote config sets no limit.
        return getLong(ConfigHelper.REMOTE_CONFIG_WA_COUNT_LIMT, 6);
    }

    public long gePdOpenTimes() {
        return getLong(ConfigHelper.PD_OPEN_TIMES, ConfigLoaderDefaultValue.DEF_PD_OPEN_TIMES);
    }

    public long geSdOpenTimes() {
        return getLong(ConfigHelper.SD_OPEN_TIMES, ConfigLoaderDefaultValue.DEF_SD_OPEN_TIMES);
    }

    /** On when remote config says so or the debug Pgc screen forces it (SupermanPgcActivity). */
    public boolean getSdPgcOpen() {
        // The LiteCache flag is checked first; when it is set, the remote key is not read at all,
        // so remote config cannot turn the feature off then.
        return LiteCache.getInstance().getBoolean(SupermanConstantKt.SD_PGC_OPEN) || getBoolean(ConfigHelper.SD_PGC_INFO, false);
    }

    public boolean getPdPgcOpen() {
        // Same rule as getSdPgcOpen: a set LiteCache flag wins over remote config.
        return LiteCache.getInstance().getBoolean(SupermanConstantKt.PD_PGC_OPEN) || getBoolean(ConfigHelper.PD_PGC_INFO, false);
    }

    public long getSimulatePackTime() {
        // 3000 when remote config sets no time.
        return getLong("simulate_pack_time", 3000L);
    }

    public long getSimulateStickerTime() {
        // 2000 when remote config sets no time.
        return getLong("simulate_sticker_time", 2000L);
    }

    public long getSimulateBookmarkTime() {
        return getLong("simulate_bookmark_time", 2000L);
    }

    public String getSdSpread() {
        // Empty text when the key is absent.
        return getString(ConfigHelper.SD_SPREAD, "");
    }

    public String getSdSpreadDiy() {
        return getString(ConfigHelper.SD_SPREAD_DIY, "");
    }

    public String getOfficeFB() {
        // With a null def, an absent key gives no object and so empty text. A contact object
        // without a "facebook" field also gives empty text through optString.
        JSONObject obj = getJSONObject(ConfigHelper.OFFICE_CONTACT, null);
        return obj == null ? "" : obj.optString("facebook");
    }

    public String getOfficeIns() {
        // Same fallbacks as getOfficeFB, for the "instagram" field.
        JSONObject obj = getJSONObject(ConfigHelper.OFFICE_CONTACT, null);
        return obj == null ? "" : obj.optString("instagram");
    }

    // ---------------------------------------------------------------- sharing

    public String getDefaultShareLink() {
        return getString("share_link", ConfigHelper.DEFAULT_SHARE_LINK);
    }

    @NonNull
    private JSONObject getShareConf() {
        // Never returns null, so the id getters below can call optString directly; a missing id
        // reads as empty text.
        JSONObject obj = getJSONObject("share_conf", ConfigHelper.DEFAULT_SHARE_CONF);
        return obj == null ? new JSONObject() : obj;
    }

    public String getDefaultShareAndroidId() {
        return getShareConf().optString("android_id");
    }

    public String getDefaultShareIosId() {
        return getShareConf().optString("ios_id");
    }

    public String getSdSendQueue() {
        return getString(ConfigHelper.SD_SEND_QUEUE, ConfigHelper.DEFAULT_SD_SEND_QUEUE);
    }

    public String getSpdSendQueue() {
        return getString(ConfigHelper.SPD_SEND_QUEUE, ConfigHelper.DEFAULT_SPD_SEND_QUEUE);
    }

    public String getSpSendQueue() {
        // Empty text when the key is absent.
        return getString("sp_send_queue", "");
    }

    public String getUcropSendQueue() {
        return getString("ucrop_send_queue", "");
    }

    public String getSdShare() {
        // getSdShare and getPdShare share the same default queue.
        return getString("sd_share", ConfigHelper.DEFAULT_SHARE_QUEUE);
    }

    public String getPdShare() {
        return getString("pd_share", ConfigHelper.DEFAULT_SHARE_QUEUE);
    }

    public String getSdFunction() {
        return getString("sd_function", ConfigHelper.DEFAULT_SD_FUNCTION);
    }

    public String getPdFunction() {
        return getString("pd_function", ConfigHelper.DEFAULT_PD_FUNCTION);
    }

    /**
     * The send queue of the maker result page. The value is either one queue for all results or a
     * JSON object with a queue per classification.
     */
    public String getMakerResultSendQueue(String classification) {
        // Example: with {"gif":"a,b"}, classification "gif" gives "a,b" and any other
        // classification gives empty text. A plain value such as "a,b" is returned for every
        // classification. Text that starts with "{" but is not valid JSON gives empty text.
        String value = getString(ConfigHelper.MAKER_RESULT_SEND_QUEUE, "");
        if (value.trim().startsWith("{")) {
            try {
                return new JSONObject(value).optString(classification, "");
            } catch (Throwable e) {
                return "";
            }
        }
        return value;
    }

    public String getFeedbackEmail() {
        return getString(ConfigHelper.FEED_BACK_EMAIL, "reviews@feedback.example");
    }

    public String getArtisEmail() {
        // The built-in artist address is used when the key is absent.
        return getString(ConfigHelper.ARTIS_EMAIL, ConfigHelper.DEF_ARTIS_EMAIL);
    }

    public String getBannerStytle() {
        return getString(ConfigHelper.PGC_INVITE_ARTIST_BANNER_STYLE, ConfigHelper.PGC_INVITE_ARTIST_BANNER_STYLE_DEF);
    }

    // ---------------------------------------------------------------- groups and push

    @NonNull
    public Group getDefaultGroup() {
        try {
            // An absent key parses the built-in group info directly.
            Group group = BaseModel.createModel(getString(ConfigHelper.GROUP_CONF, ConfigHelper.DEFAULT_GROUP_INFO), Group.class);
            if (group != null) {
                return group;
            }
        } catch (Throwable e) {
            Logger.e(TAG, "parse group failed", e);
        }
        // Reached when the remote group cannot be parsed or parses to null. This second parse of
        // the built-in text is not inside the try, so any exception it throws reaches the caller.
        return BaseModel.createModel(ConfigHelper.DEFAULT_GROUP_INFO, Group.class);
    }

    /**
     * One of the WhatsApp group links, picked at random.
     */
    @Nullable
    public String randomWAGroupLink() {
        // The links come straight from the Firebase instance through ConfigHelper, not through
        // SuperMan, so debug overrides are not applied here.
        List<String> links = ConfigHelper.getWAGroupLinks(mRemoteConfig);
        // nextInt(0) would throw, so an empty list returns null first.
        if (links.isEmpty()) {
            return null;
        }
        // nextInt(size) gives 0 to size-1, e.g. 3 links give index 0, 1 or 2, each equally likely.
        return links.get(mRandom.nextInt(links.size()));
    }

    public int getWAGroupHoverStyle() {
        return (int) getLong("wa_group_hover_style", 0);
    }

    public String getGpaUrl() {
        return getString("gpa_url", "");
    }

    /**
     * The join and cancel intervals of the join-group toast, in milliseconds.
     */
    public Pair<Long, Long> joinToastInterval() {
        JSONObject obj = getJSONObject("join_toast", ConfigHelper.DEFAULT_JOIN_TOAST_CONF);
        JSONObject interval = obj == null ? null : obj.optJSONObject("interval");
        // 604800000 ms is 7 days and 86400000 ms below is 1 day. Each is used when the object, its
        // interval or that field is missing.
        long join = interval == null ? 604800000L : interval.optLong("join", 604800000L);
        long cancel = interval == null ? 86400000L : interval.optLong("cancel", 86400000L);
        return new Pair<>(join, cancel);
    }

    public boolean joinToastCancelable() {
        JSONObject obj = getJSONObject("join_toast", ConfigHelper.DEFAULT_JOIN_TOAST_CONF);
        // Cancelable unless the config sets cancelable to false; an unreadable config also counts
        // as cancelable.
        return obj == null || obj.optBoolean("cancelable", true);
    }

    public String getWASessionPush() {
        return getString(ConfigHelper.KEY_WA_SESSION_PUSH, ConfigHelper.DEFAULT_WA_SESSION_PUSH);
    }

    public String getWASessionPushApps() {
        return getString(ConfigHelper.KEY_WA_SESSION_PUSH_APPS, ConfigHelper.DEFAULT_WA_SESSION_PUSH_APPS);
    }

    public long getWASessionPushAppsInterval() {
        // The default interval comes from ConfigHelper when the key is absent or unparsable.
        return getLong(ConfigHelper.KEY_WA_SESSION_PUSH_APPS_INTERVAL, ConfigHelper.DEFAULT_WA_SESSION_PUSH_APPS_INTERVAL);
    }

    public long getWASessionPushDismiss() {
        return getLong(ConfigHelper.KEY_WA_SESSION_PUSH_DISMISS, ConfigHelper.DEFAULT_WA_SESSION_PUSH_DISMISS);
    }

    // ---------------------------------------------------------------- gestures

    @Nullable
    private JSONObject getGestureGuide() {
        return getJSONObject(ConfigHelper.GESTURE_GUIDE_CONFIG, ConfigHelper.DEFAULT_GUESTURE_CONFIG);
    }

    /**
     * How often a guide is shown at most; -1 means no limit, and 0 (no config) turns it off.
     */
    private int getGestureTimes(String name) {
        JSONObject obj = getGestureGuide();
        // Each call re-parses the gesture JSON; a guide name missing from it gives 0.
        return obj == null ? 0 : obj.optInt(name, 0);
    }

    public int getSwipeUpTimes() {
        return getGestureTimes("swipe_up_times");
    }

    public int getSeeDetailTimes() {
        return getGestureTimes("see_detail_times");
    }

    public int getSdClickHereTimes() {
        return getGestureTimes("sd_click_here_times");
    }

    public int getPdClickHereTimes() {
        return getGestureTimes("pd_click_here_times");
    }

    // ---------------------------------------------------------------- maker

    /**
     * The preset meme texts. While remote config holds only the built-in default, the default for
     * the content language is used (3: Portuguese, 4: Indonesian).
     */
    public String getMemeText() {
        String text = getString(ConfigHelper.MEME_TEXT, ConfigHelper.DEFAULT_MEME_TEXT);
        // A remote value equal to the default text cannot be told apart from no value, so it also
        // gets the language variant. Languages other than 3 and 4 keep the default text.
        if (ConfigHelper.DEFAULT_MEME_TEXT.equals(text)) {
            long lang = getContentLang();
            if (lang == 3) {
                return ConfigHelper.DEFAULT_MEME_TEXT_3;
            } else if (lang == 4) {
                return ConfigHelper.DEFAULT_MEME_TEXT_4;
            }
        }
        return text;
    }

    public String getMemeEmojiIcon() {
        return getString("meme_emoji_icon", "");
    }

    public List<MakerEmojiMemeTab> getEmojiMemeTabs() {
        try {
            // The built-in list is parsed only when the key is absent.
            List<MakerEmojiMemeTab> tabs = BaseModel.createModels(
                    getString(ConfigHelper.MAKER_EMOJI_MEME_LIST, ConfigHelper.DEFAULT_EMOJI_MEME_LIST), MakerEmojiMemeTab.class);
            // A null or empty parse result falls back to the built-in list.
            if (tabs != null && !tabs.isEmpty()) {
                return tabs;
            }
            return BaseModel.createModels(ConfigHelper.DEFAULT_EMOJI_MEME_LIST, MakerEmojiMemeTab.class);
        } catch (Throwable e) {
            Logger.e(TAG, "parse emoji meme tabs failed", e);
            // An exception in either parse, including from an invalid remote value, gives an empty
            // list rather than the built-in one.
            return Collections.emptyList();
        }
    }

    public List<String> getPickEmotionList(String emotion) {
        return ConfigHelper.getEmotionTextList(emotion);
    }

    @Nullable
    private JSONObject getListNgalleryConfig() {
        // The list-specific key wins. Only when it is absent or not a JSON object is the general
        // ngallery config used, with its built-in default.
        JSONObject obj = getJSONObject(ConfigHelper.LIST_NGALLERY_CONFIG, null);
        return obj != null ? obj : getJSONObject(ConfigHelper.NGALLERY_CONFIG, ConfigHelper.DEFAULT_NGALLERY_CONFIG);
    }

    @Nullable
    public String getListNgalleryPercent1() {
        JSONObject obj = getListNgalleryConfig();
        // optString with a null fallback, so a missing field gives null rather than empty text.
        return obj == null ? null : obj.optString("sticker_scan_percent_min", null);
    }

    @Nullable
    public String getListNgalleryPercent2() {
        JSONObject obj = getListNgalleryConfig();
        // Same fallbacks as getListNgalleryPercent1, for the maximum field.
        return obj == null ? null : obj.optString("sticker_scan_percent_max", null);
    }
}
