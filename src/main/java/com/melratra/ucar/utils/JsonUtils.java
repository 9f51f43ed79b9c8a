package com.melratra.ucar.utils;

import com.google.gson.Gson;

/**
 * JSON through Gson, field by field like the API beans it carries, so beans without setters
 * (ErrorData) read back whole.
 */
public class JsonUtils {
    /**
     * Gson instances are thread-safe, so one is shared.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T object(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
