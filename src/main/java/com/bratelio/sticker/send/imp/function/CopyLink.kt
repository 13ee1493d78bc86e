/*
 * Menu action whose label "Copy link" differs from its portal name "CopyLink". doWork calls
 * copyLink and does nothing while it is unset.
 */
package com.bratelio.sticker.send.imp.function

import com.dratetia.textsticker.R
import com.bratelio.sticker.send.imp.FunctionItem

class CopyLink : FunctionItem {
    override val functionName: String
        get() = "Copy link"

    override fun portalName(): String {
        return "CopyLink"
    }

    override val icon: Int
        get() = R.drawable.ic_func_copy_link

    var copyLink:(() -> Unit)? = null
    override fun doWork() {
        copyLink?.invoke()
    }
}
