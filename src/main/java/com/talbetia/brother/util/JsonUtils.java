package com.talbetia.brother.util;

import com.b.a.d_2;
import com.b.a.f;
import com.b.a.g;
import com.b.a.t;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    private static final f GSON = new f();
    private static final f GSON_UPPER_CAMEL = new g().a(d_2.UPPER_CAMEL_CASE).a();

    public static String toJson(Object src) {
        return toJson(src, GSON);
    }

    /**
     * A null source yields "{}" rather than null.
     */
    private static String toJson(Object src, f gson) {
        if (src == null) {
            return "{}";
        }

        return gson.a(src);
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
    private static <T> T fromJson(f gson, String json, Object type) {
        if (org.apache.a.a.c.b(json)) {
            return null;
        }

        try {
            // Void and String are decided by identity before any parsing. So String.class returns
            // the raw text even if it is not JSON.
            if (type == Void.class) {
                return null;
            }
            if (type == String.class) {
                return (T) json;
            }

            // Class implements Type, so class targets also take this branch. Any other object
            // falls through and returns the input string below.
            if (type instanceof Type) {
                T result = gson.a(json, (Type) type);
                return result;
            } else {
                if (type instanceof Class<?>) {
                    T result = gson.a(json, (Class<T>) type);
                    return result;
                }
            }
        } catch (t e) {
            e.printStackTrace();
            return null;
        }
        return (T) json;
    }

    /**
     * 获取key对应的string value
     */
    public static String getJsonString(String json, String key) {
        // Returns null for invalid JSON, and "" when the key is absent, because that is
        // optString's default.
        String value = null;
        if (!org.apache.a.a.c.b(json)) {
            try {
                JSONObject object = new JSONObject(json);
                value = object.optString(key);
            } catch (JSONException e) {
            }
        }

        return value;
    }
}
