/*
 * Turns a JSON string into OnlineSticker objects with a Gson that leaves out some fields, and
 * defines the request paths for AI-expanded words and AI templates.
 */
package com.bratelio.sticker.moudle.search.ai.generated

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.calrolin.common.data.BaseModel
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.CollectionUtils
import com.bratelio.sticker.utils.TextUtilsEx

private const val TAG = "SearchAiGenerated"

fun buildOnlineStickerResults(jsonStr: String): List<OnlineSticker> {
    val builder = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes): Boolean {
            // Matching goes by field name alone, so a field with one of these names is skipped in
            // every class Gson parses, nested ones included.
            return TextUtilsEx.equalOne(f.name, "updateTime", "author", "area")
        }

        override fun shouldSkipClass(c: Class<*>?): Boolean {
            return false
        }
    })

    val ret = BaseModel.createModels(jsonStr, OnlineSticker::class.java, builder.create())
    CollectionUtils.removeEmpty(ret)
    // Throws NullPointerException if createModels returned null.
    return ret!!
}

const val FUN_AI_EXPAND_WORDS = "/r/s/stickerStyles/tabs/aiExpandWords"

const val FUN_AI_TEMPLATES = "/r/s/stickerStyles/tabs/aiTemplates"
