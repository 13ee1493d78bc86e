package qo

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore

/**
 * The launcher-icon switcher TaskRemovedService calls as `b_2.a.g(name)`. The launcher entries
 * are activity-aliases of the splash (manifest, moudle/icon); [g] turns on the one whose name
 * ends with ".name" and turns the app's other launcher entries off.
 */
class b_2 private constructor() {

    companion object {
        @JvmField
        val a = b_2()
    }

    fun g(name: String) {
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
