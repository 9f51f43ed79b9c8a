package com.melratra.api.bean;

/**
 * Request body carrying a single id.
 */
public class IdParams {
    /**
     * Gson uses the field name as the JSON key, so renaming it changes the request.
     */
    private String id;

    public IdParams(String id) {
        this.id = id;
    }
}
