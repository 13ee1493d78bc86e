/*
 * Converts TenorCategoriesBean to and from JSON with Moshi. fromJson reads the keys, hands locale
 * to a nullable String adapter and tags to a List<TenorCategoriesTag> adapter, skips unknown keys,
 * and records the keys it saw in a bit mask. The mask decides between the plain constructor and
 * the reflective defaults constructor. toJson always writes both keys, including a null locale.
 */
package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TenorCategoriesBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TenorCategoriesBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("locale", "tags")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "locale")

  private val listOfTenorCategoriesTagAdapter: JsonAdapter<List<TenorCategoriesTag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TenorCategoriesTag::class.java),
      emptySet(), "tags")

  @Volatile
  private var constructorRef: Constructor<TenorCategoriesBean>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TenorCategoriesBean").append(')') }

  override fun fromJson(reader: JsonReader): TenorCategoriesBean {
    var tags: List<TenorCategoriesTag>? = null
    // Bit 0 tracks locale and bit 1 tracks tags; a bit is cleared once its key is read, and the
    // other bits stay set.
    var mask0 = -1
    var locale: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // locale
          locale = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // An explicit JSON null for tags throws, while a missing tags key falls back to the
        // empty-list default.
        1 -> {
          // tags
          tags = listOfTenorCategoriesTagAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tags", "tags", reader)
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
    // -1 with bits 0 and 1 cleared is 0xfffffffc. For example, {"locale":"en"} leaves 0xfffffffe,
    // so the else branch runs and tags becomes emptyList().
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TenorCategoriesBean(
          locale = locale,
          tags = tags as List<TenorCategoriesTag>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<TenorCategoriesBean> = this.constructorRef ?:
          TenorCategoriesBean::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Each bit still set in mask0 makes the constructor use that parameter's default; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          locale,
          tags,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: TenorCategoriesBean?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locale")
    nullableStringAdapter.toJson(writer, value.locale)
    writer.name("tags")
    listOfTenorCategoriesTagAdapter.toJson(writer, value.tags)
    writer.endObject()
  }
}
