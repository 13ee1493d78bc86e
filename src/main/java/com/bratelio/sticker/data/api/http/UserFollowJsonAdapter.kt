/*
 * Converts UserFollow to and from a JSON object for Moshi. fromJson reads keys in any order into
 * nullable locals, matching each key by its index in options, then builds the object. It throws
 * when id or name is null or absent. toJson writes the four keys in a fixed order.
 */
package com.bratelio.sticker.data.api.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserFollowJsonAdapter(moshi: Moshi) : JsonAdapter<UserFollow>() {
    /**
     * The order here fixes the indices 0 to 3 that selectName returns and the when branches
     * expect; reordering one requires reordering the other.
     */
    private val options : JsonReader.Options = JsonReader.Options.of("id",
        "name",
        "desc",
        "photoUrl",
        )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Used for desc and photoUrl, where a JSON null is simply stored.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "desc")

    override fun toString(): String {
        return java.lang.StringBuilder(32).append("GeneratedJsonAdapter(").append("UserFollow").
        append(')').toString()
    }

    override fun fromJson(reader: JsonReader): UserFollow {
        // Locals start null so that a key that never appeared can be told apart after the loop.
        var id: String? = null
        var name: String? = null
        var desc: String? = null
        var photoUrl: String? = null

        reader.beginObject()
        // A repeated key overwrites its earlier value.
        while (reader.hasNext()) {
            // 按照选项匹配字段名
            when (reader.selectName(options)) {
                // An explicit null fails here, so {"id":null} throws unexpectedNull rather than
                // missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("name", "name", reader)
                2 -> desc = nullableStringAdapter.fromJson(reader)
                3 -> photoUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // 未知字段，跳过
                    reader.skipName()
                    // Drops the unknown key together with its whole value, nested objects
                    // included.
                    reader.skipValue()
                }
            }
        }

        // json 读取完毕
        reader.endObject()

        // A key that never appeared fails here, so {"name":"a"} throws missingProperty for id.
        return UserFollow(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            desc = desc,
            photoUrl = photoUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: UserFollow?) {
        // A null top-level value is rejected outright instead of being written as JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() " +
                "to write nullable values.")
        writer.beginObject()
        // 写入开始字段
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("desc")
        nullableStringAdapter.toJson(writer, value.desc)
        writer.name("photoUrl")
        nullableStringAdapter.toJson(writer, value.photoUrl)

        // 写入结束字段
        writer.endObject()
    }

}
