/*
 * Converts Smooth2Recommend to and from a JSON object with integer fields sd and pd, reading both
 * through one shared Int adapter. While parsing, fromJson records in a bit mask which fields
 * appeared. When both appeared, it calls the two-argument constructor. Otherwise it calls, by
 * reflection, the constructor that also takes the mask, and that constructor fills in the declared
 * defaults for the missing fields. toJson always writes both fields.
 */
package com.bratelio.sticker.helper.ui

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Smooth2RecommendJsonAdapter(moshi: Moshi) : JsonAdapter<Smooth2Recommend>() {
    /**
     * The order of names matters: selectName returns 0 for "sd" and 1 for "pd", which match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sd", "pd")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType, setOf(), "sd")

    /**
     * Holds the reflected defaults constructor, looked up the first time a field is missing and
     * reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<Smooth2Recommend>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"Smooth2Recommend"})"
    }

    override fun fromJson(reader: JsonReader): Smooth2Recommend {
        var sd: Int? = 0
        var pd: Int? = 0

        reader.beginObject()
        // Each cleared bit marks a field that was present in the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name is skipped along with its value, so extra keys do not make
                    // parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for sd raises an error; it does not fall back to the default.
                    val temp = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sd", "sd", reader)
                    sd = temp
                    mask = mask and 1.inv()
                }

                1 -> {
                    val temp = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pd", "pd", reader)
                    pd = temp
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both fields were read. Example: with only
        // "pd" present the mask stays -3, and bit 0 is still set, so the else branch lets the
        // constructor apply the default 0 for sd.
        return if (mask == -4) {
            Smooth2Recommend(sd as Int, pd as Int)
        } else {
            val localConstructor: Constructor<Smooth2Recommend> = this.constructorRef
                    ?: Smooth2Recommend::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                            .also { this.constructorRef = it }
            // The trailing null fills the constructor-marker parameter.
            localConstructor.newInstance(sd, pd, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Smooth2Recommend?) {
        // Null values are rejected here; a caller must wrap the adapter with nullSafe to write
        // them.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("sd")
        intAdapter.toJson(writer, value.sd)
        writer.name("pd")
        intAdapter.toJson(writer, value.pd)
        writer.endObject()
    }
}
