/*
 * Fallback saver for unsupported items: save reports failure with an empty list at once, on the
 * caller's thread.
 */
package com.bratelio.sticker.data.saver.impl

import com.bratelio.sticker.data.saver.Saver
import java.io.File

class ErrorSaverImpl(item: Any) : Saver<Any>(item) {

    /**
     * A fresh timestamp on each read, so an unlock recorded for it will not match a later check.
     */
    override val saveID: String
        get() = System.currentTimeMillis().toString()


    override fun save(onSaveComplate: ((Boolean, List<File>) -> Unit)?) {
        onSaveComplate?.invoke(false, listOf())
        return

    }

}
