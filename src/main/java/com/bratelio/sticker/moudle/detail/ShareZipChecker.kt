/*
 * Locates a pack's share archive, named by the id plus ".zip", inside the packs/share directory
 * under FileUtils.EXT_PATH.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.utils.FileUtils

import java.io.File

internal object ShareZipChecker : (String) -> Unit {

    override fun invoke(id: String) {
        val dir =
            FileUtils.EXT_PATH + File.separator + "packs/share"
        File(dir, "$id.zip").exists()
    }
}
