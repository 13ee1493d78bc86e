/*
 * Converts KitCenterContentConfig to and from a JSON object with the keys tabs, headers and
 * headersV2. fromJson records each key it meets in a bit mask. When all three keys were present it
 * calls the plain constructor; otherwise it calls the cached synthetic defaults constructor and
 * passes the mask, so absent keys take their Kotlin defaults. toJson always writes all three keys,
 * and headersV2 may be written as null.
 */
package com.bratelio.sticker.moudle.maker.kit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KitCenterContentConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KitCenterContentConfig>() {
    /**
     * Name indexes 0, 1 and 2 here match the branches of the when in fromJson, so reordering these
     * names means changing both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tabs", "headers",
            "headersV2")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "tabs")
    private val nullableListOfKitCenterContentAdapter: JsonAdapter<List<KitCenterContent>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, KitCenterContent::class.java),
            emptySet(), "headersV2")

    /**
     * The constructor is looked up once and then reused; if two threads race, the lookup just runs
     * again.
     */
    @Volatile
    private var constructorRef: Constructor<KitCenterContentConfig>? = null

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("KitCenterContentConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): KitCenterContentConfig {
        var tabs: List<String>? = null
        var headers: List<String>? = null
        var headersV2: List<KitCenterContent>? = null
        // Starts with every bit set; tabs clears bit 0, headers bit 1 and headersV2 bit 2. If only
        // tabs is present, the mask ends as 0xfffffffe, so headers and headersV2 get their
        // defaults. A repeated key overwrites the earlier value and clears the same bit again.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tabs = listOfStringAdapter.fromJson(reader)
                    // An explicit JSON null throws here instead of falling back to the default
                    // list.
                    if (tabs == null) {
                        throw Util.unexpectedNull("tabs", "tabs", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    headers = listOfStringAdapter.fromJson(reader)
                    if (headers == null) {
                        throw Util.unexpectedNull("headers", "headers", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // A JSON null is kept as the value and still counts as present.
                    headersV2 = nullableListOfKitCenterContentAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when the three low bits are all cleared, meaning every key was seen; tabs and
        // headers cannot be null here because null values threw above.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return KitCenterContentConfig(
                tabs = tabs!!,
                headers = headers!!,
                headersV2 = headersV2
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<KitCenterContentConfig> =
                this.constructorRef ?: KitCenterContentConfig::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                tabs,
                headers,
                headersV2,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: KitCenterContentConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tabs")
        listOfStringAdapter.toJson(writer, value_.tabs)
        writer.name("headers")
        listOfStringAdapter.toJson(writer, value_.headers)
        writer.name("headersV2")
        nullableListOfKitCenterContentAdapter.toJson(writer, value_.headersV2)
        writer.endObject()
    }
}
