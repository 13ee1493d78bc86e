/*
 * Menu action with a fixed label, portal name and icon. doWork runs the block lambda, which must
 * be set beforehand, or the tap does nothing.
 */
package com.bratelio.sticker.send.imp.function

import com.dratetia.textsticker.R
import com.bratelio.sticker.send.imp.FunctionItem

class Block : FunctionItem {
    override val functionName: String
        get() = "Block"

    override fun portalName(): String {
        return "Block"
    }

    override val icon: Int
        get() = R.drawable.ic_func_block

    var block:(() -> Unit)? = null
    override fun doWork() {
        block?.invoke()
    }
}
