/*
 * Converts between objects and JSON using shared Gson instances, and reads single string values
 * from a JSON object with org.json. The parsing helpers return null on empty or malformed input
 * instead of throwing.
 */
package com.talbetia.brother.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Gson instances are thread-safe, so one static instance is shared by every call.
     */
    private static final Gson GSON = new Gson();
    private static final Gson GSON_UPPER_CAMEL = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();

    public static String toJson(Object src) {
        return toJson(src, GSON);
    }

    private static String toJson(Object src, Gson gson) {
        if (src == null) {
            // A null source serializes to an empty object rather than the text null.
            return "{}";
        }

        return gson.toJson(src);
    }

    public static <T> T fromJson(String json, Object type) {
        return fromJson(GSON, json, type);
    }

    /**
     * @param json
     * @param type 目标类型(Class 或 Type)，Void.class 时返回 null，String.class 或其他对象时返回原字符串
     * @return json 格式错误时返回 null
     */
    @SuppressWarnings("unchecked")
    private static <T> T fromJson(Gson gson, String json, Object type) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }

        try {
            // Void.class yields null and String.class yields the raw text unparsed, both before
            // Gson is involved.
            if (type == Void.class) {
                return null;
            }
            if (type == String.class) {
                return (T) json;
            }

            // Class implements Type, so class targets also take this branch. Anything that is not
            // a Type falls through and gets the raw string back, cast to T.
            if (type instanceof Type) {
                return gson.fromJson(json, (Type) type);
            } else {
                if (type instanceof Class<?>) {
                    return gson.fromJson(json, (Class<T>) type);
                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
        return (T) json;
    }

    /**
     * 获取key对应的string value
     */
    public static String getJsonString(String json, String key) {
        String value = null;
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                // optString gives an empty string when the key is absent; null is returned only
                // for empty or unparseable JSON.
                value = object.optString(key);
            } catch (JSONException e) {
            }
        }

        return value;
    }
}
