/*
 * Menu action whose label "Select Fav" differs from its portal name "SelectFav". doWork calls
 * selectFav and does nothing while it is unset.
 */
package com.bratelio.sticker.send.imp.function

import com.dratetia.textsticker.R
import com.bratelio.sticker.send.imp.FunctionItem

class SelectFav : FunctionItem {
    override val functionName: String
        get() = "Select Fav"

    override fun portalName(): String {
        return "SelectFav"
    }

    override val icon: Int
        get() = R.drawable.ic_func_select_fav

    var selectFav:(() -> Unit)? = null
    override fun doWork() {
        selectFav?.invoke()
    }
}
