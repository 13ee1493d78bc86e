/*
 * Menu action labelled Download. It shares that label with NoWaterDownload, so only portalName and
 * icon tell them apart, and doWork calls download.
 */
package com.bratelio.sticker.send.imp.function

import com.dratetia.textsticker.R
import com.bratelio.sticker.send.imp.FunctionItem

class Download : FunctionItem {
    override val functionName: String
        get() = "Download"

    override fun portalName(): String {
        return "Download"
    }

    override val icon: Int
        get() = R.drawable.ic_func_download

    var download:(() -> Unit)? = null
    override fun doWork() {
        download?.invoke()
    }
}
