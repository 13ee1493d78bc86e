/*
 * Holds a fixed palette of five colour ints and a helper that parses a JSON array into TagConfig
 * entries.
 */
package com.bratelio.sticker.moudle.tag.data

import android.graphics.Color
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

object TagUtils {

    val defaultColors: ArrayList<Int> = arrayListOf<Int>(
        Color.parseColor("#A79BFF"),
        Color.parseColor("#9FDAFF"),
        Color.parseColor("#FFD9F0"),
        Color.parseColor("#FF9AB5"),
        Color.parseColor("#757EF4"),
    )

    /**
     * Null, empty or unparsable input, and a JSON null literal, all give an empty list; a fresh
     * Moshi instance is built per call.
     */
    private fun getTagConfigFromJson(json: String?): List<TagConfig?> {
        if (json.isNullOrEmpty()) return emptyList()
        return try {
            val type = Types.newParameterizedType(List::class.java, TagConfig::class.java)
            Moshi.Builder().build().adapter<List<TagConfig>>(type).fromJson(json)
        } catch (e: Throwable) {
            null
        } ?: emptyList()
    }

}
