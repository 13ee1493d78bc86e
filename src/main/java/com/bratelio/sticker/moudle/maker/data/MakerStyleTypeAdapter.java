/*
 * Gson adapter that reads and writes MakerStyleEntity as a JSON object with id, thumb and content.
 * Content may arrive as a nested object, decoded through the caller's context, or as a string
 * holding JSON text, decoded by a separate plain Gson. While SuperMan is enabled, a non-empty
 * stored debug_json string replaces that string content. serialize always writes content as a
 * nested object, so a string-form input comes back out in object form.
 */
package com.bratelio.sticker.moudle.maker.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.bratelio.sticker.moudle.maker.Material;
import com.bratelio.sticker.superman.core.SuperMan;

import java.lang.reflect.Type;

public class MakerStyleTypeAdapter implements JsonDeserializer<MakerStyleEntity>, JsonSerializer<MakerStyleEntity> {

    @Override
    public MakerStyleEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A JSON value that is not an object, such as an array, makes getAsJsonObject throw
        // instead of returning an empty entity.
        JsonObject root = json.getAsJsonObject();
        MakerStyleEntity entity = new MakerStyleEntity();

        // A missing key gives null and leaves id unset. A numeric id is read as its text, so 12
        // becomes "12".
        JsonPrimitive jsonId = root.getAsJsonPrimitive("id");
        if (jsonId != null) {
            entity.setId(jsonId.getAsString());
        }

        JsonPrimitive jsonThumb = root.getAsJsonPrimitive("thumb");
        if (jsonThumb != null) {
            entity.setThumb(jsonThumb.getAsString());
        }

        JsonElement content = root.get("content");
        if (content == null) {
            // Absent key leaves content unset.
        } else if (content.isJsonObject()) {
            // Going through the context applies the Gson configuration the caller registered,
            // including any adapters for Material.
            Material material = context.deserialize(content, Material.class);
            entity.setContent(material);
        } else if (content.isJsonPrimitive()) {
            // Here the value is a string whose text is itself JSON, so it is parsed a second time.
            Material material = parseMaterialFromString(content.getAsString());
            entity.setContent(material);
        }
        return entity;
    }

    private Material parseMaterialFromString(String contentJson) {
        String debugJson = null;
        // While enabled, the debug string replaces every string-form content it meets, whatever
        // the payload held. An empty or missing debug string falls back to the real content.
        if (SuperMan.INSTANCE.superManEnable()) {
            debugJson = SuperMan.getSuperManString("debug_json");
        }
        if (TextUtils.isEmpty(debugJson)) {
            debugJson = contentJson;
        }
        // This fresh Gson has none of the caller's registered adapters. fromJson returns null when
        // the string is null.
        Gson gson = new Gson();
        return gson.fromJson(debugJson, Material.class);
    }

    @Override
    public JsonElement serialize(MakerStyleEntity src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject root = new JsonObject();
        // A null id or thumb is added as JSON null.
        root.addProperty("id", src.getId());
        root.addProperty("thumb", src.getThumb());
        // Content is written through the context as a nested value, never as the string form
        // deserialize also accepts.
        JsonElement content = context.serialize(src.getContent());
        root.add("content", content);
        return root;
    }
}
