/*
 * Wraps a MainHover list and exposes filtered views of it, refiltering the list on every call.
 */
package com.bratelio.sticker.moudle.main.config

import android.text.TextUtils
import com.calrolin.common.lang.ObjectStore
import com.calrolin.derivative.DerivativeManager
import com.squareup.moshi.JsonClass
import kotlin.math.max

@JsonClass(generateAdapter = true)
data class MainHoverRC(
    @Deprecated("不要直接访问，不会过滤不支持的信息 应该使用方法getHovers()")
    internal val hovers: List<MainHover>,
) {
    /**
     * Set per instance at construction; it is not a constructor parameter, so the JSON adapter
     * neither reads nor writes it.
     */
    @Transient
    private val derivativeApp = DerivativeManager.getDerivativeApp("Hover")

    /** 获取有效的MainHover 有效的MainHover只包括MainContentConfig.SUPPORT_HOVERS包含的**/
    fun getHovers(): MutableList<MainHover> {
        return hovers.filter { MainContentConfig.SUPPORT_HOVERS.containsKey(it.name) }.filter {
            // An "AD" entry is dropped when the derivative app's androidId equals this app's
            // package name; otherwise the entry gets the derivative app as its extra, which
            // mutates the shared MainHover object.
            if (TextUtils.equals(
                    "AD",
                    it.name
                )
            ) {
                if (TextUtils.equals(
                        derivativeApp.androidId,
                        ObjectStore.getContext().packageName
                    )
                ) {
                    return@filter false
                } else {
                    it.extra = derivativeApp
                }
            }
            true
        }.toMutableList()
    }

    fun getHoversFixedItem(): MainHover {
        // Falls back to the first entry when none is fixed, and throws NoSuchElementException if
        // the filtered list is empty.
        return getHovers().find { it.fixed } ?: getHovers().first()
    }

    fun getHoversFixedItemIndex(): Int {
        // indexOfFirst gives -1 when nothing is fixed; that is clamped to 0, matching the fallback
        // entry above.
        return max(0, getHovers().indexOfFirst { it.fixed })
    }
}
