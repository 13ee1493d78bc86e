/*
 * Reads and writes MainTab as a JSON object with the optional fields stickers and packs, each
 * handed to Moshi's List<Tab> adapter. fromJson records in a bit mask which fields appeared. When
 * a field is absent, it builds MainTab through Kotlin's synthetic default-argument constructor so
 * the declared defaults apply; that constructor is found by reflection and cached.
 */
package com.bratelio.sticker.moudle.main.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MainTabJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MainTab>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stickers", "packs")
    private val nullableListOfTabAdapter: JsonAdapter<List<Tab>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Tab::class.java),
            emptySet(), "stickers")

    override fun fromJson(reader: JsonReader): MainTab {
        var stickers: List<Tab>? = null
        var packs: List<Tab>? = null
        // Starts with all bits set; reading stickers clears bit 0 and reading packs clears bit 1.
        // If both appear, the mask is 0xfffffffc and the plain constructor is used. If only
        // stickers appears, it stays 0xfffffffe, and bit 1 asks for the default of packs.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null gives null here and still clears the bit, so that
                    // field does not get its default.
                    stickers = nullableListOfTabAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    packs = nullableListOfTabAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 for names outside options. Both the name and its value
                    // must be skipped, or the reader will not sit on the next property.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffc.toInt()) {
            MainTab(
                stickers = stickers,
                packs = packs
            )
        } else {
            // The Int argument carries the mask, and the marker type tells the synthetic
            // constructor apart from the plain one. It is looked up only while constructorRef is
            // still empty.
            val localConstructor: Constructor<MainTab> = this.constructorRef ?:
                    MainTab::class.java.getDeclaredConstructor(List::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            localConstructor.newInstance(stickers, packs, mask0, null)
        }
    }

    @Volatile
    private var constructorRef: Constructor<MainTab>? = null

    override fun toJson(writer: JsonWriter, value_: MainTab?) {
        // Writing needs a non-null value; nullable writes need the nullSafe() wrapper named in the
        // message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stickers")
        nullableListOfTabAdapter.toJson(writer, value_.stickers)
        writer.name("packs")
        nullableListOfTabAdapter.toJson(writer, value_.packs)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("MainTab").append(')') }
}
