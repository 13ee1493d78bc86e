/*
 * Moshi adapter that converts NewUserTag to and from a JSON object. fromJson reads fields in any
 * order into locals and skips unknown names. Only after the loop does it build the tag, so a null
 * or missing name fails while an absent imageUrls stays null. toJson always writes both keys in a
 * fixed order.
 */
package com.bratelio.sticker.moudle.tag.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class NewUserTagJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewUserTag>() {
    /**
     * The order of names here sets the numbers matched in fromJson: 0 is name and 1 is imageUrls.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "imageUrls")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "imageUrls")

    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("NewUserTag").append(')')
    }

    public override fun fromJson(reader: JsonReader): NewUserTag {
        var name: String? = null
        var imageUrls: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for name throws here at once, while a missing key is
                // caught only after the loop ends.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                // A null or absent imageUrls is accepted and kept as null.
                1 -> imageUrls = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NewUserTag(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            imageUrls = imageUrls
        )
    }

    /**
     * A null value throws instead of being written as JSON null, so callers that need null output
     * must wrap the adapter with nullSafe.
     */
    public override fun toJson(writer: JsonWriter, value_: NewUserTag?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("imageUrls")
        nullableListOfStringAdapter.toJson(writer, value_.imageUrls)
        writer.endObject()
    }
}
