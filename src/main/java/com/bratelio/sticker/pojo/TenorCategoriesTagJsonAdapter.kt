/*
 * Converts TenorCategoriesTag to and from JSON with Moshi, using one nullable String adapter for
 * all four fields. fromJson matches keys by position in options, skips unknown keys, and clears
 * one mask bit per key it reads. When all four keys appeared it calls the constructor directly;
 * otherwise it calls the defaults constructor by reflection and caches it. toJson writes all four
 * keys, nulls included.
 */
package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TenorCategoriesTagJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TenorCategoriesTag>() {
  private val options: JsonReader.Options = JsonReader.Options.of("searchterm", "path", "image",
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "searchterm")

  @Volatile
  private var constructorRef: Constructor<TenorCategoriesTag>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TenorCategoriesTag").append(')') }

  override fun fromJson(reader: JsonReader): TenorCategoriesTag {
    // Bits 0 to 3 track searchterm, path, image and name in that order. A key whose value is JSON
    // null still clears its bit.
    var mask0 = -1
    var searchterm: String? = null
    var path: String? = null
    var image: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // searchterm
          searchterm = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // path
          path = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // image
          image = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // name
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four low bits cleared from -1 gives 0xfffffff0. For example, a tag with only name and
    // image leaves bits 0 and 1 set, so the mask is 0xfffffff3 and the reflective branch runs.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TenorCategoriesTag(
          searchterm = searchterm,
          path = path,
          image = image,
          name = name
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<TenorCategoriesTag> = this.constructorRef ?:
          TenorCategoriesTag::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Each bit still set makes the constructor use that field's default, and the trailing null
      // fills the marker parameter. Every default here is null, so the resulting values match
      // those of the direct call.
      return localConstructor.newInstance(
          searchterm,
          path,
          image,
          name,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: TenorCategoriesTag?) {
    // A null value throws; writing a nullable tag needs the adapter wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchterm")
    nullableStringAdapter.toJson(writer, value.searchterm)
    writer.name("path")
    nullableStringAdapter.toJson(writer, value.path)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
