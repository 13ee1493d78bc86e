/*
 * Keeps a process-wide record of which configured companion app packages are installed. init reads
 * package names from ConfigLoader and sorts each into the installed or not-installed list with
 * PackageUtils. It separately collects packages whose activities answer an ACTION_VIEW intent for
 * a fixed URI. The getters and isAppInstalled answer from these lists, so they reflect the state
 * when init ran and are empty before it.
 */
package com.bratelio.sticker.family;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.calrolin.common.lang.ObjectStore;
import com.yalantis.ucrop.R;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.utils.PackageUtils;

import java.util.LinkedList;
import java.util.List;

public class AppFamilyManager {

    private static final String TAG = "AppManager";

    private List<String> mAllAppList;
    private List<String> mInstallAppList;
    private List<String> mNotInstallAppList;

    private List<String> mInstallListByQueryIntent;

    /**
     * Volatile so the double-checked lazy creation in getInstanse publishes a fully built instance
     * to other threads.
     */
    private static volatile AppFamilyManager sInstanse;

    private AppFamilyManager() {
        mAllAppList = new LinkedList<>();
        mInstallAppList = new LinkedList<>();
        mNotInstallAppList = new LinkedList<>();
        mInstallListByQueryIntent = new LinkedList<>();
    }

    public static AppFamilyManager getInstanse() {
        if (sInstanse != null) {
            return sInstanse;
        }
        synchronized (AppFamilyManager.class) {
            if (sInstanse != null) {
                return sInstanse;
            }
            sInstanse = new AppFamilyManager();
        }
        return sInstanse;
    }

    /**
     * Appends to the lists without clearing them, so each call adds entries again. An exception
     * ends only its own block silently; a failure partway through the first block leaves the lists
     * partly filled.
     */
    public void init() {
        try {
            mAllAppList.addAll(ConfigLoader.getInstance().getAppFamily());
            for (String pkgName : mAllAppList) {
                if (PackageUtils.isAppInstalled(ObjectStore.getContext(), pkgName)) {
                    mInstallAppList.add(pkgName);
                } else {
                    mNotInstallAppList.add(pkgName);
                }
            }
        } catch (Exception e) {

        }
        //是否有其余渠道安装的app
        try {
            String action = Intent.ACTION_VIEW;
            String uriStr = "meme://app.example";
            Intent intent = new Intent(action);
            intent.setData(Uri.parse(uriStr));

            PackageManager packageManager = ObjectStore.getContext().getPackageManager();
            // Lists activities able to handle the intent; each package name is recorded once, and
            // null entries and empty names are skipped.
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA);

            if (resolveInfos != null && resolveInfos.size() != 0) {
                for (ResolveInfo info : resolveInfos) {
                    if (info == null) {
                        continue;
                    }
                    if (info.activityInfo != null && !TextUtils.isEmpty(info.activityInfo.packageName) && !mInstallListByQueryIntent.contains(info.activityInfo.packageName)) {
                        mInstallListByQueryIntent.add(info.activityInfo.packageName);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public String getCurrAppKey() {
        return ObjectStore.getContext().getString(R.string.app_key);
    }

    /**
     * Returns the field itself, so a caller's changes alter what isAppInstalled reports.
     */
    public List<String> getInstallAppList() {
        return mInstallAppList;
    }

    public List<String> getNotInstallAppList() {
        return mNotInstallAppList;
    }

    public boolean isAppInstalled(String pkgName) {
        return mInstallAppList.contains(pkgName);
    }

}
