/*
 * Moshi adapter for OptionsTags. fromJson scans the object for its single tags key, skips every
 * other name, and requires tags to be present and non-null. toJson writes tags back as the
 * object's only key.
 */
package com.bratelio.sticker.moudle.tag.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class OptionsTagsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OptionsTags>() {
    /**
     * Only tags is matched, so selectName returns 0 for it and -1 for every other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tags")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")

    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("OptionsTags").append(')')
    }

    public override fun fromJson(reader: JsonReader): OptionsTags {
        var tags: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
                        "tags", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value must be skipped to keep the reader lined up on
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If tags appears twice, the later value wins, since each match overwrites the local.
        return OptionsTags(
            tags = tags ?: throw Util.missingProperty("tags", "tags", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: OptionsTags?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value_.tags)
        writer.endObject()
    }
}
