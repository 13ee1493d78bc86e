/*
 * Menu action labelled Collect. doWork invokes the collect lambda, and while that property is
 * null, selecting the item has no effect.
 */
package com.bratelio.sticker.send.imp.function

import com.dratetia.textsticker.R
import com.bratelio.sticker.send.imp.FunctionItem

class Collect : FunctionItem {
    override val functionName: String
        get() = "Collect"

    override fun portalName(): String {
        return "Collect"
    }

    override val icon: Int
        get() = R.drawable.ic_func_collect

    var collect:(() -> Unit)? = null
    override fun doWork() {
        collect?.invoke()
    }
}
