/*
 * Converts UserSuggestPush to and from JSON objects with Moshi. fromJson reads known keys in any
 * order and records which of the four were seen in a bit mask. It then builds the object either
 * directly or through the defaults constructor, which it looks up once and caches. toJson writes
 * all four names in a fixed order.
 */
package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserSuggestPushJsonAdapter : JsonAdapter<UserSuggestPush> {
    public override fun toString(): kotlin.String = """GeneratedJsonAdapter(${"UserSuggestPush"})"""

    /**
     * Positions here are the indexes selectName returns, so cases 0 to 3 must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "body",
        "deeplink",
        "thumb",
    )

    private val nullableStringAdapter: JsonAdapter<kotlin.String?>
    constructor(moshi: Moshi) : super() {
        this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "title")
    }

    /**
     * Cached across calls; two threads racing may each look it up, and each stores the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserSuggestPush>? = null
    public override fun fromJson(reader: JsonReader): UserSuggestPush {
        reader.beginObject()
        var `title`: kotlin.String? = null
        var `body`: kotlin.String? = null
        var `deeplink`: kotlin.String? = null
        var `thumb`: kotlin.String? = null
        // All 32 bits start set; reading a field clears its bit, from title at bit 0 through thumb
        // at bit 3.
        var mask0: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // title
                    `title` = this.nullableStringAdapter.fromJson(reader)
                    mask0 = (mask0) and -2
                }
                1 -> {
                    // body
                    `body` = this.nullableStringAdapter.fromJson(reader)
                    // -3 is every bit except bit 1, so only the body bit is cleared.
                    mask0 = (mask0) and -3
                }
                2 -> {
                    // deeplink
                    `deeplink` = this.nullableStringAdapter.fromJson(reader)
                    mask0 = (mask0) and -5
                }
                3 -> {
                    // thumb
                    `thumb` = this.nullableStringAdapter.fromJson(reader)
                    mask0 = (mask0) and -9
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values are consumed so parsing continues past extra
                    // fields.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only reading all of title, body, deeplink and thumb clears the low four bits, giving
        // -16; JSON with just a title leaves -2 and takes the reflective path.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            // All properties were present in the JSON
            return UserSuggestPush(
                `title` as kotlin.String?,
                `body` as kotlin.String?,
                `deeplink` as kotlin.String?,
                `thumb` as kotlin.String?,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, then return the result of that invocation
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UserSuggestPush> = this.constructorRef ?:
            UserSuggestPush::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The set bits in mask0 tell the constructor which parameters get their null default;
            // the trailing null fills the marker slot.
            return localConstructor.newInstance(`title`,
                `body`,
                `deeplink`,
                `thumb`,
                mask0,
                null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: UserSuggestPush?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names go out in the same order as options; how a null value is written is left to the
        // string adapter and writer.
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value_.`title`)
        writer.name("body")
        this.nullableStringAdapter.toJson(writer, value_.`body`)
        writer.name("deeplink")
        this.nullableStringAdapter.toJson(writer, value_.`deeplink`)
        writer.name("thumb")
        this.nullableStringAdapter.toJson(writer, value_.`thumb`)
        writer.endObject()
    }
}
