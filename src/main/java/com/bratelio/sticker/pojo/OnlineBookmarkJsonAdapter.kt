/*
 * Converts between JSON objects and OnlineBookmark values through Moshi, using one child adapter
 * per field type that is resolved once in the constructor. Reading walks the object key by key and
 * stores each recognized value in a local. It records in a bit mask which of the twelve keys
 * appeared, and that mask picks either the direct constructor or a cached reflective constructor
 * that fills in defaults. Writing emits the same twelve keys in the order the reader's options
 * list them.
 */
package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Child adapters are requested from the given Moshi instance at construction, so it must be able
 * to supply adapters for OnlineBookmarkAuthorInfo and OnlineBookmarkSticker.
 */
class OnlineBookmarkJsonAdapter(moshi: Moshi) : JsonAdapter<OnlineBookmark>() {

    /**
     * Each name's position here is the index that selectName returns in fromJson, and fromJson
     * clears bit 1 shl index for it, so reordering this list means renumbering every branch and
     * mask value.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "state", "stickerCount", "subscribeCount", "authorInfo", "allowSearch", "createTime", "updateTime", "previews", "shortId", "subscribeStatus")

    /**
     * Also used for name; the non-null rule for both fields is enforced in fromJson by throwing on
     * a null result.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id");

    private val nullableLongAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(), "state");

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "stickerCount");

    private val nullableOnlineBookmarkAuthorInfoAdapter: JsonAdapter<OnlineBookmarkAuthorInfo> = moshi.adapter(OnlineBookmarkAuthorInfo::class.java, emptySet(), "authorInfo");

    private val listOfOnlineBookmarkStickerAdapter: JsonAdapter<List<OnlineBookmarkSticker>> = moshi.adapter(Types.newParameterizedType(List::class.java, OnlineBookmarkSticker::class.java), emptySet(), "previews");

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "shortId");

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "subscribeStatus");

    @Volatile
    private var constructorRef: Constructor<OnlineBookmark>? = null;

    override fun toString(): String {
        // Produces GeneratedJsonAdapter(OnlineBookmark); 36 is only the builder's starting
        // capacity.
        return buildString(36) {
            append("GeneratedJsonAdapter(")
            append("OnlineBookmark")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): OnlineBookmark {
        // Starts with all 32 bits set; each recognized key clears its own bit, so the low 12 bits
        // track the 12 constructor parameters.
        var mutableMask = -1;
        var id: String? = null;
        var name: String? = null;
        var state: Long? = null;
        var stickerCount: Long = 0L;
        var subscribeCount: Long? = 0L;
        var authorInfo: OnlineBookmarkAuthorInfo? = null;
        var allowSearch: Long? = null;
        var createTime: Long? = null;
        var updateTime: Long? = null;
        var previews: List<OnlineBookmarkSticker>? = null;
        var shortId: String? = null;
        var subscribeStatus: Int = 0;

        reader.beginObject();
        while (reader.hasNext()) {
            // An unrecognized name gives -1 and stays unread, so that branch skips both the name
            // and its value; a repeated key overwrites the earlier value and clears the same bit
            // again.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName();
                    reader.skipValue();
                }

                0 -> {
                    // Required fields (id, name, stickerCount, subscribeCount, previews,
                    // subscribeStatus) reject a JSON null with a JsonDataException naming the
                    // field and path, while state, authorInfo, allowSearch, createTime, updateTime
                    // and shortId keep null.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader);
                    mutableMask = mutableMask and 1.inv();
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader);
                    mutableMask = mutableMask and 2.inv();
                }

                2 -> {
                    state = nullableLongAdapter.fromJson(reader);
                    mutableMask = mutableMask and 4.inv();
                }

                3 -> {
                    stickerCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stickerCount", "stickerCount", reader);
                    mutableMask = mutableMask and 8.inv();
                }

                4 -> {
                    subscribeCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribeCount", "subscribeCount", reader);
                    mutableMask = mutableMask and 16.inv();
                }

                5 -> {
                    authorInfo = nullableOnlineBookmarkAuthorInfoAdapter.fromJson(reader);
                    mutableMask = mutableMask and 32.inv();
                }

                6 -> {
                    allowSearch = nullableLongAdapter.fromJson(reader);
                    mutableMask = mutableMask and 64.inv();
                }

                7 -> {
                    createTime = nullableLongAdapter.fromJson(reader);
                    mutableMask = mutableMask and 128.inv();
                }

                8 -> {
                    updateTime = nullableLongAdapter.fromJson(reader);
                    mutableMask = mutableMask and 256.inv();
                }

                9 -> {
                    previews = listOfOnlineBookmarkStickerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("previews", "previews", reader);
                    mutableMask = mutableMask and 512.inv();
                }

                10 -> {
                    shortId = nullableStringAdapter.fromJson(reader);
                    mutableMask = mutableMask and 1024.inv();
                }

                11 -> {
                    subscribeStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribeStatus", "subscribeStatus", reader);
                    mutableMask = mutableMask and 2048.inv();
                }
            }
        }
        reader.endObject();
        // 0xfffff000 means all twelve low bits were cleared, so every key was present and the
        // primary constructor receives every value. If only shortId (index 10) was missing, the
        // mask is 0xfffff400 and the else branch runs.
        if (mutableMask == 0xfffff000.toInt()) {
            return OnlineBookmark(id!!, name!!, state, stickerCount, subscribeCount!!, authorInfo, allowSearch, createTime, updateTime, previews!!, shortId, subscribeStatus);
        } else {
            val localConstructorRef = constructorRef;
            // The synthetic constructor takes the twelve values, then the mask, whose still-set
            // bits mark parameters to replace with their declared defaults, then a null marker
            // argument; locals never read from JSON are passed at their initial values.
            return (localConstructorRef ?: OnlineBookmark::class.java.getDeclaredConstructor(String::class.java, String::class.java, Long::class.javaObjectType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, OnlineBookmarkAuthorInfo::class.java, Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType, List::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply { constructorRef = this }).newInstance(id, name, state, stickerCount, subscribeCount, authorInfo, allowSearch, createTime, updateTime, previews, shortId, subscribeStatus, mutableMask, null);
        }
    }

    /**
     * Writes all twelve names unconditionally in options order; whether a null field appears as a
     * JSON null is left to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: OnlineBookmark?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        stringAdapter.toJson(writer, value_.id);
        writer.name("name");
        stringAdapter.toJson(writer, value_.name);
        writer.name("state");
        nullableLongAdapter.toJson(writer, value_.state);
        writer.name("stickerCount");
        longAdapter.toJson(writer, value_.stickerCount);
        writer.name("subscribeCount");
        longAdapter.toJson(writer, value_.subscribeCount);
        writer.name("authorInfo");
        nullableOnlineBookmarkAuthorInfoAdapter.toJson(writer, value_.authorInfo);
        writer.name("allowSearch");
        nullableLongAdapter.toJson(writer, value_.allowSearch);
        writer.name("createTime");
        nullableLongAdapter.toJson(writer, value_.createTime);
        writer.name("updateTime");
        nullableLongAdapter.toJson(writer, value_.updateTime);
        writer.name("previews");
        listOfOnlineBookmarkStickerAdapter.toJson(writer, value_.previews);
        writer.name("shortId");
        nullableStringAdapter.toJson(writer, value_.shortId);
        writer.name("subscribeStatus");
        intAdapter.toJson(writer, value_.subscribeStatus);
        writer.endObject();
    }
}
