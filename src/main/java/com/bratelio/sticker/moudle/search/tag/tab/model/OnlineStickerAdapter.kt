/*
 * Builds an OnlineSticker from one JSON object for Moshi, matching each member name to a property
 * or setter and skipping names it does not know. fromJson creates a fresh sticker, opens the
 * object, reads members in whatever order they arrive, then closes the object. The three
 * string-array fields go through the private nextStringList helper. Any field absent from the JSON
 * keeps whatever value the OnlineSticker constructor gave it.
 */
package com.bratelio.sticker.moudle.search.tag.tab.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.bratelio.sticker.pojo.OnlineSticker
import java.util.Date

/**
 * The class has no fields, so each call of fromJson works only on the reader it is given.
 */
@StabilityInferred(parameters = 0)
class OnlineStickerAdapter : JsonAdapter<OnlineSticker>() {

    /**
     * Member order in the JSON does not matter, and a name that appears twice ends with its last
     * value, since each match simply assigns.
     */
    @FromJson
    override fun fromJson(reader: JsonReader): OnlineSticker {
        // apply makes the assignments below target the new sticker and returns that sticker once
        // the object is fully read.
        return OnlineSticker().apply {
            // This throws when the next token is not an object start, so a JSON null sticker fails
            // here rather than producing null.
            reader.beginObject()
            // A JSON null under any listed key other than the string lists makes the typed next
            // call throw instead of clearing the field.
            while (reader.hasNext()) {
                // The name must be consumed before its value. The else branch skips the whole
                // value, nested arrays or objects included, so the reader stays aligned. Example:
                // "updateTime": 1000 becomes a Date one second after the epoch, and "score": 4.75
                // is read as a double and narrowed to Float.
                when (reader.nextName()) {
                    "cCount" -> setcCount(reader.nextLong())
                    "dCount" -> setdCount(reader.nextLong())
                    "ipPack" -> ipPack = reader.nextString()
                    "id" -> id = reader.nextString()
                    "size" -> size = reader.nextLong()
                    "styleId" -> styleId = reader.nextString()
                    "valid" -> isValid = reader.nextBoolean()
                    "shortId" -> shortId = reader.nextString()
                    "rCount" -> setrCount(reader.nextLong())
                    "fullText" -> fullText = reader.nextString()
                    "isDelete" -> isDelete = reader.nextInt()
                    "updateTime" -> updateTime = Date(reader.nextLong())
                    "sCount" -> setsCount(reader.nextLong())
                    "artist" -> artist = reader.nextInt()
                    "isHD" -> isHD = reader.nextInt()
                    "original" -> original = reader.nextString()
                    "portal" -> portal = reader.nextString()
                    "favor" -> favor = reader.nextLong()
                    "state" -> state = reader.nextInt()
                    "tags" -> tags = reader.nextStringList()
                    "score" -> score = reader.nextDouble().toFloat()
                    "contentLang" -> contentLang = reader.nextLong()
                    "aiTags" -> aiTags = reader.nextStringList()
                    "authorName" -> authorName = reader.nextString()
                    "info" -> info = reader.nextString()
                    "signedUrl" -> signedUrl = reader.nextString()
                    "thumbup" -> thumbup = reader.nextLong()
                    "vipLevel" -> vipLevel = reader.nextInt()
                    "isTg" -> isTg = reader.nextInt()
                    "cover" -> cover = reader.nextString()
                    "bCount" -> setbCount(reader.nextLong())
                    "authorAvatar" -> authorAvatar = reader.nextString()
                    "emojis" -> emojis = reader.nextStringList()
                    "isFeature" -> isFeature = reader.nextInt()
                    "isTemplate" -> isTemplate = reader.nextInt()
                    "shareLink" -> shareLink = reader.nextString()
                    "templateId" -> templateId = reader.nextString()
                    "styleContent" -> styleContent = reader.nextString()
                    "allowSearch" -> allowSearch = reader.nextInt()
                    "authorId" -> authorId = reader.nextString()
                    "anim" -> anim = reader.nextInt()
                    "lCount" -> setlCount(reader.nextLong())
                    "classification" -> classification = reader.nextString()
                    "thumbnail" -> thumbnail = reader.nextString()
                    "diyFlag" -> diyFlag = reader.nextInt()
                    "textField" -> textField = reader.nextString()
                    else -> reader.skipValue()
                }
            }
            // Consumes the closing brace so the reader is positioned after this object, for
            // example on the next element of an enclosing array.
            reader.endObject()
        }
    }

    /**
     * Reads an array of strings, or a JSON null as null. Any other non-array value or a
     * non-string element throws.
     */
    private fun JsonReader.nextStringList(): List<String>? {
        // peek only inspects the token, so the null case can still consume it below.
        return if (peek() != JsonReader.Token.NULL) {
            this.beginArray()
            // A fresh list is built per call: [] gives an empty list, not null, and ["a","b"]
            // gives two elements in that order.
            val strings = mutableListOf<String>()
            while (this.hasNext()) {
                strings += this.nextString()
            }
            this.endArray()
            strings
        } else {
            // Consumes the null token and returns null as the field value.
            nextNull()
        }
    }

    // Writing is not supported; nothing is emitted.
    @ToJson
    override fun toJson(writer: JsonWriter, value: OnlineSticker?) {

    }
}
