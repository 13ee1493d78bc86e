/*
 * A local sticker stored in the app's internal files directory; its id is the file name with
 * ".webp" removed.
 */
package com.bratelio.sticker.data.saver.impl

import com.calrolin.common.lang.ObjectStore
import java.io.File

class InnerFilePtah(private val fileName: String) : LocalPathSticker() {
    override val path: String
        get() = File(ObjectStore.getContext().filesDir, fileName).absolutePath
    override val id: String
        get() = fileName.replace(".webp", "")

}
