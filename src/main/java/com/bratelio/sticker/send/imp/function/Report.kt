/*
 * Menu action labelled Report. doWork invokes the report lambda, and while report is null,
 * selecting the item has no effect.
 */
package com.bratelio.sticker.send.imp.function

import com.dratetia.textsticker.R
import com.bratelio.sticker.send.imp.FunctionItem

class Report : FunctionItem {
    override val functionName: String
        get() = "Report"

    override fun portalName(): String {
        return "Report"
    }

    override val icon: Int
        get() = R.drawable.ic_func_report

    var report:(() -> Unit)? = null
    override fun doWork() {
        report?.invoke()
    }
}
