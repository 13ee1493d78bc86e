/*
 * Converts FlashNotiRequestConfig to and from a JSON object holding two integer fields, num and
 * style, through one shared Moshi Int adapter. Reading matches each key against a prebuilt options
 * table, fills two nullable locals and skips unknown keys. It builds the object only after the
 * closing brace, so an absent field is reported once the whole object is consumed. Writing emits
 * both fields in a fixed order.
 */
package com.bratelio.sticker.moudle.flash

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import kotlin.collections.emptySet

@StabilityInferred(parameters = 0)
class FlashNotiRequestConfigJsonAdapter(moshi: Moshi) : JsonAdapter<FlashNotiRequestConfig>() {
    /**
     * Option indexes 0 and 1 map to num and style in the selectName branches below, so reordering
     * these strings swaps which field receives which value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("num", "style")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "num")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("FlashNotiRequestConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): FlashNotiRequestConfig {
        var num: Int? = null
        var style: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either key throws here at once, while a key that is
                // absent altogether is caught only after endObject.
                0 -> num = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("num", "num",
                        reader)
                1 -> style = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style",
                        "style", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FlashNotiRequestConfig(
            num = num ?: throw Util.missingProperty("num", "num", reader),
            style = style ?: throw Util.missingProperty("style", "style", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: FlashNotiRequestConfig?) {
        // A null value is rejected instead of being written as JSON null; the message points
        // callers to nullSafe() for that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("num")
        intAdapter.toJson(writer, value.num)
        writer.name("style")
        intAdapter.toJson(writer, value.style)
        writer.endObject()
    }
}
