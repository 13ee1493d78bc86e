/*
 * Keeps one Fresco trimmable registry for the whole process and tells whether the code runs in the
 * app's main process. isMainProcess compares the current process name with the package name. On
 * Android 9 and later that name comes from Application.getProcessName; on older versions it comes
 * from searching the running-process list for this process's pid.
 */
package com.bratelio.sticker.initializer;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.bratelio.sticker.utils.FrescoMemoryTrimmableRegistry;

import java.util.List;

/**
 * Process-wide start-up helpers.
 */
public class InitializerHelper {

    /**
     * Created once when the class loads, so every caller of the getter receives the same registry
     * instance.
     */
    private static final FrescoMemoryTrimmableRegistry sFrescoRegistry = new FrescoMemoryTrimmableRegistry();

    /**
     * The registry Fresco's caches register with; the Application trims it when memory runs low.
     */
    public static FrescoMemoryTrimmableRegistry getFrescoMemoryTrimmableRegistry() {
        return sFrescoRegistry;
    }

    /**
     * True in the app's main process (named after the package), false in its other processes.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String processName = getProcessName(context);
        // A process name that cannot be found counts as the main process, so a failed lookup still
        // runs main-process start-up; only a null context gives false.
        return processName == null || processName.equals(context.getPackageName());
    }

    private static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
