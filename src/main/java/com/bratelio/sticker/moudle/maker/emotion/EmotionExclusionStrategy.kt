/*
 * Tells Gson to skip any field whose name TextUtilsEx.equalOne matches against updateTime, author
 * or area, on any class; no whole class is ever skipped.
 */
package com.bratelio.sticker.moudle.maker.emotion

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.bratelio.sticker.utils.TextUtilsEx

class EmotionExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean {
        return TextUtilsEx.equalOne(f.name, "updateTime", "author", "area")
    }

    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
    }
}
