/*
 * Moshi adapter that reads and writes MainQuitConfig as a JSON object with a single "action"
 * string field. Reading collects the field while walking the object's keys, then builds the
 * config, so a missing field fails only after the whole object has been read.
 */
package com.bratelio.sticker.moudle.main.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MainQuitConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MainQuitConfig>() {
    /**
     * selectName returns 0 for "action", the only entry here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "action")

    override fun toString(): String {
        return "GeneratedJsonAdapter(MainQuitConfig)"
    }

    override fun fromJson(reader: JsonReader): MainQuitConfig {
        var action: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values; if "action" appears twice,
            // the last value wins.
            when (reader.selectName(options)) {
                // An explicit JSON null for action throws at once instead of being stored.
                0 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "action", "action", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without an "action" key throws missingProperty here.
        return MainQuitConfig(
                action = action ?: throw Util.missingProperty("action", "action",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MainQuitConfig?) {
        // A null config is rejected; callers must wrap the adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.endObject()
    }
}
