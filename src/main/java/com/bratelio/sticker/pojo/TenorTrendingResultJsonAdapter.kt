/*
 * Converts TenorTrendingResult to and from a JSON object with ten keys, storing the media_formats
 * key in the media property. The nested adapters come from Moshi once, in the constructor. The
 * string adapter is shared by url, itemurl, title and id, and TenorTrendingMedia is resolved
 * through the same Moshi instance. fromJson tracks the keys it sees in a bit mask and then picks
 * either the primary constructor or the default-filling one. toJson writes all ten keys in
 * declaration order.
 */
package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TenorTrendingResultJsonAdapter(moshi: Moshi) : JsonAdapter<TenorTrendingResult>() {
    /**
     * The position of each name is the branch index in fromJson. For example, media_formats at
     * index 2 feeds the media property, so this order and the when branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tags", "url",
        "media_formats", "created", "shares", "itemurl", "composite", "hasaudio", "title", "id")

    /**
     * Elements are typed Any, so Moshi decodes them as untyped values: maps, lists, strings,
     * doubles, booleans or null.
     */
    private val nullableListOfNullableAnyAdapter: JsonAdapter<List<Any?>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "tags")

    /**
     * One adapter serves all four String properties; the "url" argument is only the name passed to
     * the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "url")

    private val nullableTenorTrendingMediaAdapter: JsonAdapter<TenorTrendingMedia?> = moshi.adapter(
        TenorTrendingMedia::class.java, emptySet(), "media")

    /**
     * The boxed class is used so that the adapter matches a nullable Double instead of the
     * primitive.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "created")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "shares")

    /**
     * Typed Any, so whatever JSON shape composite has is kept as an untyped value.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java, emptySet(), "composite")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "hasaudio")

    /**
     * Reflected constructor cached after its first lookup in fromJson; concurrent first calls may
     * each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<TenorTrendingResult>? = null

    /**
     * 41 is the length of "GeneratedJsonAdapter(TenorTrendingResult)": 21 + 19 + 1.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TenorTrendingResult").append(')') }

    override fun fromJson(reader: JsonReader): TenorTrendingResult {
        var tags: List<Any?>? = null
        var url: String? = null
        var media: TenorTrendingMedia? = null
        var created: Double? = null
        var shares: Long? = null
        var itemurl: String? = null
        var composite: Any? = null
        var hasaudio: Boolean? = null
        var title: String? = null
        var id: String? = null
        // Option index n owns bit 1 shl n; a key that is read, even as JSON null, clears its bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tags = nullableListOfNullableAnyAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    media = nullableTenorTrendingMediaAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    created = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    shares = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    itemurl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    composite = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    hasaudio = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all ten bits from -1 leaves -1024. If only id is missing, bit 0x200 stays set,
        // the mask is -512, and the else branch supplies id's default.
        return if (mask == -1024) {
            TenorTrendingResult(
                tags = tags,
                url = url,
                media = media,
                created = created,
                shares = shares,
                itemurl = itemurl,
                composite = composite,
                hasaudio = hasaudio,
                title = title,
                id = id)
        } else {
            // Fields missing from the JSON take their defaults through the synthetic constructor
            val localConstructor: Constructor<TenorTrendingResult> = this.constructorRef ?:
            TenorTrendingResult::class.java.getDeclaredConstructor(List::class.java,
                String::class.java, TenorTrendingMedia::class.java, Double::class.javaObjectType,
                Long::class.javaObjectType, String::class.java, Any::class.java,
                Boolean::class.javaObjectType, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow the property order, then the mask, then null for the marker
            // parameter.
            localConstructor.newInstance(tags, url, media, created, shares, itemurl, composite,
                hasaudio, title, id, mask, null)
        }
    }

    /**
     * Writes every property, including nulls, under its JSON key, with media going out as
     * media_formats to mirror fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: TenorTrendingResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tags")
        nullableListOfNullableAnyAdapter.toJson(writer, value_.tags)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("media_formats")
        nullableTenorTrendingMediaAdapter.toJson(writer, value_.media)
        writer.name("created")
        nullableDoubleAdapter.toJson(writer, value_.created)
        writer.name("shares")
        nullableLongAdapter.toJson(writer, value_.shares)
        writer.name("itemurl")
        nullableStringAdapter.toJson(writer, value_.itemurl)
        writer.name("composite")
        nullableAnyAdapter.toJson(writer, value_.composite)
        writer.name("hasaudio")
        nullableBooleanAdapter.toJson(writer, value_.hasaudio)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
