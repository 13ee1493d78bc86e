/*
 * Converts Tag objects to and from JSON objects with Moshi, using eight fixed keys that match the
 * constructor parameters. fromJson reads keys in any order through the Options table and hands
 * each value to a typed delegate adapter. It also records in a bitmask which of the five defaulted
 * parameters were present. When all five appear, it calls the constructor directly; otherwise it
 * reflectively calls the defaults constructor, which is cached in constructorRef. toJson writes
 * all eight keys in a fixed order.
 */
package com.bratelio.sticker.moudle.tag.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TagJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Tag>() {
  /**
   * The position of each name here is the branch number that selectName returns in fromJson, so
   * reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imagUrl", "text", "tag", "id", "backgroudcolor", "isSuperTag", "bigImageUrl", "childTags")

  /**
   * Shared by the three required fields; when JSON null is read through it, fromJson turns the
   * null into an unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imagUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSuperTag")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "childTags")

  /**
   * Volatile so that a constructor looked up by one thread is visible to others; a race only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Tag>? = null

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Tag").append(')') }

  override fun fromJson(reader: JsonReader): Tag {
    var imagUrl: String? = null
    var text: String? = null
    var tag: String? = null
    var id: String? = null
    var backgroudcolor: String? = null
    var isSuperTag: Boolean? = null
    var bigImageUrl: String? = null
    var childTags: List<String>? = null
    // Starts with every bit set; each optional key that is read clears its bit (bit 3 for id
    // through bit 7 for childTags), and the defaults constructor treats set bits as "use the
    // default".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> imagUrl = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("imagUrl", "imagUrl", reader)
        1 -> text = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("text", "text", reader)
        2 -> tag = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("tag", "tag", reader)
        3 -> {
          id = this.nullableStringAdapter.fromJson(reader)
          // 0xfffffff7 clears bit 3, matching id's parameter position 3; the following masks clear
          // bits 4 to 7 in the same way.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          backgroudcolor = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          isSuperTag = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          bigImageUrl = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          childTags = this.nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName then skipValue drops an unknown key together with its whole value, including
          // nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals 0xffffff07 only when bits 3 to 7 were all cleared, so all eight keys were read. If
    // only "id" is missing, bit 3 stays set, the mask is 0xffffff0f, and the reflective path runs.
    if (mask0 == 0xffffff07.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Tag(
        imagUrl = imagUrl ?: throw Util.missingProperty("imagUrl", "imagUrl", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        id = id,
        backgroudcolor = backgroudcolor,
        isSuperTag = isSuperTag,
        bigImageUrl = bigImageUrl,
        childTags = childTags
      )
    }
    // Reflectively invoke the synthetic defaults constructor (cached after first use)
    val localConstructor: Constructor<Tag> = this.constructorRef ?:
        Tag::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
        String::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Ten slots hold the eight parameters, the mask, and null for the marker parameter.
    val localVarargs = arrayOfNulls<Any?>(10)
    localVarargs[0] = imagUrl ?: throw Util.missingProperty("imagUrl", "imagUrl", reader)
    localVarargs[1] = text ?: throw Util.missingProperty("text", "text", reader)
    localVarargs[2] = tag ?: throw Util.missingProperty("tag", "tag", reader)
    localVarargs[3] = id
    localVarargs[4] = backgroudcolor
    localVarargs[5] = isSuperTag
    localVarargs[6] = bigImageUrl
    localVarargs[7] = childTags
    localVarargs[8] = mask0
    localVarargs[9] = null
    return localConstructor.newInstance(*localVarargs)
  }

  /**
   * Rejects a null Tag, because this adapter always writes an object.
   */
  override fun toJson(writer: JsonWriter, value_: Tag?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imagUrl")
    this.stringAdapter.toJson(writer, value_.imagUrl)
    writer.name("text")
    this.stringAdapter.toJson(writer, value_.text)
    writer.name("tag")
    this.stringAdapter.toJson(writer, value_.tag)
    writer.name("id")
    this.nullableStringAdapter.toJson(writer, value_.id)
    writer.name("backgroudcolor")
    this.nullableStringAdapter.toJson(writer, value_.backgroudcolor)
    writer.name("isSuperTag")
    this.nullableBooleanAdapter.toJson(writer, value_.isSuperTag)
    writer.name("bigImageUrl")
    this.nullableStringAdapter.toJson(writer, value_.bigImageUrl)
    writer.name("childTags")
    this.nullableListOfStringAdapter.toJson(writer, value_.childTags)
    writer.endObject()
  }
}
