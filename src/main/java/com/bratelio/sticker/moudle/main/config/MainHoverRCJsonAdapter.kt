/*
 * Reads and writes MainHoverRC as a JSON object whose only handled key is hovers, delegating the
 * list to the List<MainHover> adapter that Moshi supplies.
 */
package com.bratelio.sticker.moudle.main.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MainHoverRCJsonAdapter(moshi: Moshi) : JsonAdapter<MainHoverRC>() {

    private val options: JsonReader.Options = JsonReader.Options.of("hovers")

    /**
     * The Types call keeps the MainHover element type, which List::class.java alone would lose to
     * erasure.
     */
    private val listOfMainHoverAdapter: JsonAdapter<List<MainHover>> = moshi.adapter<List<MainHover>>(
        Types.newParameterizedType(List::class.java, MainHover::class.java),
        emptySet<Annotation>(), "hovers")

    override fun toString(): String = "GeneratedJsonAdapter(MainHoverRC)"

    override fun fromJson(reader: JsonReader): MainHoverRC {
        var hovers: List<MainHover>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hovers = listOfMainHoverAdapter.fromJson(reader)
                    // An explicit null list fails here; a missing key fails when the result is
                    // built below.
                    if (hovers == null) {
                        throw Util.unexpectedNull("hovers", "hovers", reader)
                    }
                }
            }
        }
        reader.endObject()
        return MainHoverRC(
            hovers = hovers ?: throw Util.missingProperty("hovers", "hovers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MainHoverRC?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hovers")
        // Writes the raw hovers field, so entries that getHovers would filter out are still
        // serialized.
        listOfMainHoverAdapter.toJson(writer, value.hovers)
        writer.endObject()
    }
}
