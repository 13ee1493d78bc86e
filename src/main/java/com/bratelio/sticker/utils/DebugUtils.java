package com.bratelio.sticker.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.dratetia.textsticker.BuildConfig;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bratelio.sticker.data.config.ConfigLoader;

/**
 * Switches of the debug screen (SuperManActivity), kept in LiteCache so they survive restarts.
 */
public class DebugUtils {

    private static final String TAG = "DebugUtils";

    private static final String KEY_SUPER_MODE = "debug:super_mode";
    private static final String KEY_DEFAULT_DATA_MODE = "debug:default_data_mode";
    private static final String KEY_WA_ENABLE = "debug:wa_enable";
    private static final String KEY_FORCE_LITTLE_BOY = "debug:force_little_boy";
    private static final String KEY_FORCE_LITTLE_BOY_RATE = "debug:force_little_boy_rate";
    private static final String KEY_API_HOST = "debug:api_host";
    private static final String KEY_VERSION_CODE = "debug:version_code";
    private static final String KEY_LANG = "debug:content_lang";
    private static final String KEY_FIREBASE_TOKEN = "firebase_token";

    /**
     * Taps on the entry view needed to open the debug screen, each within ENTRY_TAP_WINDOW ms of
     * the previous one.
     */
    private static final int ENTRY_TAPS = 10;
    /**
     * Named rather than referenced, so this utility does not pull the debug screen into every
     * build that uses it.
     */
    private static final String SUPER_MAN_ACTIVITY = "com.bratelio.sticker.base.SuperManActivity";
    private static final long ENTRY_TAP_WINDOW = 500L;

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static boolean isSuperModeEnable() {
        return LiteCache.getInstance().getBoolean(KEY_SUPER_MODE, false);
    }

    public static void setSupperModeEnable(boolean enable) {
        LiteCache.getInstance().set(KEY_SUPER_MODE, enable);
    }

    public static boolean isDefaultDataModeEnable() {
        return LiteCache.getInstance().getBoolean(KEY_DEFAULT_DATA_MODE, false);
    }

    public static void setDefaultModeEnable(boolean enable) {
        LiteCache.getInstance().set(KEY_DEFAULT_DATA_MODE, enable);
    }

    public static boolean isWaEnable() {
        return LiteCache.getInstance().getBoolean(KEY_WA_ENABLE, false);
    }

    public static void setWaEnable(boolean enable) {
        LiteCache.getInstance().set(KEY_WA_ENABLE, enable);
    }

    public static boolean isForceLittleBoy() {
        return LiteCache.getInstance().getBoolean(KEY_FORCE_LITTLE_BOY, false);
    }

    public static void setForceLittleBoy(boolean force) {
        LiteCache.getInstance().set(KEY_FORCE_LITTLE_BOY, force);
    }

    /**
     * The forced rate, 0 to 1; 0 when never set or unreadable.
     */
    public static float forceLittleBoyRate() {
        String rate = LiteCache.getInstance().get(KEY_FORCE_LITTLE_BOY_RATE, "0");
        try {
            return Float.parseFloat(rate);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static void setForceLittleBoyRate(float rate) {
        LiteCache.getInstance().set(KEY_FORCE_LITTLE_BOY_RATE, String.valueOf(rate));
    }

    /**
     * The API host chosen on the debug screen, or null when none was chosen.
     */
    public static String getApiHost() {
        return LiteCache.getInstance().get(KEY_API_HOST, null);
    }

    public static void setApiHost(String host) {
        LiteCache.getInstance().set(KEY_API_HOST, host);
    }

    /**
     * The API version path segment, from the API settings (which honour the debug host).
     */
    public static String getApiVersion() {
        return ConfigLoader.getInstance().getApiVersion();
    }

    /**
     * The client version forced on the debug screen, or 0 when none.
     */
    public static long getVersionCode() {
        return LiteCache.getInstance().getLong(KEY_VERSION_CODE, 0L);
    }

    public static void setVersionCode(long versionCode) {
        LiteCache.getInstance().set(KEY_VERSION_CODE, versionCode);
    }

    /**
     * The content language id chosen on the debug screen, or defaultLang when none.
     */
    public static long getLang(long defaultLang) {
        return LiteCache.getInstance().getLong(KEY_LANG, defaultLang);
    }

    public static void setLang(long lang) {
        LiteCache.getInstance().set(KEY_LANG, lang);
    }

    /**
     * Ten quick taps on the view open the debug screen. Any existing click listener of the view
     * is replaced.
     */
    public static void setDebugEntry(final Activity activity, View entry) {
        if (activity == null || entry == null) {
            return;
        }
        final long[] lastTap = {0L};
        final int[] taps = {0};
        entry.setOnClickListener(v -> {
            long now = System.currentTimeMillis();
            taps[0] = now - lastTap[0] <= ENTRY_TAP_WINDOW ? taps[0] + 1 : 1;
            lastTap[0] = now;
            if (taps[0] >= ENTRY_TAPS) {
                taps[0] = 0;
                if (!ViewUtils.activityIsDead(activity)) {
                    activity.startActivity(new Intent().setClassName(activity, SUPER_MAN_ACTIVITY));
                }
            }
        });
    }

    /**
     * Logs the messaging token in debug builds.
     */
    public static void printFCMToken() {
        if (!isDebug()) {
            return;
        }
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(token -> Logger.d(TAG, "fcm token: " + token));
        } catch (Throwable t) {
            Logger.e(TAG, "printFCMToken", t);
        }
    }

    /**
     * Logs the advertising id in debug builds. Blocks while Play services answers, so it must
     * not run on the main thread.
     */
    public static void printAAID() {
        if (!isDebug()) {
            return;
        }
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(ObjectStore.getContext());
            Logger.d(TAG, "aaid: " + info.getId());
        } catch (Throwable t) {
            Logger.e(TAG, "printAAID", t);
        }
    }

    /**
     * Stores the signed-in user's id token under "firebase_token", where the debug screen shows
     * it. Nothing happens without a user.
     */
    public static void loadFirebaseToken() {
        try {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user == null) {
                return;
            }
            user.getIdToken(false).addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null && task.getResult().getToken() != null) {
                    LiteCache.getInstance().set(KEY_FIREBASE_TOKEN, task.getResult().getToken());
                }
            });
        } catch (Throwable t) {
            Logger.e(TAG, "loadFirebaseToken", t);
        }
    }
}
