/*
 * Converts Item objects to and from JSON objects with Moshi, in the same shape Moshi's generated
 * adapters use. fromJson matches each key against a fixed table of names. It reads the value with
 * a shared String, nullable-String or Long adapter and records in a bit mask which defaulted
 * properties were present. After the object ends, it calls Item's constructor directly when every
 * defaulted property was seen. Otherwise it uses a cached reflective constructor that fills in the
 * defaults. toJson writes all thirteen properties in one fixed order.
 */
package com.bratelio.serverAnalysis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ItemJsonAdapter(moshi: Moshi) : JsonAdapter<Item>() {
    /**
     * The order of these names fixes the indices 0..12 that selectName returns, so it must match
     * the when branches and the mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "timestamp", "app", "userId",
        "userPseudoId", "sessionId", "type", "portal", "itemPosition", "itemId", "strategy", "openDetail",
        "time")

    /**
     * One non-null String adapter serves every required String property; a JSON null that it
     * returns is turned into unexpectedNull by the caller.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "uuid")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "timestamp")

    /**
     * Used only for openDetail and time, the two properties that accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "openDetail")

    /**
     * Set lazily on the first read that needs default values. It is volatile so other threads see
     * it, and a race only causes a repeated lookup of the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Item>? = null

    /**
     * The capacity of 26 is exactly the length of "GeneratedJsonAdapter(Item)".
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Item").append(')')
    }

    override fun fromJson(reader: JsonReader): Item {
        var uuid: String? = null
        // Starts at 0L, not null, so the reflective path still gets a non-null Long when the key
        // is absent; bit 1 then stays set and the constructor uses the default instead.
        var timestamp: Long? = 0L
        var app: String? = null
        var userId: String? = null
        var userPseudoId: String? = null
        var sessionId: String? = null
        var type: String? = null
        var portalType: String? = null
        var itemPosition: String? = null
        var itemId: String? = null
        var strategy: String? = null
        var openDetail: String? = null
        var time: String? = null
        // Bit i stands for constructor parameter i and is cleared once that key has been read.
        // Bits 7 to 10 (portal, itemPosition, itemId, strategy) are never cleared, because those
        // properties have no default and are checked for presence separately.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    if (uuid == null) {
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    timestamp = longAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    app = stringAdapter.fromJson(reader)
                    if (app == null) {
                        throw Util.unexpectedNull("app", "app", reader)
                    }
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "userId", reader)
                    }
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    userPseudoId = stringAdapter.fromJson(reader)
                    if (userPseudoId == null) {
                        throw Util.unexpectedNull("userPseudoId", "userPseudoId", reader)
                    }
                    mask0 = mask0 and 0x00000010.inv()
                }

                5 -> {
                    sessionId = stringAdapter.fromJson(reader)
                    if (sessionId == null) {
                        throw Util.unexpectedNull("sessionId", "sessionId", reader)
                    }
                    mask0 = mask0 and 0x00000020.inv()
                }

                6 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and 0x00000040.inv()
                }

                // Clears no mask bit: portal is required, and its absence is reported after the
                // loop by missingProperty.
                7 -> {
                    portalType = stringAdapter.fromJson(reader)
                    if (portalType == null) {
                        throw Util.unexpectedNull("portal", "portal", reader)
                    }
                }

                8 -> {
                    itemPosition = stringAdapter.fromJson(reader)
                    if (itemPosition == null) {
                        throw Util.unexpectedNull("itemPosition", "itemPosition", reader)
                    }
                }

                9 -> {
                    itemId = stringAdapter.fromJson(reader)
                    if (itemId == null) {
                        throw Util.unexpectedNull("itemId", "itemId", reader)
                    }
                }

                10 -> {
                    strategy = stringAdapter.fromJson(reader)
                    if (strategy == null) {
                        throw Util.unexpectedNull("strategy", "strategy", reader)
                    }
                }

                // A JSON null is accepted here, yet the bit is still cleared because the key was
                // present, so an explicit null replaces the default.
                11 -> {
                    openDetail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }

                12 -> {
                    time = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -6272 is the inverse of 6271, meaning bits 0 to 6, 11 and 12 are all cleared and every
        // defaulted key appeared. For example, an object lacking only "time" keeps bit 12 set,
        // giving -6272 + 4096 = -2176, so it takes the else branch.
        if (mask0 == -6272) {
            @Suppress("UNCHECKED_CAST")
            return Item(
                uuid = uuid as String,
                timestamp = timestamp!!,
                app = app as String,
                userId = userId as String,
                userPseudoId = userPseudoId as String,
                sessionId = sessionId as String,
                type = type as String,
                portal = portalType ?: throw Util.missingProperty("portal", "portal", reader),
                itemPosition = itemPosition ?:
                throw Util.missingProperty("itemPosition", "itemPosition", reader),
                itemId = itemId ?: throw Util.missingProperty("itemId", "itemId", reader),
                strategy = strategy ?: throw Util.missingProperty("strategy", "strategy", reader),
                openDetail = openDetail,
                time = time
            )
        } else {
            // Kotlin's default-argument constructor takes the 13 values, an Int mask and a marker.
            // For each set mask bit, it replaces the passed value with Item's declared default.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<Item> = this.constructorRef ?:
            Item::class.java.getDeclaredConstructor(String::class.java, java.lang.Long.TYPE,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The required-property checks in the argument list run before newInstance, so a
            // missing portal, itemPosition, itemId or strategy throws missingProperty instead of
            // reaching reflection. The final null fills the marker slot.
            return localConstructor.newInstance(
                    uuid,
                    timestamp,
                    app,
                    userId,
                    userPseudoId,
                    sessionId,
                    type,
                    portalType ?: throw Util.missingProperty("portal", "portal", reader),
                    itemPosition ?: throw Util.missingProperty("itemPosition", "itemPosition", reader),
                    itemId ?: throw Util.missingProperty("itemId", "itemId", reader),
                    strategy ?: throw Util.missingProperty("strategy", "strategy", reader),
                    openDetail,
                    time,
                    mask0,
                    null
            ) as Item
        }
    }

    /**
     * Rejects null rather than writing a JSON null; callers wanting nullable output must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Item?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("app")
        stringAdapter.toJson(writer, value.app)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("userPseudoId")
        stringAdapter.toJson(writer, value.userPseudoId)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value.sessionId)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("portal")
        stringAdapter.toJson(writer, value.portal)
        writer.name("itemPosition")
        stringAdapter.toJson(writer, value.itemPosition)
        writer.name("itemId")
        stringAdapter.toJson(writer, value.itemId)
        writer.name("strategy")
        stringAdapter.toJson(writer, value.strategy)
        writer.name("openDetail")
        // Null openDetail and time values go through JsonWriter, which drops the name and value
        // unless the writer serializes nulls.
        nullableStringAdapter.toJson(writer, value.openDetail)
        writer.name("time")
        nullableStringAdapter.toJson(writer, value.time)
        writer.endObject()
    }
}
