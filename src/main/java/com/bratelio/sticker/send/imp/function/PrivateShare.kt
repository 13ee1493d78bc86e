/*
 * Menu action whose label "Private Link" differs from its portal name "PrivateLink". doWork calls
 * privateShare and does nothing while it is unset.
 */
package com.bratelio.sticker.send.imp.function

import com.dratetia.textsticker.R
import com.bratelio.sticker.send.imp.FunctionItem

class PrivateShare : FunctionItem {
    override val functionName: String
        get() = "Private Link"

    override fun portalName(): String {
        return "PrivateLink"
    }

    override val icon: Int
        get() = R.drawable.ic_func_prishare

    var privateShare:(() -> Unit)? = null
    override fun doWork() {
        privateShare?.invoke()
    }
}
