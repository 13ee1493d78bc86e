/*
 * Moshi adapter that converts NewUserTagSelectConfig to and from JSON, handing the nested tag list
 * to the adapter Moshi supplies for List<NewUserTag>. fromJson collects the three fields in any
 * order and skips unknown names. Once the object is closed, it requires every field to be present.
 * toJson writes enable, style and tags in that fixed order.
 */
package com.bratelio.sticker.moudle.tag.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class NewUserTagSelectConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewUserTagSelectConfig>() {
    /**
     * Positions 0, 1 and 2 here are the branch numbers used in fromJson, so reordering these names
     * without changing the branches would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enable", "style", "tags")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "enable")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "style")

    private val listOfNewUserTagAdapter: JsonAdapter<List<NewUserTag>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NewUserTag::class.java),
        emptySet(), "tags")

    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("NewUserTagSelectConfig").append(')')
    }

    /**
     * Example: {"style":2,"enable":true,"extra":{}} skips extra, but it fails after the loop
     * because tags was never set.
     */
    public override fun fromJson(reader: JsonReader): NewUserTagSelectConfig {
        var enable: Boolean? = null
        var style: Int? = null
        var tags: List<NewUserTag>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> enable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enable",
                    "enable", reader)
                1 -> style = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style",
                        "style", reader)
                // An empty tags array is accepted; only null or a missing key fails.
                2 -> tags = listOfNewUserTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
                        "tags", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so when several fields are missing the error names
        // enable first.
        return NewUserTagSelectConfig(
            enable = enable ?: throw Util.missingProperty("enable", "enable", reader),
            style = style ?: throw Util.missingProperty("style", "style", reader),
            tags = tags ?: throw Util.missingProperty("tags", "tags", reader)
        )
    }

    /**
     * Throws on a null config rather than writing JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: NewUserTagSelectConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enable")
        booleanAdapter.toJson(writer, value_.enable)
        writer.name("style")
        intAdapter.toJson(writer, value_.style)
        writer.name("tags")
        listOfNewUserTagAdapter.toJson(writer, value_.tags)
        writer.endObject()
    }
}
