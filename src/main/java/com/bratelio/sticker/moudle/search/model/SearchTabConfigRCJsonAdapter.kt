/*
 * Converts SearchTabConfigRC to and from JSON objects with the keys tabs and default. fromJson
 * notes which keys appeared in a bit mask. If both appeared, it uses the plain constructor;
 * otherwise it uses Kotlin's default-argument constructor so missing keys get their declared
 * defaults. toJson always writes both keys.
 */
package com.bratelio.sticker.moudle.search.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchTabConfigRCJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchTabConfigRC>() {
  /**
   * selectName returns 0 for tabs, 1 for default and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tabs", "default")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "tabs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "default")

  @Volatile
  private var constructorRef: Constructor<SearchTabConfigRC>? = null

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SearchTabConfigRC").append(')') }

  public override fun fromJson(reader: JsonReader): SearchTabConfigRC {
    var tabs: List<String>? = null
    var default: String? = null
    // Starts with every bit set. Each key read clears its own bit: bit 0 for tabs and bit 1 for
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the default.
          tabs = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabs",
              "tabs", reader)
          mask0 = mask0 and -2
        }
        1 -> {
          default = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("default",
              "default", reader)
          mask0 = mask0 and -3
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means both bits are cleared, so every field came from JSON. For example,
    // {"tabs":["Pack"]} leaves mask0 at -2, so this branch is skipped and default becomes All.
    if (mask0 == -4) {
      @Suppress("UNCHECKED_CAST", "UNCHECKED_CAST_TO_NOT_NULL_TYPE_PARAMETER")
      return SearchTabConfigRC(
        tabs = tabs as List<String>,
        default = default as String
      )
    }
    val localConstructor = this.constructorRef ?:
        (SearchTabConfigRC::class.java.getDeclaredConstructor(List::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it })
    return localConstructor.newInstance(
      tabs,
      default,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SearchTabConfigRC?) {
    // Null values are rejected; callers that need null support wrap the adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tabs")
    listOfStringAdapter.toJson(writer, value_.tabs)
    writer.name("default")
    stringAdapter.toJson(writer, value_.default)
    writer.endObject()
  }
}
