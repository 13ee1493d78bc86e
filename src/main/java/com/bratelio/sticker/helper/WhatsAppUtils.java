/*
 * Decides whether the installed com.whatsapp package has a version code inside any range listed in
 * a remote config JSON array. The package lookup runs first: without the package the answer is
 * false and the config is never read. The first time the lookup succeeds, the version name is sent
 * to analytics, and a LiteCache flag keeps later calls from sending it again.
 */
package com.bratelio.sticker.helper;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.bratelio.sticker.superman.core.SuperMan;
import com.bratelio.sticker.utils.TextUtilsEx;

import org.json.JSONArray;
import org.json.JSONObject;

public class WhatsAppUtils {
    private static final String TAG = "WhatsAppUtils";
    public static final String WA_VERSION_CONFIG = "wa_readd_version_conf";
    public static final String DEFAULT_WA_VERSION_CONFIG = "[]"; //[{"begin":123,"end":456}]
    public static boolean isNewVersion() {
        PackageManager pm = ObjectStore.getContext().getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo("com.whatsapp", 0);
            versionCode = packageInfo.versionCode;
            // Reported only once: the LiteCache flag written below makes every later call skip the
            // event.
            if(!LiteCache.getInstance().getBoolean("send_wa_version", false)) {
                AnalysisManager.sendEvent("WA_Install_Version", EventParams.buildPortal(packageInfo.versionName));
                LiteCache.getInstance().set("send_wa_version", Boolean.TRUE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.d(TAG, versionCode + " don't ReAdd : {NameNotFoundException}");
            return false;
        }

        FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
        String configValue = SuperMan.getRemoteConfigString(instance, WA_VERSION_CONFIG);
        // A missing or empty config falls back to an empty array, which has no ranges and so
        // yields false.
        if(TextUtilsEx.isEmpty(configValue)) {
            configValue = DEFAULT_WA_VERSION_CONFIG;
        }

        try {
            JSONArray array = new JSONArray(configValue);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // Both bounds are inclusive; a missing begin reads as 0 and a missing end as
                // Long.MAX_VALUE, so {"begin":100} matches version 250 and every version from 100
                // up.
                long begin = object.optLong("begin");
                long end = object.optLong("end", Long.MAX_VALUE);
                if (versionCode >= begin && versionCode <= end) {
                    Logger.d(TAG, versionCode + " need ReAdd : {" + begin + "," + end + "}");
                    return true;
                }
            }
            Logger.d(TAG, versionCode + " don't ReAdd");
            return false;
        } catch (Exception e) {
            Logger.d(TAG, versionCode + " don't ReAdd : {JSONException}");
            return false;
        }
    }
}
