/*
 * Reads and writes MakePackToolsConfig with Moshi, tracking which of its two fields appeared in
 * the JSON so that absent ones get their Kotlin defaults. fromJson clears one mask bit per field
 * read. It then calls the primary constructor when both fields were present, or else the
 * defaults-aware constructor, which is looked up by reflection and cached. toJson always writes
 * both keys, including a null headersV2.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MakePackToolsConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MakePackToolsConfig>() {
  /**
   * The constructor is looked up on first need and kept here. Volatile makes the stored value
   * visible to other threads, so a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MakePackToolsConfig>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("headers", "headersV2")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "headers")

  private val nullableListOfMakePackToolsAdapter: JsonAdapter<List<MakePackTools>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MakePackTools::class.java),
      emptySet(), "headersV2")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("MakePackToolsConfig").append(')')
  }

  public override fun fromJson(reader: JsonReader): MakePackToolsConfig {
    // Each cleared bit marks a parameter that was read from the JSON
    var mask = -1
    var headers: List<String>? = null
    var headersV2: List<MakePackTools>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          headers = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headers",
              "headers", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          // An explicit JSON null is accepted here and still counts as present.
          headersV2 = nullableListOfMakePackToolsAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1, clearing bits 0 and 1 gives -4, binary …11100. If only headers was read,
    // the mask stays -2 and this fast path is skipped.
    if (mask == -4) {
      // Both parameters were present, so the primary constructor is enough
      return MakePackToolsConfig(
          headers = headers as List<String>,
          headersV2 = headersV2
      )
    }
    // Missing parameters take their defaults through the synthetic constructor
    val localConstructor: Constructor<MakePackToolsConfig> = this.constructorRef
        ?: MakePackToolsConfig::class.java.getDeclaredConstructor(List::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask tells the constructor which arguments to replace with defaults. With only headersV2
    // read the mask is -3, so bit 0 is still set and headers becomes the five default names. The
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(headers, headersV2, mask, null)
  }

  public override fun toJson(writer: JsonWriter, value_: MakePackToolsConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("headers")
    listOfStringAdapter.toJson(writer, value_.headers)
    writer.name("headersV2")
    nullableListOfMakePackToolsAdapter.toJson(writer, value_.headersV2)
    writer.endObject()
  }
}
