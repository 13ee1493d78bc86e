/*
 * Converts MainHover to and from a JSON object with the keys name, fixed, imageUrl and
 * imageShadowUrl, delegating each value to an adapter from Moshi. Reading records in a bit mask
 * which optional keys appeared. If all of them did, it calls the primary constructor; otherwise it
 * calls Kotlin's default-arguments constructor, found once by reflection and cached, so missing
 * keys get their declared defaults.
 */
package com.bratelio.sticker.moudle.main.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MainHoverJsonAdapter(moshi: Moshi) : JsonAdapter<MainHover>() {

    /**
     * Key order fixes the indices selectName returns below: 0 name, 1 fixed, 2 imageUrl, 3
     * imageShadowUrl.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "fixed", "imageUrl", "imageShadowUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet<Annotation>(),"name"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java, emptySet<Annotation>(), "fixed"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet<Annotation>(),"imageUrl"
    )

    @Volatile
    private var constructorRef: Constructor<MainHover>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MainHover)"

    override fun fromJson(reader: JsonReader): MainHover {
        var name: String? = null
        var fixed: Boolean = false
        var imageUrl: String? = null
        var imageShadowUrl: String? = null
        // All bits start set, meaning use the default; reading fixed, imageUrl or imageShadowUrl
        // clears bit 2, 4 or 8, while the bit for name is never cleared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // An explicit null name fails here; a missing one fails only after the whole
                    // object is read.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    fixed = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fixed", "fixed", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // An explicit null still clears the bit, so the field becomes null rather than
                    // its default.
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    imageShadowUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 2, 4 and 8 cleared is -15, so this branch runs only when all three optional
        // keys appeared.
        if (mask == -15) {
            return MainHover(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                fixed = fixed,
                imageUrl = imageUrl,
                imageShadowUrl = imageShadowUrl
            )
        } else {
            var localConstructorRef: Constructor<MainHover>? = this.constructorRef
            if (localConstructorRef == null) {
                localConstructorRef = MainHover::class.java.getDeclaredConstructor(
                    String::class.java, Boolean::class.javaPrimitiveType,
                    String::class.java, String::class.java, Any::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructorRef
            }
            // The mask tells the constructor which arguments to replace with defaults; the fifth
            // argument and the marker are passed as null.
            return localConstructorRef.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                fixed,
                imageUrl,
                imageShadowUrl,
                null,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MainHover?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, in the same order, whatever the values are.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("fixed")
        booleanAdapter.toJson(writer, value.fixed)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("imageShadowUrl")
        nullableStringAdapter.toJson(writer, value.imageShadowUrl)
        writer.endObject()
    }
}
