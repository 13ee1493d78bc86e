/*
 * Reports value changes for a keyed property to PropertyManager. notifyChange reads the current
 * value, compares it with the last value it reported, and forwards only a differing value with
 * init = false. The value comes from an overridden getValue or from the getter passed in, which
 * updateValueGetter can replace.
 */
package com.calrolin.analysis.property

import android.text.TextUtils

/**
 * 每一个属性维护一个自己的通知事件
 *
 * 任务：提供属性信息、通知属性变化
 */
abstract class IProperty<T: Any?>(val key: String, private var valueGetter: (() -> T)? = null) {

    /**
     * Locking on this instance keeps the read, compare and cache update of one call from
     * interleaving with another call.
     */
    @Synchronized
    fun notifyChange() {
        val newValue = getValue()
        // A property not registered in PropertyManager is read, but its value is neither cached
        // nor reported.
        if (PropertyManager.contains(this)) {
            // 判断是否需要变更
            mLastValue?.run {
                if (newValue is Int) {
                    if (newValue == this as Int) {
                        return
                    }
                } else if (newValue is String) {
                    if (TextUtils.equals(newValue, this as String)) {
                        return
                    }
                } else if (newValue is Long) {
                    if (newValue == this as Long) {
                        return
                    }
                } else if (newValue is Boolean) {
                    if (newValue == this as Boolean) {
                        return
                    }
                } else {
                    if (newValue == this) return
                }
            }
            // Caching before notifying makes an immediate repeat of the same value return early.
            mLastValue = newValue
            // 通知有变化
            PropertyManager.onInitOrUpdateValue(
                init = false,
                iProperty = this,
                newValue
            )
        }
    }

    private var mLastValue: T? = null

    /**
     * 获取属性值，未重写时使用 valueGetter
     */
    open fun getValue(): T {
        // A null from the getter throws just like a missing getter, so a null value can only come
        // from an override.
        return valueGetter?.invoke() ?: throw RuntimeException("必须实现其中一个 1、参数实现 2、方法实现")
    }

    fun updateValueGetter(valueGetter: (() -> T)?) {
        this.valueGetter = valueGetter
    }

}
