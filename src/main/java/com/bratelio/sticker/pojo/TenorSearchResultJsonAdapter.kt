/*
 * Converts between JSON objects and TenorSearchResult using Moshi, mapping fifteen JSON keys onto
 * the class's properties, some under other names, such as h1_title to h1Title, media_formats to
 * media and source_id to sourceID. One delegate adapter per property type is built from the given
 * Moshi instance when the adapter is constructed. Reading marks each key it meets in a bitmask. If
 * every key appeared it calls the primary constructor; otherwise it uses a cached reflective
 * default-arguments constructor so absent keys take the class's own defaults. Writing emits all
 * fifteen keys in one fixed order.
 */
package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TenorSearchResultJsonAdapter(moshi: Moshi) : JsonAdapter<TenorSearchResult>() {
  /**
   * The index of each name here is the branch number in fromJson and the bit it clears in mask0,
   * so reordering this list means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "h1_title",
      "media_formats", "bg_color", "created", "itemurl", "url", "tags", "flags", "shares",
      "hasaudio", "hascaption", "source_id", "composite")

  /**
   * One adapter serves all seven string properties; the trailing name only labels this lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableTenorTrendingMediaAdapter: JsonAdapter<TenorTrendingMedia?> =
      moshi.adapter(TenorTrendingMedia::class.java, emptySet(), "media")

  /**
   * The boxed Double type lets a missing or JSON null "created" stay null instead of forcing a
   * primitive.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "created")

  /**
   * Shared by tags and flags, whose elements are decoded generically because the element type is
   * Any.
   */
  private val nullableListOfNullableAnyAdapter: JsonAdapter<List<Any?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
          "tags")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "shares")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hasaudio")

  /**
   * "composite" has no fixed shape, so it is read into whatever generic value the JSON holds.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "composite")

  /**
   * Filled lazily on the first partial object. Concurrent first calls may each look it up, and the
   * last write wins.
   */
  @Volatile
  private var constructorRef: Constructor<TenorSearchResult>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TenorSearchResult").append(')')
  }

  override fun fromJson(reader: JsonReader): TenorSearchResult {
    reader.beginObject()
    var id: String? = null
    var title: String? = null
    var h1Title: String? = null
    var media: TenorTrendingMedia? = null
    var bgColor: String? = null
    var created: Double? = null
    var itemurl: String? = null
    var url: String? = null
    var tags: List<Any?>? = null
    var flags: List<Any?>? = null
    var shares: Long? = null
    var hasaudio: Boolean? = null
    var hascaption: Boolean? = null
    var sourceID: String? = null
    var composite: Any? = null
    // Starts with all bits set; reading key i clears bit i, so a set bit later means "key absent,
    // use the default".
    var mask0 = -1
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          // A key with an explicit JSON null still clears its bit, so null overrides the
          // property's default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          h1Title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          media = nullableTenorTrendingMediaAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          bgColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          created = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          itemurl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          tags = nullableListOfNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          flags = nullableListOfNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          shares = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          hasaudio = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          hascaption = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          sourceID = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          composite = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values, nested or not, are dropped so the reader stays aligned
          // for the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff8000 has exactly the low 15 bits clear, which means all fifteen keys were seen. For
    // example, {"id":"a"} leaves mask0 at 0xfffffffe, so it takes the reflective branch with bits
    // 1–14 still set.
    if (mask0 == 0xffff8000.toInt()) {
      return TenorSearchResult(
          id = id,
          title = title,
          h1Title = h1Title,
          media = media,
          bgColor = bgColor,
          created = created,
          itemurl = itemurl,
          url = url,
          tags = tags,
          flags = flags,
          shares = shares,
          hasaudio = hasaudio,
          hascaption = hascaption,
          sourceID = sourceID,
          composite = composite
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The parameter list is the fifteen properties in declaration order, then the Int default
        // mask, then the marker type that picks out Kotlin's synthetic defaults constructor.
        localConstructor = TenorSearchResult::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, TenorTrendingMedia::class.java,
            String::class.java, Double::class.javaObjectType, String::class.java,
            String::class.java, List::class.java, List::class.java,
            Long::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            String::class.java,
            Any::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // mask0 tells the synthetic constructor which arguments to replace with defaults, and the
      // marker slot is passed as null.
      return localConstructor.newInstance(
          id,
          title,
          h1Title,
          media,
          bgColor,
          created,
          itemurl,
          url,
          tags,
          flags,
          shares,
          hasaudio,
          hascaption,
          sourceID,
          composite,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected here; nullable results must go through a nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: TenorSearchResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // Null property values are handed to the nullable delegates rather than skipped here.
    nullableStringAdapter.toJson(writer, value_.id)

    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)

    writer.name("h1_title")
    nullableStringAdapter.toJson(writer, value_.h1Title)

    writer.name("media_formats")
    nullableTenorTrendingMediaAdapter.toJson(writer, value_.media)

    writer.name("bg_color")
    nullableStringAdapter.toJson(writer, value_.bgColor)

    writer.name("created")
    nullableDoubleAdapter.toJson(writer, value_.created)

    writer.name("itemurl")
    nullableStringAdapter.toJson(writer, value_.itemurl)

    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)

    writer.name("tags")
    nullableListOfNullableAnyAdapter.toJson(writer, value_.tags)

    writer.name("flags")
    nullableListOfNullableAnyAdapter.toJson(writer, value_.flags)

    writer.name("shares")
    nullableLongAdapter.toJson(writer, value_.shares)

    writer.name("hasaudio")
    nullableBooleanAdapter.toJson(writer, value_.hasaudio)

    writer.name("hascaption")
    nullableBooleanAdapter.toJson(writer, value_.hascaption)

    writer.name("source_id")
    nullableStringAdapter.toJson(writer, value_.sourceID)

    writer.name("composite")
    nullableAnyAdapter.toJson(writer, value_.composite)

    writer.endObject()
  }
}
