/*
 * Converts PushRecallConfig to and from JSON through Moshi, reading only "count" and "delay" and
 * skipping any other names. fromJson clears one bit of a mask for each field it finds. When both
 * fields arrive, it calls the plain constructor. Otherwise it passes the mask to the defaults
 * constructor so that missing fields take the class defaults.
 */
package com.bratelio.sticker.data.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PushRecallConfigJsonAdapter(moshi: Moshi) : JsonAdapter<PushRecallConfig>() {
  /**
   * The name order sets the selectName indices, so "count" is 0 and "delay" is 1, matching the
   * when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "delay")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "count")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "delay")

  @Volatile
  private var constructorRef: Constructor<PushRecallConfig>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PushRecallConfig").append(')') }

  public override fun fromJson(reader: JsonReader): PushRecallConfig {
    // These zeros are placeholders: the defaults constructor ignores any field whose mask bit is
    // still set and substitutes the class default.
    var count: Int? = 0
    var delay: Long? = 0L
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the default; the delay branch
          // below does the same.
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          delay = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay", "delay",
              reader)
          // $mask = $mask and (1 shl 1).inv()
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
    // Starting from -1, clearing bit 0 and bit 1 leaves 0xfffffffc, which is reached only when
    // both fields were read.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set
      PushRecallConfig(
        count = count as Int,
        delay = delay as Long
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<PushRecallConfig> = this.constructorRef ?:
          PushRecallConfig::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor is looked up reflectively the first time it is needed, then reused from
      // the volatile constructorRef; the trailing null fills the marker parameter.
      localConstructor.newInstance(
        count,
        delay,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PushRecallConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Both fields are always written, count first, even when they equal the defaults.
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("delay")
    longAdapter.toJson(writer, value_.delay)
    writer.endObject()
  }
}
