/*
 * Reads and writes TenorSearchBean JSON through two delegate adapters. fromJson records which
 * names appeared in a bit mask, then calls either the plain constructor or a defaults constructor
 * found by reflection. toJson writes both fields in order.
 */
package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Moshi generated adapter for [TenorSearchBean]. */
class TenorSearchBeanJsonAdapter(moshi: Moshi) : JsonAdapter<TenorSearchBean>() {
  /**
   * selectName returns 0 for results, 1 for next and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("results", "next")

  private val listOfTenorSearchResultAdapter: JsonAdapter<List<TenorSearchResult>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TenorSearchResult::class.java),
      emptySet(), "results")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  /**
   * Caches the constructor after the first reflective lookup; volatile so other threads see the
   * stored value.
   */
  @Volatile
  private var constructorRef: Constructor<TenorSearchBean>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TenorSearchBean").append(')') }

  override fun fromJson(reader: JsonReader): TenorSearchBean {
    var results: List<TenorSearchResult>? = null
    var next: String? = null
    // Each set bit marks a field not yet seen: bit 0 is results, bit 1 is next.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for results throws here instead of falling back to the empty default.
          results = listOfTenorSearchResultAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("results", "results", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals -4 only when both low bits were cleared, so results!! cannot fail. With only results
    // present the mask is -2, so the else branch runs with bit 1 still set.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TenorSearchBean(
          results = results!!,
          next = next
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TenorSearchBean> = this.constructorRef ?:
          TenorSearchBean::class.java.getDeclaredConstructor(List::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Set bits in the mask tell the constructor which arguments to replace with defaults; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          results,
          next,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: TenorSearchBean?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are always written, including next when it is null.
    writer.beginObject()
    writer.name("results")
    listOfTenorSearchResultAdapter.toJson(writer, value.results)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value.next)
    writer.endObject()
  }
}
