/*
 * Reads and writes OnlineBookmarkAuthorInfo as a JSON object with the keys name, id, avatar and
 * artist. fromJson stores each known field in a local and records which ones appeared in a bit
 * mask. When all four were read, it calls the primary constructor. Otherwise it passes the mask to
 * the Kotlin defaults constructor, so missing fields take their declared defaults. toJson always
 * writes the four keys in this same order.
 */
package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

internal class OnlineBookmarkAuthorInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OnlineBookmarkAuthorInfo>() {
  /**
   * The key order here fixes the indexes 0 to 3 that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "id", "avatar", "artist")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * This adapter is for non-null Int, so an explicit JSON null for artist is rejected in fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "artist")

  /**
   * The defaults constructor is found by reflection when first needed and then reused; Volatile
   * makes the stored reference visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<OnlineBookmarkAuthorInfo>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("OnlineBookmarkAuthorInfo").append(')') }

  override fun fromJson(reader: JsonReader): OnlineBookmarkAuthorInfo {
    var name: String? = null
    var id: String? = null
    var avatar: String? = null
    // Starting at 0 rather than null means the later artist!! cannot throw.
    var artist: Int? = 0
    // Starts with all bits set, and field n clears bit n when its key is read; for example,
    // reading only name and artist leaves 0xfffffff6, so the constructor defaults id and avatar.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0001.inv()
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0002.inv()
        }
        2 -> {
          avatar = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0004.inv()
        }
        3 -> {
          // A JSON null here throws instead of falling back to the default of 0.
          artist = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artist", "artist",
              reader)
          mask0 = mask0 and 0x0008.inv() }
      }
    }
    reader.endObject()
    // All four fields present: call the primary constructor directly
    return if (mask0 == 0xfffffff0.toInt()) {
      OnlineBookmarkAuthorInfo(
          name = name,
          id = id,
          avatar = avatar,
          artist = artist!!
      )
    } else {
      // The parameters are the four fields, then the mask and a marker; set bits tell the
      // constructor which arguments to replace with defaults.
      val localConstructor = this.constructorRef ?:
          OnlineBookmarkAuthorInfo::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker slot.
      localConstructor.newInstance(
          name,
          id,
          avatar,
          artist,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: OnlineBookmarkAuthorInfo?) {
    // Null is refused here, so callers that need null output must wrap the adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("avatar")
    nullableStringAdapter.toJson(writer, value.avatar)
    writer.name("artist")
    intAdapter.toJson(writer, value.artist)
    writer.endObject()
  }
}
