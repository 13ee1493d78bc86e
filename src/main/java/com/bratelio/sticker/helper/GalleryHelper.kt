/*
 * Tells whether the app's own manifest requests a given permission, by reading its package info
 * with GET_PERMISSIONS; it does not check whether the permission is granted.
 */
package com.bratelio.sticker.helper

import android.content.pm.PackageManager
import com.calrolin.common.lang.ObjectStore

object GalleryHelper {
    /**
     * Matching is exact string equality, so the full name such as "android.permission.CAMERA" must
     * be passed.
     */
    fun hasPermissionInManifest(permissionName: String): Boolean {
        try {
            val packageInfo = ObjectStore.getContext().packageManager
                .getPackageInfo(ObjectStore.getContext().packageName, PackageManager.GET_PERMISSIONS)
            val declaredPermissions = packageInfo.requestedPermissions
            // requestedPermissions is null when the manifest requests none, so the method falls
            // through to false.
            if (declaredPermissions != null) {
                for (p in declaredPermissions) {
                    if (p == permissionName) {
                        return true
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return false
    }
}
