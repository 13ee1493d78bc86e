/*
 * Converts ItemConfig to and from JSON field by field, using one option table that maps each key
 * to an index. fromJson reads the object's keys in any order, skips unknown keys and throws on
 * explicit nulls. It also records in a bit mask which of the eleven fields were present. The mask
 * then picks between the plain constructor and Kotlin's default-arguments constructor, so absent
 * fields get their declared defaults rather than zero. That reflective constructor is looked up
 * lazily and cached across calls, and toJson always writes all eleven fields.
 */
package com.bratelio.serverAnalysis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ItemConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ItemConfig>() {
    /**
     * selectName returns a key's position in this list, so this order must match the when branches
     * and the bit each branch clears; reordering would put values into the wrong fields or bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enable",
        "showReportLimitCount", "showCheckIntervalTime", "showVisibilityLimitTime",
        "viewVisibilityLimitTime", "openReportLimitCount", "downloadReportLimitCount",
        "clickReportLimitCount", "closeReportLimitCount",
        "toBackgroundApiSendDelayTime", "onMainCreateApiSendDelayTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "enable")

    /**
     * This one adapter serves all eight Int fields, and longAdapter serves both Long fields, even
     * though each is looked up under its first field's name.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "showReportLimitCount")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "toBackgroundApiSendDelayTime")

    /**
     * Holds the default-arguments constructor after its first reflective lookup; it is volatile so
     * a value cached by one thread is visible to others, and concurrent first calls just repeat
     * the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ItemConfig>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ItemConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): ItemConfig {
        // These zeros are placeholders: a field that never appears in the JSON keeps its bit set
        // in mask0, and its value is replaced by the declared default, e.g. 50 for
        // showReportLimitCount.
        var enable_ = false
        var showReportLimitCount_ = 0
        var showCheckIntervalTime_ = 0
        var showVisibilityLimitTime_ = 0
        var viewVisibilityLimitTime_ = 0
        var openReportLimitCount_ = 0
        var downloadReportLimitCount_ = 0
        
        var clickReportLimitCount_ = 0
        var closeReportLimitCount_ = 0
        var toBackgroundApiSendDelayTime_ = 0L
        var onMainCreateApiSendDelayTime_ = 0L

        // Bits of fields read from JSON are cleared; the rest take their defaults
        var mask0 = -1
        // beginObject throws if the value is not a JSON object, which getConfig catches and turns
        // into defaults.
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options come back as -1 and are skipped together with their values, so
            // extra remote keys are ignored; a repeated known key simply overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null here, or for any field below, throws rather than
                    // falling back to the default, since only an absent key leaves its bit set.
                    enable_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enable",
                        "enable", reader)
                    // Bit n stands for option n: enable is bit 0 (1), showReportLimitCount is bit
                    // 1 (2), and so on up to onMainCreateApiSendDelayTime at bit 10 (0x400).
                    mask0 = mask0 and (1 .inv())
                }
                1 -> {
                    showReportLimitCount_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showReportLimitCount",
                        "showReportLimitCount", reader)
                    mask0 = mask0 and (2 .inv())
                }
                2 -> {
                    showCheckIntervalTime_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showCheckIntervalTime",
                        "showCheckIntervalTime", reader)
                    mask0 = mask0 and (4 .inv())
                }
                3 -> {
                    showVisibilityLimitTime_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showVisibilityLimitTime",
                        "showVisibilityLimitTime", reader)
                    mask0 = mask0 and (8 .inv())
                }
                4 -> {
                    viewVisibilityLimitTime_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewVisibilityLimitTime",
                        "viewVisibilityLimitTime", reader)
                    mask0 = mask0 and (0x10 .inv())
                }
                5 -> {
                    openReportLimitCount_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openReportLimitCount",
                        "openReportLimitCount", reader)
                    mask0 = mask0 and (0x20 .inv())
                }
                6 -> {
                    downloadReportLimitCount_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downloadReportLimitCount",
                        "downloadReportLimitCount", reader)
                    mask0 = mask0 and (0x40 .inv())
                }

                7 -> {
                    clickReportLimitCount_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clickReportLimitCount",
                        "clickReportLimitCount", reader)
                    mask0 = mask0 and (0x80 .inv())
                }
                8 -> {
                    closeReportLimitCount_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closeReportLimitCount",
                        "closeReportLimitCount", reader)
                    mask0 = mask0 and (0x100 .inv())
                }
                9 -> {
                    toBackgroundApiSendDelayTime_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toBackgroundApiSendDelayTime",
                        "toBackgroundApiSendDelayTime", reader)
                    mask0 = mask0 and (0x200 .inv())
                }
                10 -> {
                    onMainCreateApiSendDelayTime_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onMainCreateApiSendDelayTime",
                        "onMainCreateApiSendDelayTime", reader)
                    mask0 = mask0 and (0x400 .inv())
                }
                else -> {}
            }
        }
        reader.endObject()

        // 0xfffff800 is -1 with the low eleven bits cleared, which is reached only when every
        // field was read, so the plain constructor suffices. For {"enable":true} alone, mask0 is
        // -2, which does not match, so the default-arguments path runs with enable true and every
        // other field at its default.
        return if (mask0 == 0xfffff800.toInt()) {
            ItemConfig(
                enable = enable_,
                showReportLimitCount = showReportLimitCount_,
                showCheckIntervalTime = showCheckIntervalTime_,
                showVisibilityLimitTime = showVisibilityLimitTime_,
                viewVisibilityLimitTime = viewVisibilityLimitTime_,
                openReportLimitCount = openReportLimitCount_,
                downloadReportLimitCount = downloadReportLimitCount_,
                clickReportLimitCount = clickReportLimitCount_,
                closeReportLimitCount= closeReportLimitCount_,
                toBackgroundApiSendDelayTime = toBackgroundApiSendDelayTime_,
                onMainCreateApiSendDelayTime = onMainCreateApiSendDelayTime_
            )
        } else {
            // Kotlin's default-arguments constructor takes the eleven values in declaration order,
            // then the Int mask, then a marker parameter, and this signature must list exactly
            // those types.
            val localConstructor: Constructor<ItemConfig> = this.constructorRef ?:
            ItemConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For each bit still set in mask0, this constructor ignores the passed placeholder and
            // uses the declared default; null fills the marker slot.
            localConstructor.newInstance(
                enable_,
                showReportLimitCount_,
                showCheckIntervalTime_,
                showVisibilityLimitTime_,
                viewVisibilityLimitTime_,
                openReportLimitCount_,
                downloadReportLimitCount_,
                clickReportLimitCount_,
                closeReportLimitCount_,
                toBackgroundApiSendDelayTime_,
                onMainCreateApiSendDelayTime_,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ItemConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field is written, defaults included, in the same order as options, so reading this
        // output back through fromJson always takes the plain-constructor path.
        writer.beginObject()
        writer.name("enable")
        booleanAdapter.toJson(writer, value_.enable)
        writer.name("showReportLimitCount")
        intAdapter.toJson(writer, value_.showReportLimitCount)
        writer.name("showCheckIntervalTime")
        intAdapter.toJson(writer, value_.showCheckIntervalTime)
        writer.name("showVisibilityLimitTime")
        intAdapter.toJson(writer, value_.showVisibilityLimitTime)
        writer.name("viewVisibilityLimitTime")
        intAdapter.toJson(writer, value_.viewVisibilityLimitTime)
        writer.name("openReportLimitCount")
        intAdapter.toJson(writer, value_.openReportLimitCount)
        writer.name("downloadReportLimitCount")
        intAdapter.toJson(writer, value_.downloadReportLimitCount)
        writer.name("clickReportLimitCount")
        intAdapter.toJson(writer, value_.clickReportLimitCount)
        writer.name("closeReportLimitCount")
        intAdapter.toJson(writer, value_.closeReportLimitCount)
        writer.name("toBackgroundApiSendDelayTime")
        longAdapter.toJson(writer, value_.toBackgroundApiSendDelayTime)
        writer.name("onMainCreateApiSendDelayTime")
        longAdapter.toJson(writer, value_.onMainCreateApiSendDelayTime)
        writer.endObject()
    }
}
