package com.bratelio.sticker.http

import android.content.Context
import org.json.JSONArray

/**
 * Keeps the sticker tags the user lately viewed, downloaded or searched, per kind of action, so
 * API requests can carry them (CommonHeaderInterceptor sends them as the "x-tags" header) and the
 * server can fit its answers to them. The newest tag comes first; a kind keeps at most
 * MAX_TAGS tags.
 */
object RequestTagRecorder {
    private const val PREFS_NAME = "request_tag_recorder"
    private const val MAX_TAGS = 20

    @JvmStatic
    fun addStickerTags(context: Context, type: String, tags: List<String>) {
        val tagsToAdd = tags.map { it.trim() }.filter { it.isNotEmpty() }
        if (tagsToAdd.isEmpty()) return
        synchronized(this) {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val current = readTags(prefs.getString(type, null))
            val merged = LinkedHashSet<String>()
            tagsToAdd.forEach { merged.add(it) }
            current.forEach { merged.add(it) }
            val kept = merged.take(MAX_TAGS)
            prefs.edit().putString(type, JSONArray(kept).toString()).apply()
        }
    }

    /**
     * The kept tags of a kind, newest first.
     */
    @JvmStatic
    fun getStickerTags(context: Context, type: String): List<String> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return readTags(prefs.getString(type, null))
    }

    /**
     * All kept tags as one JSON object text, e.g. {"view":["cat"],"download":["dog"]}, or null
     * when none is kept.
     */
    @JvmStatic
    fun getTagsHeader(context: Context): String? {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val all = prefs.all
        if (all.isEmpty()) return null
        val obj = org.json.JSONObject()
        all.forEach { (type, value) ->
            val list = readTags(value as? String)
            if (list.isNotEmpty()) obj.put(type, JSONArray(list))
        }
        return if (obj.length() == 0) null else obj.toString()
    }

    private fun readTags(json: String?): List<String> {
        if (json.isNullOrEmpty()) return emptyList()
        return try {
            val array = JSONArray(json)
            (0 until array.length()).map { array.getString(it) }
        } catch (e: Exception) {
            emptyList()
        }
    }
}
