package com.bratelio.sticker.moudle.icon

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore

/**
 * The launcher-icon switcher TaskRemovedService calls. The launcher entries are activity-aliases
 * of the splash (manifest, moudle/icon); [switchTo] turns on the one whose name ends with ".name"
 * and turns the app's other launcher entries off.
 */
object IconSwitcher {

    fun switchTo(name: String) {
        val context = ObjectStore.getContext()
        val pm = context.packageManager
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(context.packageName)
        val entries = pm.queryIntentActivities(launcher, PackageManager.MATCH_DISABLED_COMPONENTS)
            .map { ComponentName(context.packageName, it.activityInfo.name) }
        val target = entries.firstOrNull { it.className.endsWith(".$name") } ?: return
        pm.setComponentEnabledSetting(
            target, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
        )
        entries.filter { it != target }.forEach {
            pm.setComponentEnabledSetting(
                it, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP
            )
        }
        Logger.d("IconSwitcher", "launcher icon: $name")
    }
}
