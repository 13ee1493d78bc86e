/*
 * Converts GIF to and from a JSON object with four keys. fromJson reads keys in any order, marks
 * each key it finds by clearing a bit in mask0, then builds the object either with the plain
 * constructor or with Kotlin's default-argument constructor, which it finds by reflection and
 * caches in constructorRef. toJson writes the four keys in a fixed order through the same per-type
 * adapters.
 */
package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GIFJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GIF>() {
  /**
   * selectName returns indices 0 to 3 in this order, so the when branches below rely on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "dims", "preview", "size")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "dims")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "size")

  @Volatile
  private var constructorRef: Constructor<GIF>? = null

  /**
   * 25 is the exact length of "GeneratedJsonAdapter(GIF)".
   */
  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("GIF").append(')') }

  override fun fromJson(reader: JsonReader): GIF {
    var result0: String? = null
    var result1: List<Long>? = null
    var result2: String? = null
    var result3: Long? = null
    // Starts with all bits set, and each key that is read clears its own bit. A key given as JSON
    // null still clears its bit, and a repeated key overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // url
          result0 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // dims
          result1 = nullableListOfLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // preview
          result2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // size
          result3 = nullableLongAdapter.fromJson(reader)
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
    // This is true only when bits 0 to 3 are all cleared, meaning every key was present. For
    // example, input with only url and size leaves 0xfffffff6, so the reflective branch runs.
    if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return GIF(
        url = result0,
        dims = result1,
        preview = result2,
        size = result3
      )
    } else {
      val localConstructor: Constructor<GIF> = this.constructorRef ?:
          GIF::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, String::class.java, Long::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The synthetic constructor uses the declared default for each parameter whose bit is still
      // set in mask0.
      return localConstructor.newInstance(
          result0,
          result1,
          result2,
          result3,
          mask0,
          /*DefaultConstructorMarker*/null)
    }
  }

  /**
   * Every name is written even when its value is null; whether a null pair reaches the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: GIF?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("dims")
    nullableListOfLongAdapter.toJson(writer, value_.dims)
    writer.name("preview")
    nullableStringAdapter.toJson(writer, value_.preview)
    writer.name("size")
    nullableLongAdapter.toJson(writer, value_.size)
    writer.endObject()
  }
}
