/*
 * Converts between JSON objects and TenorSearchSuggestion with Moshi, reading and writing only the
 * "results" string list. fromJson tracks whether "results" appeared in a one-bit mask. When it
 * did, the data-class constructor is called directly; when it did not, a cached reflective
 * defaults constructor supplies the property's default. toJson always writes the "results" key.
 */
package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TenorSearchSuggestionJsonAdapter(moshi: Moshi) :
  JsonAdapter<TenorSearchSuggestion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "results")

  @Volatile
  private var constructorRef: Constructor<TenorSearchSuggestion>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("TenorSearchSuggestion").append(')')
  }

  override fun fromJson(reader: JsonReader): TenorSearchSuggestion {
    var results: List<String>? = null
    // Bit 0 stands for "results"; it stays set only when the key never appears.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          results = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Any other key is skipped with its whole value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so "results" was present, possibly as JSON null.
    if (mask0 == 0xfffffffe.toInt()) {
      return TenorSearchSuggestion(
          results = results
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // MutableList and List are the same java.util.List class at run time, so this matches the
        // constructor's list parameter; the Int mask and marker select the defaults variant.
        localConstructor = TenorSearchSuggestion::class.java.getDeclaredConstructor(
            MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // An empty object such as {} arrives here with mask0 = -1, so bit 0 is set and results gets
      // its default.
      return localConstructor.newInstance(
          results,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on null instead of writing a JSON null; callers needing that wrap the adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: TenorSearchSuggestion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    nullableListOfStringAdapter.toJson(writer, value_.results)

    writer.endObject()
  }
}
