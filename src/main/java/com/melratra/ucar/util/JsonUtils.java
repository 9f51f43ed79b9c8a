package com.melratra.ucar.util;

import com.google.gson.Gson;

/**
 * Writes a bean as JSON text (the form in which the first version keeps beans in preferences and
 * sends request beans). No bean gives empty text: the screens test a part of an answer that may be
 * missing with isNull(JsonUtils.toJson(part)).
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        // A null bean gives empty text here rather than the text Gson writes for null.
        return object == null ? "" : GSON.toJson(object);
    }
}
