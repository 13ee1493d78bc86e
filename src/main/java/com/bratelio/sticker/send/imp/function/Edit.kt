/*
 * Menu action labelled Edit. doWork invokes the edit lambda, and while edit is null, selecting the
 * item has no effect.
 */
package com.bratelio.sticker.send.imp.function

import com.dratetia.textsticker.R
import com.bratelio.sticker.send.imp.FunctionItem

class Edit : FunctionItem {
    override val functionName: String
        get() = "Edit"

    override fun portalName(): String {
        return "Edit"
    }

    override val icon: Int
        get() = R.drawable.ic_func_edit

    var edit:(() -> Unit)? = null
    override fun doWork() {
        edit?.invoke()
    }
}
