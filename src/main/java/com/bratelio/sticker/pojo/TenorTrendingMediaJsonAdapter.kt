/*
 * Converts TenorTrendingMedia to and from a JSON object with the keys gif and nanogif. Each value
 * is handed to a nullable adapter that the Moshi instance supplies once, at construction. fromJson
 * accepts the keys in any order and records in a bit mask which ones appeared. If both appeared it
 * calls the primary constructor; otherwise it calls a reflected default-filling constructor.
 * toJson writes both keys back in a fixed order, and the cached constructor is the only state
 * shared between calls.
 */
package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TenorTrendingMediaJsonAdapter(moshi: Moshi) : JsonAdapter<TenorTrendingMedia>() {
    /**
     * selectName returns each name's index here, so branch 0 is gif and branch 1 is nanogif;
     * reordering these names means reordering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gif", "nanogif")

    private val nullableGIFAdapter: JsonAdapter<GIF?> = moshi.adapter(
        GIF::class.java, emptySet(), "gif")

    private val nullableNanoGIFAdapter: JsonAdapter<NanoGIF?> = moshi.adapter(
        NanoGIF::class.java, emptySet(), "nanogif")

    /**
     * Filled on the first fromJson that needs defaults and reused afterwards; volatile so other
     * threads see it, though two concurrent first calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TenorTrendingMedia>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TenorTrendingMedia").append(')') }

    override fun fromJson(reader: JsonReader): TenorTrendingMedia {
        var gif: GIF? = null
        var nanogif: NanoGIF? = null
        // All bits start set, and each key read clears its own bit, so a bit still set marks an
        // absent key whose default is needed.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    gif = nullableGIFAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    nanogif = nullableNanoGIFAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown keys are consumed together with their values so the loop stays
                    // positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1 and 2 from -1 gives -4, so both keys were present, even if as JSON null.
        // JSON holding only gif leaves -2 and takes the else branch.
        return if (mask == -4) {
            TenorTrendingMedia(
                gif = gif,
                nanogif = nanogif)
        } else {
            // Fields missing from the JSON take their defaults through the synthetic constructor
            val localConstructor: Constructor<TenorTrendingMedia> = this.constructorRef ?:
            TenorTrendingMedia::class.java.getDeclaredConstructor(GIF::class.java,
                NanoGIF::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with their declared
            // defaults, and the trailing null fills the constructor-marker parameter.
            localConstructor.newInstance(gif, nanogif, mask, null)
        }
    }

    /**
     * A null top-level value is rejected. Null properties go to the nested adapters, and the
     * writer's serializeNulls setting decides whether those pairs appear.
     */
    override fun toJson(writer: JsonWriter, value_: TenorTrendingMedia?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gif")
        nullableGIFAdapter.toJson(writer, value_.gif)
        writer.name("nanogif")
        nullableNanoGIFAdapter.toJson(writer, value_.nanogif)
        writer.endObject()
    }
}
