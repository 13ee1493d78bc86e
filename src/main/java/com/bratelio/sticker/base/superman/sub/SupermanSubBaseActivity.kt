/*
 * Gives sub-screens extension helpers that read and write LiteCache entries, using the receiver
 * String as the key. The switch binder reads the stored value before it attaches its listener, so
 * setting isChecked at start does not trigger a write back to the cache.
 */
package com.bratelio.sticker.base.superman.sub

import androidx.appcompat.widget.SwitchCompat
import com.calrolin.common.litecache.LiteCache
import com.bratelio.sticker.base.PlatformBaseActivity

open class SupermanSubBaseActivity : PlatformBaseActivity() {

    // Binds the switch to the cached boolean stored under key
    protected fun SwitchCompat.common(key: String, defaultValue: Boolean = false) {
        this.isChecked = key.boolValue(defaultValue)
        this.setOnCheckedChangeListener { _, isChecked ->
            key.setValue(isChecked)
        }
    }

    protected fun String.boolValue(defaultValue: Boolean = false): Boolean {
        return LiteCache.getInstance().getBoolean(this, defaultValue)
    }

    /**
     * Unlike boolValue, these getters pass no default, so what a missing key returns is left to
     * LiteCache.
     */
    protected fun String.getIntValue(): Int {
        return LiteCache.getInstance().getInt(this)
    }

    protected fun String.getLongValue(): Long {
        return LiteCache.getInstance().getLong(this)
    }

    protected fun String.getStringValue(): String {
        return LiteCache.getInstance().get(this)
    }

    /**
     * Takes Any, so the stored type is whatever the caller passes, such as the Boolean from the
     * switch listener.
     */
    protected fun String.setValue(saveData: Any) {
        LiteCache.getInstance().set(this, saveData)
    }

}
