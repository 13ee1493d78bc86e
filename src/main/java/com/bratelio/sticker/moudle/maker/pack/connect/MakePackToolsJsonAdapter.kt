/*
 * Converts MakePackTools to and from a JSON object with keys name and imageUrl, and skips any
 * other key. fromJson records in a bitmask whether imageUrl appeared. If it did, it calls the
 * two-argument constructor. Otherwise it uses a cached reflected constructor that takes the mask,
 * so MakePackTools supplies its own default.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MakePackToolsJsonAdapter(moshi: Moshi) : JsonAdapter<MakePackTools>() {
    /**
     * Index 0 is name and index 1 is imageUrl, matching the when branches in fromJson; any other
     * key gives -1.
     */
    private val options = JsonReader.Options.of("name", "imageUrl")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl")

    /**
     * Filled on first use so that later lookups skip reflection.
     */
    @Volatile
    private var constructorRef: Constructor<MakePackTools>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "MakePackTools" + ')'

    override fun fromJson(reader: JsonReader): MakePackTools {
        var name: String? = null
        var imageUrl: String? = null
        // All bits start set and reading imageUrl clears bit 1, so the value ends at -3 when
        // imageUrl was present and stays at -1 otherwise.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // A JSON null for name fails here, while a missing name fails after endObject.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    // This also runs for a JSON null, so an explicit null overrides the default.
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == -3) {
            if (name == null) {
                throw Util.missingProperty("name", "name", reader)
            }
            return MakePackTools(name, imageUrl)
        } else {
            // Synthetic constructor taking the defaults bitmask and a marker argument
            val localConstructor: Constructor<MakePackTools> =
                this.constructorRef ?: MakePackTools::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // Set bits in mask0 mark which parameters take their defaults, and the trailing null
            // fills the marker slot.
            return localConstructor.newInstance(name ?: throw Util.missingProperty("name", "name", reader), imageUrl, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MakePackTools?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }
}
