/*
 * Menu action whose label "Save to..." differs from its portal name "SaveToPack". doWork calls
 * saveToPack and does nothing while it is unset.
 */
package com.bratelio.sticker.send.imp.function

import com.dratetia.textsticker.R
import com.bratelio.sticker.send.imp.FunctionItem

class SaveToPack : FunctionItem {
    override val functionName: String
        get() = "Save to..."

    override fun portalName(): String {
        return "SaveToPack"
    }

    override val icon: Int
        get() = R.drawable.ic_func_save_pack

    var saveToPack:(() -> Unit)? = null
    override fun doWork() {
        saveToPack?.invoke()
    }
}
