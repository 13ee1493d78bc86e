/*
 * Extends ShareFunctionMixItem with a name, icon, portal name and doWork action.
 */
package com.bratelio.sticker.send.imp

import com.bratelio.sticker.moudle.share.ShareFunctionMixItem

interface FunctionItem: ShareFunctionMixItem {
    val functionName: String
    val icon: Int
    fun portalName() : String
    fun doWork()
}
