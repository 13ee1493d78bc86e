/*
 * Placeholder action that reuses the block icon and reports portal name "Nothing". doWork has an
 * empty body, so selecting it never does anything.
 */
package com.bratelio.sticker.send.imp.function

import com.dratetia.textsticker.R
import com.bratelio.sticker.send.imp.FunctionItem

class EmptyFunction : FunctionItem {
    override val functionName: String
        get() = "EmptyFunction"

    override fun portalName(): String {
        return "Nothing"
    }

    override val icon: Int
        get() = R.drawable.ic_func_block

    override fun doWork() {
    }
}
