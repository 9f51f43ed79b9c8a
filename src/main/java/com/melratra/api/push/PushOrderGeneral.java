package com.melratra.api.push;

/**
 * Push of type 1, the order with this id changed. fastjson fills it through the setter.
 */
public class PushOrderGeneral {
    /**
     * The push carries only this id; no other order data is read from it.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
