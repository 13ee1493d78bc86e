/*
 * Converts WAPushMessage objects to and from JSON objects with seven keys: style, title, body,
 * deeplink, label, thumb and buttonText. fromJson reads the keys in any order into local variables
 * and skips unknown keys. It throws if a required key is missing or null. A bit mask records
 * whether the two optional keys were seen. When both were seen, the constructor is called
 * directly; otherwise a reflectively found defaults constructor is cached in constructorRef and is
 * told by the mask which parameters take their defaults.
 */
package com.bratelio.sticker.push

import android.net.Uri

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class WAPushMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WAPushMessage>() {

    /**
     * Order matters here: selectName returns the index in this list, and the when branches in
     * fromJson match those indexes as 0 to 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("style",
        "title",
        "body",
        "deeplink",
        "label",
        "thumb",
        "buttonText")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "style")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * Used for thumb, which may be absent or null, unlike the other strings, which go through
     * stringAdapter and must be non-null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "thumb")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "buttonText")

    /**
     * Cached defaults constructor; Volatile makes one thread's lookup visible to others, and a
     * race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WAPushMessage>? = null

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("WAPushMessage").append(')')
        }

    override fun fromJson(reader: JsonReader): WAPushMessage {
        var style: Int? = null
        var title: String? = null
        var body: String? = null
        var deeplink: String? = null
        var label: String? = null
        var thumb: String? = null
        var buttonText: List<String>? = null
        // Starts with every bit set, and a set bit means the matching parameter takes its default.
        // Bit 5 (0x20) belongs to thumb and bit 6 (0x40) to buttonText.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required field fails here at once, while an absent key is
                    // reported after the loop as a missing property.
                    style = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("style", "style", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("title", "title", reader)
                }
                2 -> {
                    body = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("body", "body", reader)
                }
                3 -> {
                    deeplink = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("deeplink", "deeplink", reader)
                }
                4 -> {
                    label = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("label", "label", reader)
                }
                5 -> {
                    thumb = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so thumb becomes null rather
                    // than its default.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    buttonText = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // This value is -1 with bits 5 and 6 cleared, so the test is true only when both optional
        // keys were present. Example: if only thumb is given, the mask is 0xffffffdf, which
        // differs, so the reflective path runs and buttonText takes its default.
        if (mask0 == 0xffffff9f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return WAPushMessage(
                style = style ?: throw Util.missingProperty("style", "style", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                body = body ?: throw Util.missingProperty("body", "body", reader),
                deeplink = deeplink ?: throw Util.missingProperty("deeplink", "deeplink", reader),
                label = label ?: throw Util.missingProperty("label", "label", reader),
                thumb = thumb,
                buttonText = buttonText
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WAPushMessage> =
                    this.constructorRef ?: WAPushMessage::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType, String::class.java, String::class.java,
                                    String::class.java, String::class.java, String::class.java, List::class.java,
                                    Uri::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The Uri argument is null and its mask bit 7 stays set, so it takes its default too;
            // the last null fills the marker slot.
            return localConstructor.newInstance(
                style ?: throw Util.missingProperty("style", "style", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                body ?: throw Util.missingProperty("body", "body", reader),
                deeplink ?: throw Util.missingProperty("deeplink", "deeplink", reader),
                label ?: throw Util.missingProperty("label", "label", reader),
                thumb,
                buttonText,
                null,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WAPushMessage?) {
        // Null input is rejected, so callers that need to write nulls must wrap the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options; no key is written for the constructor's
        // Uri parameter.
        writer.beginObject()
        writer.name("style")
        intAdapter.toJson(writer, value_.style)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("deeplink")
        stringAdapter.toJson(writer, value_.deeplink)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("thumb")
        nullableStringAdapter.toJson(writer, value_.thumb)
        writer.name("buttonText")
        nullableListOfStringAdapter.toJson(writer, value_.buttonText)
        writer.endObject()
    }
}
