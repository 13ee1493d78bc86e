/*
 * Converts between JSON objects and TenorTrendingBean with Moshi, handling the "results" list of
 * TenorTrendingResult and the "next" string. Each result element is decoded by the adapter Moshi
 * supplies for TenorTrendingResult. fromJson records in a two-bit mask which of the two keys
 * appeared. It builds the object directly when both did, or through a cached reflective defaults
 * constructor otherwise. toJson writes both keys in a fixed order.
 */
package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TenorTrendingBeanJsonAdapter(moshi: Moshi) :
  JsonAdapter<TenorTrendingBean>() {
  /**
   * Index 0 is "results" and index 1 is "next"; these indexes are also the mask bits cleared in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("results", "next")

  /**
   * Built from a parameterized List type so Moshi resolves the element adapter for
   * TenorTrendingResult.
   */
  private val nullableListOfTenorTrendingResultAdapter: JsonAdapter<List<TenorTrendingResult>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TenorTrendingResult::class.java),
          emptySet(), "results")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<TenorTrendingBean>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TenorTrendingBean").append(')')
  }

  override fun fromJson(reader: JsonReader): TenorTrendingBean {
    var results: List<TenorTrendingResult>? = null
    var next: String? = null
    // Bit 0 tracks "results" and bit 1 tracks "next"; both begin set, meaning absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          results = nullableListOfTenorTrendingResultAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys are consumed together with their values so parsing can continue.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has both low bits clear, so both keys were present. For {"results":[]} the mask
    // is 0xfffffffe, bit 1 remains set, and next is filled from its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return TenorTrendingBean(
          results = results,
          next = next
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The argument types are the two properties, then the Int mask, then the marker type,
        // which together pick Kotlin's synthetic defaults constructor.
        localConstructor = TenorTrendingBean::class.java.getDeclaredConstructor(
            MutableList::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        // Cached so later partial objects reuse the reflective lookup.
        this.constructorRef = localConstructor
      }
      return localConstructor.newInstance(
          results,
          next,
          mask0,
          null
      )
    }
  }

  /**
   * Rejects null; wrap with nullSafe() to write nullable beans.
   */
  override fun toJson(writer: JsonWriter, value_: TenorTrendingBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    // The list goes through the element adapter for TenorTrendingResult, and a null list is passed
    // to that adapter rather than skipped here.
    nullableListOfTenorTrendingResultAdapter.toJson(writer, value_.results)

    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)

    writer.endObject()
  }
}
