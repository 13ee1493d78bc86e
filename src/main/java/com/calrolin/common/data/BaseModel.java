package com.calrolin.common.data;

import com.calrolin.common.appertizers.Logger;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the JSON models. createModel/createModels map JSON onto a class with Gson, then hand
 * each object its source JSONObject through {@link #supplyModel(JSONObject)}, where a model fills
 * the fields plain mapping cannot (transient or converted ones). model2Json/models2Json go the
 * other way. Unparsable input gives null; empty input gives no object (createModels: an empty list,
 * which callers such as UGCPackHelper.afterUnzip iterate without a null check).
 */
public class BaseModel implements Serializable {

    private static final String TAG = "BaseModel";
    private static final Gson sGson = new Gson();

    /** Called after Gson mapping with the object's own JSON; does nothing by default. */
    protected void supplyModel(JSONObject json) throws Exception {
    }

    public static <T> T createModel(String json, Class<T> cls) {
        return createModel(json, cls, sGson);
    }

    public static <T> T createModel(String json, Class<T> cls, Gson gson) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return parse(new JSONObject(json), cls, gson);
        } catch (Exception e) {
            Logger.e(TAG, "createModel: " + cls.getSimpleName(), e);
            return null;
        }
    }

    public static <T> List<T> createModels(String json, Class<? extends T> cls) {
        return createModels(json, cls, sGson);
    }

    /** One object per element of the JSON array; null elements are skipped. */
    public static <T> List<T> createModels(String json, Class<? extends T> cls, Gson gson) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        try {
            JSONArray array = new JSONArray(json);
            List<T> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                T model = parse(item, cls, gson);
                if (model != null) {
                    list.add(model);
                }
            }
            return list;
        } catch (Exception e) {
            Logger.e(TAG, "createModels: " + cls.getSimpleName(), e);
            return null;
        }
    }

    public static String model2Json(Object model) {
        return sGson.toJson(model);
    }

    public static String models2Json(List<?> models) {
        return sGson.toJson(models);
    }

    private static <T> T parse(JSONObject json, Class<T> cls, Gson gson) throws Exception {
        T model = gson.fromJson(json.toString(), cls);
        if (model instanceof BaseModel) {
            ((BaseModel) model).supplyModel(json);
        }
        return model;
    }
}
