package com.melratra.api.bean.order;

/**
 * Push of type 12, the order with this id was refused or cancelled by the other side. fastjson
 * fills it through the setter.
 */
public class PushOrderRefuse {
    /**
     * id stays null when the push has no id.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
