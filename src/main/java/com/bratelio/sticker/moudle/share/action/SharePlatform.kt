/*
 * Describes a target app by name and package, treating it as enabled only when that package is
 * installed.
 */
package com.bratelio.sticker.moudle.share.action

import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.utils.PackageUtils

interface SharePlatform {
    val appName: String

    val packName: String

    fun isPlatformEnabled(): Boolean{
        return PackageUtils.isAppInstalled(ObjectStore.getContext(), packName)
    }
}
