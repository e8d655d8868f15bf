package com.solnenix.twowheeler.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers. Lists come back empty, and beans null, when the text cannot be read.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    private static Type listOf(Class<?> clazz) {
        return TypeToken.getParameterized(List.class, clazz).getType();
    }

    /**
     * The array under key in the object json, as beans.
     */
    public static <T> List<T> getJsonList(String json, Class<T> clazz, String key) {
        try {
            return getJsonList(new JSONObject(json), clazz, key);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static <T> List<T> getJsonList(JSONObject json, Class<T> clazz, String key) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) return new ArrayList<>();
        return json2List(array.toString(), clazz);
    }

    /**
     * The object under key in the object json, as a bean.
     */
    public static <T> T getJsonObject(String json, Class<T> clazz, String key) {
        try {
            JSONObject object = new JSONObject(json).optJSONObject(key);
            return object == null ? null : GSON.fromJson(object.toString(), clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T json2Bean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A JSON array text as beans.
     */
    public static <T> List<T> json2List(String json, Class<T> clazz) {
        try {
            List<T> list = GSON.fromJson(json, listOf(clazz));
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static <T> List<T> json2List(JsonArray json, Class<T> clazz) {
        return json == null ? new ArrayList<>() : json2List(json.toString(), clazz);
    }

    /**
     * The int under key in the object json; -1 when missing or not a number.
     */
    public static int getJsonCode(String json, String key) {
        try {
            return new JSONObject(json).optInt(key, -1);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The text under key in the object json; "" when missing.
     */
    public static String getJsonCodeFromString(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }
}
