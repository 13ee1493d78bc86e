/*
 * Menu action whose label "Copy code" differs from its portal name "CopyCode". doWork calls
 * copyCode and does nothing while it is unset.
 */
package com.bratelio.sticker.send.imp.function

import com.dratetia.textsticker.R
import com.bratelio.sticker.send.imp.FunctionItem

class CopyCode : FunctionItem {
    override val functionName: String
        get() = "Copy code"

    override fun portalName(): String {
        return "CopyCode"
    }

    override val icon: Int
        get() = R.drawable.ic_func_copy_code

    var copyCode:(() -> Unit)? = null
    override fun doWork() {
        copyCode?.invoke()
    }
}
