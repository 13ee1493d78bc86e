/*
 * Reports whether the device runs an Android release newer than Q.
 */
package com.bratelio.sticker.pack.update.ui.childs

import android.os.Build

internal object AboveQChecker : () -> Boolean {
    /**
     * Strictly greater, so Q itself (API 29) returns false.
     */
    override fun invoke(): Boolean =
        Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
}
