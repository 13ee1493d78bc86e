/*
 * Converts LongPressConfig to and from JSON with Moshi, using the shared boolean and int adapters
 * for its two fields. Reading walks the object once, matches each name against a fixed options
 * table and skips unknown keys. It builds the config only when both fields were seen.
 */
package com.bratelio.sticker.moudle.maker.pack

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LongPressConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LongPressConfig>() {
  /**
   * The indexes selectName returns, 0 and 1, map to enable and duration in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enable", "duration")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enable")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "duration")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("LongPressConfig").append(')')
  }

  public override fun fromJson(reader: JsonReader): LongPressConfig {
    var enable: Boolean? = null
    var duration: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either field is rejected at once rather than treated as absent.
        0 -> enable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enable",
            "enable", reader)
        1 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required, so a missing one throws naming the JSON key; for example
    // {"enable":true} fails on duration.
    return LongPressConfig(
        enable = enable ?: throw Util.missingProperty("enable", "enable", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LongPressConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enable")
    booleanAdapter.toJson(writer, value_.enable)
    writer.name("duration")
    intAdapter.toJson(writer, value_.duration)
    writer.endObject()
  }
}
