/*
 * Converts OnlineBookmarkSticker to and from JSON objects with Moshi. fromJson requires id and
 * tracks only original and thumb in a bit mask. When both appeared it calls the primary
 * constructor; otherwise a cached reflective default-argument constructor fills the missing ones
 * with their defaults. toJson writes all three names.
 */
package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OnlineBookmarkStickerJsonAdapter(moshi: Moshi) : JsonAdapter<OnlineBookmarkSticker>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "original", "thumb")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id");

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "original");

    @Volatile
    private var constructorRef: Constructor<OnlineBookmarkSticker>? = null;

    override fun toString(): String {
        // 43 is 21 for GeneratedJsonAdapter( plus 21 for OnlineBookmarkSticker plus 1.
        return buildString(43) {
            append("GeneratedJsonAdapter(")
            append("OnlineBookmarkSticker")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): OnlineBookmarkSticker {
        var mutableMask = -1;
        var id: String? = null;
        var original: String? = null;
        var thumb: String? = null;

        reader.beginObject();
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName();
                    reader.skipValue();
                }

                0 -> {
                    // id clears no mask bit; its presence is checked after the loop with
                    // missingProperty instead.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader);
                }

                1 -> {
                    original = nullableStringAdapter.fromJson(reader);
                    mutableMask = mutableMask and 2.inv();
                }

                2 -> {
                    thumb = nullableStringAdapter.fromJson(reader);
                    mutableMask = mutableMask and 4.inv();
                }
            }
        }
        reader.endObject();
        // 0xfffffff9 means bits 1 and 2 are clear while bit 0 is still set, that is, both original
        // and thumb were read. Example: a JSON object with only id and thumb gives 0xfffffffb, so
        // the reflective path runs and original gets its default.
        if (mutableMask == 0xfffffff9.toInt()) {
            return OnlineBookmarkSticker(id ?: throw Util.missingProperty("id", "id", reader), original, thumb);
        } else {
            val localConstructorRef = constructorRef;
            // The arguments are the three fields, then the mask, then null for the marker; a
            // missing id throws before the constructor is reached.
            return (localConstructorRef ?: OnlineBookmarkSticker::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply { constructorRef = this }).newInstance(id
                    ?: throw Util.missingProperty("id", "id", reader), original, thumb, mutableMask, null);
        }
    }

    override fun toJson(writer: JsonWriter, value_: OnlineBookmarkSticker?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        stringAdapter.toJson(writer, value_.id);
        writer.name("original");
        nullableStringAdapter.toJson(writer, value_.original);
        writer.name("thumb");
        nullableStringAdapter.toJson(writer, value_.thumb);
        writer.endObject();
    }
}
