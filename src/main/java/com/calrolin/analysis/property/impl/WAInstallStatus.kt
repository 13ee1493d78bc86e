/*
 * Reports true when either the consumer or the business WhatsApp package is installed and enabled,
 * checking the consumer package first.
 */
package com.calrolin.analysis.property.impl

import android.content.pm.PackageManager
import com.calrolin.analysis.property.IProperty
import com.calrolin.analysis.property.PropertyManager
import com.calrolin.common.lang.ObjectStore

/**
 * WhatsApp 是否已安装
 */
object WAInstallStatus : IProperty<Boolean>(PropertyManager.KEY_WA_INSTALLED) {

    /** whatsApp 包名  */
    private const val CONSUMER_WHATSAPP_PACKAGE_NAME = "com.whatsapp"
    private const val SMB_WHATSAPP_PACKAGE_NAME = "com.whatsapp.w4b"

    override fun getValue(): Boolean {
        return isPackageInstalled(CONSUMER_WHATSAPP_PACKAGE_NAME) || isPackageInstalled(SMB_WHATSAPP_PACKAGE_NAME)
    }

    /**
     * NameNotFoundException means the package is not installed and yields false; an installed but
     * disabled app also yields false through its enabled flag.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        var installed = false
        try {
            val info = ObjectStore.getContext().packageManager.getApplicationInfo(packageName, 0)
            installed = info.enabled
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        return installed
    }


}
