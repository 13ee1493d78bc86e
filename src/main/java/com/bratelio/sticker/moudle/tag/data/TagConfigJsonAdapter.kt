/*
 * Reads and writes TagConfig JSON by matching each property name against a fixed options list and
 * passing values to nullable adapters taken from the Moshi instance. Reading collects fields into
 * locals and builds the object once the JSON object ends. Writing always emits all four names,
 * nulls included.
 */
package com.bratelio.sticker.moudle.tag.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TagConfigJsonAdapter(moshi: Moshi) : JsonAdapter<TagConfig>() {
  /**
   * The option order fixes the indexes that selectName returns: 0 enable, 1 tags, 2 type, 3 key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enable", "tags", "type", "key")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enable")

  private val nullableListOfTagAdapter: JsonAdapter<List<Tag>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
      "tags")

  /**
   * Shared by both the type and key fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("TagConfig").append(')') }

  override fun fromJson(reader: JsonReader): TagConfig {
    var enable: Boolean? = null
    var tags: List<Tag>? = null
    var type: String? = null
    var key: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name not in options, so extra JSON fields are skipped instead
      // of failing.
      when (reader.selectName(options)) {
        0 -> enable = nullableBooleanAdapter.fromJson(reader)
        1 -> tags = nullableListOfTagAdapter.fromJson(reader)
        2 -> type = nullableStringAdapter.fromJson(reader)
        3 -> key = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent fields stay null, since every constructor parameter accepts null; for example,
    // {"enable":true} yields tags, type and key all null.
    return TagConfig(
        enable = enable,
        tags = tags,
        type = type,
        key = key
    )
  }

  override fun toJson(writer: JsonWriter, value: TagConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("enable")
    nullableBooleanAdapter.toJson(writer, value.enable)
    writer.name("tags")
    nullableListOfTagAdapter.toJson(writer, value.tags)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value.key)
    writer.endObject()
  }
}
