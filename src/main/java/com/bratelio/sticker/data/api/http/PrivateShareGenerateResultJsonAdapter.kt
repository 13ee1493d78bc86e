/*
 * Converts PrivateShareGenerateResult to and from JSON with Moshi, reading the object key by key
 * and matching names through a prebuilt options table. All three fields are required: reading
 * fails on a null or absent value, and writing emits url, password and type in that order.
 */
package com.bratelio.sticker.data.api.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PrivateShareGenerateResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<PrivateShareGenerateResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "password", "type")

  /**
   * One String adapter serves all three fields, since they share a type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "url")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("PrivateShareGenerateResult").append(')') }

  public override fun fromJson(reader: JsonReader): PrivateShareGenerateResult {
    reader.beginObject()
    var url: String? = null
    var password: String? = null
    var type: String? = null
    while (reader.hasNext()) {
      // selectName returns the index of the matching entry in options (0 url, 1 password, 2 type),
      // or -1 for an unknown key; if a key repeats, the later value wins.
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        1 -> password = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("password", "password", reader)
        2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown keys and their values are skipped, so extra server fields do not break
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PrivateShareGenerateResult(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PrivateShareGenerateResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
