/*
 * Reads and writes SearchTagTabEntity as a JSON object with the keys tag and stickers. The
 * constructor asks the given Moshi for a String adapter and a List<OnlineSticker> adapter once,
 * and every call reuses them. The list adapter hands each element to whatever OnlineSticker
 * adapter that Moshi instance has. fromJson gathers both values into locals and builds the entity
 * only after the closing brace, so the order of the keys does not matter.
 */
package com.bratelio.sticker.moudle.search.tag.tab.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.bratelio.sticker.pojo.OnlineSticker

@StabilityInferred(parameters = 0)
class SearchTagTabEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SearchTagTabEntity>() {

    /**
     * Names the adapter in Moshi's debug and error output.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("SearchTagTabEntity")
        append(')')
    }

    /**
     * selectName matches against these pre-encoded names and returns 0 for tag, 1 for stickers and
     * -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag", "stickers")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "tag"
    )

    private val listOfOnlineStickerAdapter: JsonAdapter<List<OnlineSticker>> =
        moshi.adapter<List<OnlineSticker>>(
            Types.newParameterizedType(List::class.java, OnlineSticker::class.java),
            emptySet(), "stickers"
        )

    override fun fromJson(reader: JsonReader): SearchTagTabEntity {
        var tag: String? = null
        var stickers: List<OnlineSticker>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tag = stringAdapter.fromJson(reader)
                    // An explicit JSON null for tag throws here at once rather than counting as
                    // missing.
                    if (tag == null) {
                        throw Util.unexpectedNull("tag", "tag", reader)
                    }
                }
                1 -> stickers = listOfOnlineStickerAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("stickers", "stickers", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // If a key appears twice, its last value wins.
        reader.endObject()
        // A key that never appeared throws missingProperty, so {"tag":"cat"} fails on stickers.
        return SearchTagTabEntity(
            tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
            stickers = stickers ?: throw Util.missingProperty("stickers", "stickers", reader)
        )
    }

    /**
     * Always writes tag before stickers; a null entity throws instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SearchTagTabEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("stickers")
        listOfOnlineStickerAdapter.toJson(writer, value_.stickers)
        writer.endObject()
    }
}
