/*
 * Converts CMPConfig to and from JSON. fromJson reads the known keys into locals, skips the rest,
 * and records each key it sees by clearing one bit in a mask. When all three keys were seen, it
 * calls the plain constructor. Otherwise it calls the synthetic default-arguments constructor,
 * which is looked up once by reflection and cached, so the missing fields get CMPConfig's
 * defaults.
 */
package com.bratelio.sticker.ads.cmp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CMPConfigJsonAdapter(moshi: Moshi) : JsonAdapter<CMPConfig>() {
    /**
     * The order of the keys fixes the indexes that selectName returns: 0 is enable_time, 1 is
     * update_timeout and 2 is retry_mode.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("enable_time", "update_timeout", "retry_mode")

    /**
     * One Long adapter serves both enable_time and update_timeout.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "enable_time")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "retry_mode")

    /**
     * Cached after the first reflective lookup; if two threads race, the lookup is only repeated,
     * with the same result.
     */
    @Volatile
    private var constructorRef: Constructor<CMPConfig>? = null

    override fun toString(): String {
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("CMPConfig").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CMPConfig {
        // Placeholders: when a key is missing, its value here is ignored because the mask bit
        // tells the constructor to use the default.
        var enableTime: Long? = 0L
        var updateTimeout: Long? = 0L
        var retryMode: Int? = 0
        // Each cleared bit marks a field that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, name and value, so parsing carries on.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of being treated as absent.
                    enableTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("enable_time", "enable_time", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    updateTimeout = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("update_timeout", "update_timeout", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    retryMode = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("retry_mode", "retry_mode", reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()

        // All three low bits cleared means every key appeared: -1 with bits 0, 1 and 2 cleared is
        // 0xfffffff8. With only retry_mode present, the mask is 0xfffffffb, so the default path is
        // taken.
        return if (mask == 0xfffffff8.toInt()) {
            CMPConfig(
                enable_time = enableTime!!,
                update_timeout = updateTimeout!!,
                retry_mode = retryMode!!
            )
        } else {
            // Missing fields fall back to the defaults through the synthetic constructor
            val localConstructor = constructorRef ?: CMPConfig::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The mask goes in as the defaults bitmask and null as the marker; bits 0 and 1 still
            // set, as in 0xfffffffb, make enable_time and update_timeout use their defaults.
            localConstructor.newInstance(
                enableTime,
                updateTimeout,
                retryMode,
                mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CMPConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, defaults included, so reading the output back takes the
        // plain-constructor path.
        writer.beginObject()
        writer.name("enable_time")
        longAdapter.toJson(writer, value_.enable_time)
        writer.name("update_timeout")
        longAdapter.toJson(writer, value_.update_timeout)
        writer.name("retry_mode")
        intAdapter.toJson(writer, value_.retry_mode)
        writer.endObject()
    }
}
