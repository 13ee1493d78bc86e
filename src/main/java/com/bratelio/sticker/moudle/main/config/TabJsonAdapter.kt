/*
 * Converts Tab objects to and from JSON with Moshi, mapping JSON names such as ui_style and
 * reddot_count to Tab properties. fromJson reads fields in any order through the option table and
 * records in a bitmask which of eight defaultable fields appeared. It then builds the Tab through
 * either its plain constructor or a reflected default-argument constructor, which is cached after
 * the first lookup. hotSaveKey is set after construction, and toJson writes all eleven fields in a
 * fixed order.
 */
package com.bratelio.sticker.moudle.main.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TabJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Tab>() {
  /**
   * Each name's position is the index selectName returns, so the branches in fromJson rely on this
   * order; inserting or reordering names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "key",
      "ui_style", "hot_style", "isAnim", "url", "children",
      "reddot_count", "reddot_tap_behavior", "reddot_style", "hotSaveKey")

  /**
   * The last argument only labels errors; this adapter also serves key and hotSaveKey and rejects
   * a JSON null for them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Shared by all six int fields, and rejects JSON null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "uiStyle")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isAnim")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  /**
   * Nested children are read as Tab objects through the adapter Moshi resolves for Tab, so trees
   * of any depth parse recursively.
   */
  private val nullableListOfTabAdapter: JsonAdapter<List<Tab>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tab::class.java), emptySet(),
      "children")

  /**
   * The reflective lookup result is cached here; threads that race only repeat the lookup and
   * store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Tab>? = null

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Tab").append(')') }

  override fun fromJson(reader: JsonReader): Tab {
    var title: String? = null
    var key: String? = null
    // These zero and false starting values are not used as defaults: when a field is absent its
    // mask bit stays set and Tab's own default applies.
    var uiStyle: Int? = 0
    var hotStyle: Int? = 0
    var isAnim: Boolean? = false
    var url: String? = null
    var children: List<Tab>? = null
    var redDotCount: Int? = 0
    var redDotTapBehavior: Int? = 0
    var redDotStyle: Int? = 0
    var hotSaveKey: String? = null
    // All bits start set; reading a field clears its bit, from bit 2 for ui_style up to bit 9 for
    // reddot_style, while title and key use no bit.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        2 -> {
          uiStyle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiStyle", "ui_style",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          hotStyle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hotStyle",
              "hot_style", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          isAnim = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAnim", "isAnim",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          children = nullableListOfTabAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
            redDotCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redDotCount", "reddot_count", reader)
            mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
            redDotTapBehavior = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redDotTapBehavior", "reddot_tap_behavior", reader)
            mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
            redDotStyle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redDotStyle", "reddot_style", reader)
            mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
            // hotSaveKey clears no mask bit because it is not a constructor parameter.
            hotSaveKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hotSaveKey", "hotSaveKey", reader)
        }
        -1 -> {
          // Unknown names are skipped together with their values so the reader stays positioned at
          // the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property with a default value was read, so the primary constructor can be used.
    return if (mask0 == 0xfffffc03.toInt()) {
      // Reaching here means every bit from 2 to 9 was cleared, so each non-null assertion holds.
      Tab(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        key = key ?: throw Util.missingProperty("key", "key", reader),
        uiStyle = uiStyle!!,
          hotStyle = hotStyle!!,
        isAnim = isAnim!!,
        url = url,
        children = children,
          redDotCount = redDotCount!!,
          redDotTapBehavior = redDotTapBehavior!!,
          redDotStyle = redDotStyle!!
      )
    } else {
      // Kotlin's default-argument constructor takes the eleven parameters plus the mask and a
      // marker; a set bit means use the default. For example, JSON with only title, key and
      // ui_style leaves mask0 at 0xfffffffb, so all defaultable fields except uiStyle take Tab's
      // defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Tab> = this.constructorRef ?:
          Tab::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              String::class.java, List::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      localConstructor.newInstance(
        title ?: throw Util.missingProperty("title", "title", reader),
        key ?: throw Util.missingProperty("key", "key", reader),
        uiStyle,
          hotStyle,
        isAnim,
        url,
        children,
          redDotCount,
          redDotTapBehavior,
          redDotStyle,
        mask0,
        null
      )
    }.apply {
        // Missing hotSaveKey keeps whatever value the new Tab already holds.
        this.hotSaveKey = hotSaveKey ?: this.hotSaveKey
    }
  }

  override fun toJson(writer: JsonWriter, value_: Tab?) {
    // Null Tabs are refused here; callers needing null must wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("ui_style")
    intAdapter.toJson(writer, value_.uiStyle)
    writer.name("hot_style")
    intAdapter.toJson(writer, value_.hotStyle)
    writer.name("isAnim")
    booleanAdapter.toJson(writer, value_.isAnim)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("children")
    nullableListOfTabAdapter.toJson(writer, value_.children)
    writer.name("reddot_count")
    intAdapter.toJson(writer, value_.redDotCount)
    writer.name("reddot_tap_behavior")
    intAdapter.toJson(writer, value_.redDotTapBehavior)
    writer.name("reddot_style")
    intAdapter.toJson(writer, value_.redDotStyle)
    // Written through the non-null string adapter, like title and key.
    writer.name("hotSaveKey")
    stringAdapter.toJson(writer, value_.hotSaveKey)
    writer.endObject()
  }
}
