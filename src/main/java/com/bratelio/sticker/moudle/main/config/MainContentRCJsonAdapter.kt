/*
 * Converts MainContentRC to and from JSON with the keys "hovers", "hover_style" and
 * "maker_btn_style". While reading, it records in a bitmask which of the two optional keys
 * appeared. If both did, it calls the normal constructor. Otherwise it passes the mask to the
 * defaults constructor, so absent fields get their declared defaults. That constructor is looked
 * up once and then cached.
 */
package com.bratelio.sticker.moudle.main.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * // JsonAdapter for com.bratelio.sticker.moudle.main.config.MainContentRC
 * ```
 */
public class MainContentRCJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MainContentRC>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("hovers", "hover_style", "maker_btn_style")

  private val listOfMainHoverAdapter: JsonAdapter<List<MainHover>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, MainHover::class.java),
      emptySet(), "hovers")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "hover_style")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "maker_btn_style")

  @Volatile
  private var constructorRef: Constructor<MainContentRC>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MainContentRC").append(')') }

  public override fun fromJson(reader: JsonReader): MainContentRC {
    var hovers_: List<MainHover>? = null
    var hover_style: String? = null
    var maker_btn_style: Int? = null
    // All bits start set. Bit 1 stands for hover_style and bit 2 for maker_btn_style, and each is
    // cleared once its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // hovers has no default: a JSON null throws here, and an absent key throws below.
        0 -> hovers_ = listOfMainHoverAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("hovers", "hovers", reader)
        1 -> {
          hover_style = nullableStringAdapter.fromJson(reader)
          // An explicit null still clears the bit, so the field stays null rather than taking its
          // default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          maker_btn_style = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both optional keys were present. For
    // example, if only hovers and hover_style are given, mask0 is 0xfffffffd; bit 2 is still set,
    // so maker_btn_style takes its default below.
    if (mask0 == 0xfffffff9.toInt()) {
      @Suppress("UNCHECKED_CAST")
          return MainContentRC(
          hovers = hovers_ ?: throw Util.missingProperty("hovers", "hovers", reader),
          hover_style = hover_style,
          maker_btn_style = maker_btn_style
      )
    }
    // Reflectively invoke the synthetic defaults constructor (happens when arguments with
    // default values are absent from json)
    val localConstructor: Constructor<MainContentRC> = this.constructorRef ?:
        MainContentRC::class.java.getDeclaredConstructor(List::class.java,
            String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        hovers_ ?: throw Util.missingProperty("hovers", "hovers", reader),
        hover_style,
        maker_btn_style,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: MainContentRC?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hovers")
    listOfMainHoverAdapter.toJson(writer, value.hovers)
    writer.name("hover_style")
    nullableStringAdapter.toJson(writer, value.hover_style)
    writer.name("maker_btn_style")
    nullableIntAdapter.toJson(writer, value.maker_btn_style)
    writer.endObject()
  }
}
