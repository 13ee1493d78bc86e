/*
 * Reads and writes StickerOperationStyleConfig as a JSON object with the keys sp and sd, reusing
 * one Int adapter for both. While reading, a bitmask records which keys appeared. If both
 * appeared, the constructor is called directly. Otherwise a reflective constructor is called, so
 * that absent fields keep their declared defaults.
 */
package com.bratelio.sticker.data.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StickerOperationStyleConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StickerOperationStyleConfig>() {
  /**
   * Key order fixes the indexes selectName returns: 0 for sp, 1 for sd, -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sp", "sd")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sp")

  @Volatile
  private var constructorRef: Constructor<StickerOperationStyleConfig>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("StickerOperationStyleConfig").append(')') }

  override fun fromJson(reader: JsonReader): StickerOperationStyleConfig {
    var sp: Int? = 0
    var sd: Int? = 0
    // Bit 0 stands for sp and bit 1 for sd; a set bit means that key has not been read yet.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for either key throws rather than falling back to the default.
          sp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sp", "sp", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          sd = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sd", "sd", reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 and 1 cleared is -4, so this branch runs only when both keys were read.
    if (mask0 == -4) {
      return StickerOperationStyleConfig(
        sp = sp!!,
        sd = sd!!,
      )
    }
    // The default-filling constructor is looked up once and cached; concurrent calls may each look
    // it up before the cache is set.
    @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<StickerOperationStyleConfig> =
        this.constructorRef ?: StickerOperationStyleConfig::class.java.getDeclaredConstructor(
        Int::class.java, Int::class.java,
        Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The still-set bits in mask0 tell this constructor which parameters take their defaults; for
    // example, reading only sd leaves bit 0 set, so sp becomes 0.
    return localConstructor.newInstance(
        sp,
        sd,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: StickerOperationStyleConfig?) {
    if (value_ == null) {
      // A null value is rejected here, so a nullable field needs the nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sp")
    intAdapter.toJson(writer, value_.sp)
    writer.name("sd")
    intAdapter.toJson(writer, value_.sd)
    writer.endObject()
  }
}
