/*
 * Reports whether the current process is in the foreground. It returns false while the keyguard
 * restricts input. Otherwise it finds this process's pid among the running app processes and
 * compares its importance with IMPORTANCE_FOREGROUND. A null list, a missing entry or any
 * exception all yield false.
 */
package com.bratelio.sticker.utils

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.os.Process
import android.os.SystemClock
import com.google.android.gms.common.util.PlatformVersion
import com.calrolin.common.lang.ObjectStore

object AppUtils {

    @JvmStatic
    fun isAppForeground(): Boolean {
        try {
            val km = ObjectStore.getContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            if (km.inKeyguardRestrictedInputMode()) {
                return false
            }
            if (!PlatformVersion.isAtLeastLollipop()) {
                SystemClock.sleep(10L)
            }
            val pid = Process.myPid()
            val am = ObjectStore.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // The return inside forEach leaves the whole function, because the lambda is inline.
            am.runningAppProcesses?.forEach {
                if (it.pid == pid) {
                    return it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                }
            }
        } catch (e: Exception) {
        }
        return false
    }
}
