/*
 * Converts MainContent to and from a JSON object with one string key, "name". Reading walks every
 * key, keeps the last "name" seen when it is duplicated, and skips all others. Writing emits only
 * that key.
 */
package com.bratelio.sticker.moudle.main.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * // JsonAdapter for com.bratelio.sticker.moudle.main.config.MainContent
 * ```
 */
public class MainContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MainContent>() {
  /**
   * In selectName, index 0 matches "name" and -1 means any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MainContent").append(')') }

  public override fun fromJson(reader: JsonReader): MainContent {
    var name_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for "name" throws here instead of being stored.
        0 -> name_ = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, name_ is still null and a missing-property error is thrown.
    return MainContent(
        name = name_ ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: MainContent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
