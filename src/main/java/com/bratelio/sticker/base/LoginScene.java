/*
 * Holds per-scene login prompt settings. Each setting starts from the constructor's defaults, and
 * a remote JSON config can override it under a key equal to the scene name. Every getter parses
 * the config string again on each call. An empty config, a missing scene object or malformed JSON
 * falls back to the default. consumeCount also limits how often a scene may prompt, using a
 * per-scene counter kept in LiteCache.
 */
package com.bratelio.sticker.base;

import android.text.TextUtils;

import com.calrolin.common.litecache.LiteCache;
import com.calrolin.libs.stickerpackuser.StickerPackUserRCConfig;

import org.json.JSONException;
import org.json.JSONObject;

public enum LoginScene {
    /**
     * Arguments are name (the config key), type, defaultEnable, defaultMode and defaultCount;
     * every scene defaults to disabled with an unlimited count of -1.
     */
    MineTab("MineTab", -1, false, "FullscreenDefault", -1),
    Maker("Maker", -1, false, "DialogDefault", -1),
    ResultCheck("ResultCheck", -1, false, "DialogDefault", -1),

    /**
     * The share and add scenes, and Default, use type 1 and the "DialogAnonymous" mode.
     */
    SimpleDiyShare("SimpleDiyShare", 1, false, "DialogAnonymous", -1),
    VideoDiyShare("VideoDiyShare", 1, false, "DialogAnonymous", -1),
    SimpleDiyAdd("SimpleDiyAdd", 1, false, "DialogAnonymous", -1),
    EditorSaveAdd("EditorSaveAdd", 1, false, "DialogAnonymous", -1),
    EditorSaveShare("EditorSaveShare", 1, false, "DialogAnonymous", -1),

    Default("Default", 1, false, "DialogAnonymous", -1),
    ;

    /**
     * Equals the constant's name for every scene; it is both the JSON key and the suffix of the
     * LiteCache counter key.
     */
    private final String name;
    private final int type;
    private final boolean defaultEnable;
    private final String defaultMode;
    /**
     * -1 means unlimited, 0 means never, and a positive value caps the stored counter.
     */
    private final int defaultCount;

    LoginScene(String name, int type, boolean defaultEnable, String defaultMode, int defaultCount) {
        this.name = name;
        this.type = type;
        this.defaultEnable = defaultEnable;
        this.defaultMode = defaultMode;
        this.defaultCount = defaultCount;
    }

    /**
     * Returns whether the scene may prompt, and counts each allowed prompt. With count 3 the calls
     * see stored 0, 1, 2 and return true, storing 1, 2, 3; the fourth call sees 3 >= 3 and returns
     * false without incrementing. Counts of -1 and 0 never touch the counter, and any other
     * negative count returns false.
     */
    public boolean consumeCount() {
        int count = defaultCount;
        String config = StickerPackUserRCConfig.INSTANCE.getLoginSceneConfig();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jo = new JSONObject(config);
                JSONObject sceneJo = jo.getJSONObject(name);
                count = sceneJo.optInt("count", defaultCount);
            } catch (JSONException ignore) {
            }
        }
        if (count == -1) {
            return true;
        }

        if (count == 0) {
            return false;
        }

        // The counter outlives config changes, so raising the remote count later lets further
        // prompts through.
        int userCount = LiteCache.getInstance().getInt("StickerPackUser:user_login_count_" + name, 0);
        if (userCount >= count) {
            return false;
        } else {
            LiteCache.getInstance().set("StickerPackUser:user_login_count_" + name, userCount + 1);
        }
        return true;
    }

    /**
     * Uses the remote "mode" string when present, otherwise defaultMode.
     */
    public String getMode() {
        String config = StickerPackUserRCConfig.INSTANCE.getLoginSceneConfig();
        if (TextUtils.isEmpty(config)) {
            return defaultMode;
        }
        try {
            JSONObject jo = new JSONObject(config);
            JSONObject sceneJo = jo.getJSONObject(name);
            return sceneJo.optString("mode", defaultMode);
        } catch (JSONException e) {

        }
        return defaultMode;
    }

    /**
     * Uses the remote "enable" flag when present, otherwise defaultEnable.
     */
    public boolean isEnable() {
        String config = StickerPackUserRCConfig.INSTANCE.getLoginSceneConfig();
        if (TextUtils.isEmpty(config)) {
            return defaultEnable;
        }
        try {
            JSONObject jo = new JSONObject(config);
            JSONObject sceneJo = jo.getJSONObject(name);
            return sceneJo.optBoolean("enable", defaultEnable);
        } catch (JSONException e) {

        }
        return defaultEnable;
    }

    /**
     * Always the constructor value; the remote config cannot change it.
     */
    public int getType() {
        return type;
    }

}
