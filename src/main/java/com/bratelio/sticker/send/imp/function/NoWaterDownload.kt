/*
 * Menu action sharing the label "Download" with Download but reporting portal name "NoWater" and
 * its own icon. doWork calls noWaterDownload when set.
 */
package com.bratelio.sticker.send.imp.function

import com.dratetia.textsticker.R
import com.bratelio.sticker.send.imp.FunctionItem

class NoWaterDownload : FunctionItem {
    override val functionName: String
        get() = "Download"

    override fun portalName(): String {
        return "NoWater"
    }

    override val icon: Int
        get() = R.drawable.ic_func_nwd

    var noWaterDownload:(() -> Unit)? = null
    override fun doWork() {
        noWaterDownload?.invoke()
    }
}
