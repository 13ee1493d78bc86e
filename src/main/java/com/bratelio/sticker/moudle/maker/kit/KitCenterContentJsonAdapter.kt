/*
 * Converts KitCenterContent to and from a JSON object with the keys name, imageUrl and
 * imageShadowUrl. name is required and must not be null, so it has no mask bit of its own. Either
 * image URL may be null or absent, and an absent one leaves its bit set, so the reflective
 * defaults constructor fills it in. toJson writes all three keys, including image URLs that are
 * null.
 */
package com.bratelio.sticker.moudle.maker.kit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KitCenterContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KitCenterContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "imageUrl",
            "imageShadowUrl")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "imageUrl")

    /**
     * Cached after the first reflective lookup; it is volatile so other threads see the stored
     * reference.
     */
    @Volatile
    private var constructorRef: Constructor<KitCenterContent>? = null

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("KitCenterContent").append(')')
    }

    override fun fromJson(reader: JsonReader): KitCenterContent {
        var name: String? = null
        var imageUrl: String? = null
        var imageShadowUrl: String? = null
        // Bit 0 belongs to name and is never cleared; imageUrl clears bit 1 and imageShadowUrl
        // clears bit 2. If only imageUrl is present, the mask is 0xfffffffd, so the defaults path
        // runs and imageShadowUrl takes its default.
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
                    name = stringAdapter.fromJson(reader)
                    // A name that is present but null throws unexpectedNull; a missing name is
                    // reported separately as missingProperty after the object ends.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    imageShadowUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 has bits 1 and 2 cleared, meaning both image keys were read, possibly as
        // null.
        if (mask == 0xfffffff9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return KitCenterContent(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                imageUrl = imageUrl,
                imageShadowUrl = imageShadowUrl
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<KitCenterContent> =
                this.constructorRef ?: KitCenterContent::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                    }
            // The trailing null fills the marker parameter, and the mask tells the constructor
            // which arguments to replace with defaults.
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                imageUrl,
                imageShadowUrl,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: KitCenterContent?) {
        // Null values throw here; callers that want null written out wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("imageShadowUrl")
        nullableStringAdapter.toJson(writer, value_.imageShadowUrl)
        writer.endObject()
    }
}
