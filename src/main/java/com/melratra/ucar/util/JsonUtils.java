package com.melratra.ucar.util;

import com.google.gson.Gson;

/**
 * Writes a bean as JSON text (the form in which the first version keeps beans in preferences and
 * sends request beans).
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
