package com.bratelio.sticker.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class PackageUtils {

    /**
     * WhatsApp builds that take sticker packs, in order of preference.
     */
    private static final String[] WA_PACKAGES = {"com.whatsapp", "com.whatsapp.w4b", "com.gbwhatsapp"};

    public static boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /**
     * The first installed WhatsApp package, or null when none is installed.
     */
    public static String getWAPkgName(Context context) {
        for (String pkg : WA_PACKAGES) {
            if (isAppInstalled(context, pkg)) {
                return pkg;
            }
        }
        return null;
    }

    /**
     * The installed version code, or null when the package is not installed.
     */
    public static Integer getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        if (info == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return (int) info.getLongVersionCode();
        }
        return info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || TextUtilsEx.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
